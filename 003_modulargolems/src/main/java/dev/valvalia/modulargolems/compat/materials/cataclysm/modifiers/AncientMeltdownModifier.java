/*
 * On the server side only, repairs the golem by a configured amount every 20 ticks while
 * CataArmorHelper.ancientFinalForm reports true for it. It also registers the REFORGE flag. Its
 * tooltip line shows the half-health threshold and that same configured amount.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm.modifiers;

import dev.valvalia.modulargolems.compat.materials.cataclysm.armor.CataArmorHelper;
import dev.valvalia.modulargolems.content.core.StatFilterType;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.entity.common.GolemFlags;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.init.data.MGConfig;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class AncientMeltdownModifier extends GolemModifier {

	public AncientMeltdownModifier(StatFilterType type, int maxLevel) {
		super(type, maxLevel);
	}

	@Override
	public void onRegisterFlag(Consumer<GolemFlags> addFlag) {
		addFlag.accept(GolemFlags.REFORGE);
	}

	@Override
	public void onAiStep(AbstractGolemEntity<?, ?> golem, int level) {
		// The level's client-side check returns early, so repair only ever runs on the server.
		if (golem.m_9236_().m_5776_())
			return;
		if (!CataArmorHelper.ancientFinalForm(golem)) return;
		// Gates the repair to ticks whose count is a multiple of 20, so a configured value of 2
		// repairs 2 every 20 ticks rather than 2 every tick.
		if (golem.f_19797_ % 20 != 0) return;
		golem.repair(MGConfig.COMMON.reformationArmorRegen.get().floatValue());
	}

	@Override
	public List<MutableComponent> getDetail(int v) {
		return List.of(Component.m_237110_(getDescriptionId() + ".desc",
				CataArmorHelper.healthPct(CataArmorHelper.HALF_HEALTH),
				CataArmorHelper.number(MGConfig.COMMON.reformationArmorRegen.get().floatValue())
		).m_130940_(ChatFormatting.GREEN));
	}

}
