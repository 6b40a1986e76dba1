package dev.valvalia.modulargolems.compat.curio;

import dev.valvalia.l2library.util.Proxy;
import dev.valvalia.l2tabs.compat.BaseCuriosListMenu;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The curios list of a golem.
 */
public class GolemCuriosListMenu extends BaseCuriosListMenu<GolemCuriosListMenu> {

	public GolemCuriosListMenu(int windowId, Inventory inventory, @Nullable LivingEntity entity) {
		super(CurioCompatRegistry.get().menuType.get(), windowId, inventory, entity);
	}

	/** The client's menu, for the entity whose id the server sent. */
	public static GolemCuriosListMenu fromNetwork(int windowId, Inventory inventory, FriendlyByteBuf data) {
		var level = Proxy.getClientWorld();
		var entity = level == null ? null : level.m_6815_(data.readInt());
		return new GolemCuriosListMenu(windowId, inventory, entity instanceof LivingEntity e ? e : null);
	}

	/** Opens the golem's curios list for a player who may modify the golem, on the server. */
	public static void open(ServerPlayer player, AbstractGolemEntity<?, ?> golem) {
		if (!golem.canModify(player)) return;
		NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inv, p) -> new GolemCuriosListMenu(id, inv, golem), golem.m_5446_()),
				data -> data.writeInt(golem.m_19879_()));
	}

}
