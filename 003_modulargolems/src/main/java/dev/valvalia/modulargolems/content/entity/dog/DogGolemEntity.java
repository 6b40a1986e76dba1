package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.item.ranged.IGenericShoulderWeapon;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The dog golem, a mount for players and other golems.
 */
public class DogGolemEntity extends AbstractGolemEntity<DogGolemEntity, DogGolemPartType> {

	private static final EntityDataAccessor<ItemStack> DATA_SHOULDER = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135033_);

	public DogGolemEntity(EntityType<DogGolemEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_SHOULDER, ItemStack.f_41583_);
	}

	/** The weapon the dog carries on its shoulder; synced, so that the client draws it. */
	public ItemWrapper getShoulderSlot() {
		return ItemWrapper.of(() -> f_19804_.m_135370_(DATA_SHOULDER), stack -> f_19804_.m_135381_(DATA_SHOULDER, stack));
	}

	/** The dog's menu has its shoulder slot, for one shoulder weapon. */
	@Override
	public GolemMenuControl<?> createMenuControl(EquipmentsMenu menu) {
		return new GolemMenuControl<>(menu, this) {
			@Override
			public void fillMenu() {
				addSlot("shoulder", golem::getShoulderSlot, true, e -> e.m_41720_() instanceof IGenericShoulderWeapon, 1);
			}
		};
	}

}
