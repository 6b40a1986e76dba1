/*
 * A ridden golem whose mounted charge and cooldowns sit in synced entity data, so the client can
 * mirror them. The server runs the charge through a MountChargeManager and delivers the earthquake
 * leap that the rider requested. On the client, aiStep hands control to DogRideClient instead.
 * Once jumpAttack is set, the server waits for the dog to leave the ground and strikes when it
 * lands. It drops the request if the delay runs out first. The owner mounts it with a plain right
 * click, and its menu adds one synced shoulder slot for the renderer to draw.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.mob_weapon_api.api.ai.ItemWrapper;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.item.ranged.IGenericShoulderWeapon;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The dog golem, a mount for players and other golems.
 */
public class DogGolemEntity extends AbstractGolemEntity<DogGolemEntity, DogGolemPartType> implements MountChargeManager.View {

	/**
	 * A synced stack, so clients can draw the shoulder weapon; it starts empty.
	 */
	private static final EntityDataAccessor<ItemStack> DATA_SHOULDER = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135033_);
	/** The mounted charge, as the client mirrors it: whether one runs, and its direction. */
	static final EntityDataAccessor<Boolean> DATA_CHARGE_ACTIVE = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * Only the horizontal X and Z parts of the charge direction are synced; there is no vertical
	 * part.
	 */
	static final EntityDataAccessor<Float> DATA_CHARGE_DIR_X = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135029_);
	static final EntityDataAccessor<Float> DATA_CHARGE_DIR_Z = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135029_);
	/** Ticks until the jump and the charge are ready; -1 when the dog has none. */
	static final EntityDataAccessor<Integer> DATA_JUMP_CD = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Starts at -1 like the jump cooldown, meaning there is no charge cooldown yet.
	 */
	static final EntityDataAccessor<Integer> DATA_CHARGE_CD = SynchedEntityData.m_135353_(DogGolemEntity.class, EntityDataSerializers.f_135028_);

	/**
	 * Bound to this dog; chargeManager() returns this same instance for the View interface.
	 */
	private final MountChargeManager chargeManager = new MountChargeManager(this);
	/** The earthquake its rider asked for; it strikes when the dog lands from its leap. */
	@Nullable
	EarthquakeHelper.Instance jumpAttack;
	/** Ticks the ridden charge waits after a jump request, and the leap has to leave the ground. */
	int jumpAttackDelay;
	/**
	 * Set once the dog is seen off the ground while an attack waits; landing with it set is what
	 * triggers the quake.
	 */
	private boolean jumpAirborne;

	public DogGolemEntity(EntityType<DogGolemEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		// Every accessor above needs its default defined here, after the parent's, or reading it
		// later fails.
		super.m_8097_();
		f_19804_.m_135372_(DATA_SHOULDER, ItemStack.f_41583_);
		f_19804_.m_135372_(DATA_CHARGE_ACTIVE, false);
		f_19804_.m_135372_(DATA_CHARGE_DIR_X, 0F);
		f_19804_.m_135372_(DATA_CHARGE_DIR_Z, 0F);
		f_19804_.m_135372_(DATA_JUMP_CD, -1);
		f_19804_.m_135372_(DATA_CHARGE_CD, -1);
	}

	@Override
	public MountChargeManager chargeManager() {
		return chargeManager;
	}

	/** The server runs its charges and the leap its rider asked for; the client, its rider's controls. */
	@Override
	public void m_8107_() { // aiStep
		super.m_8107_();
		// The client returns after handling the rider's controls, so the charge and quake logic
		// run only on the server.
		if (m_9236_().f_46443_) {
			DogRideClient.tick(this);
			return;
		}
		tickCharge();
		// The delay counts down on every server tick, even when no attack is pending.
		if (jumpAttackDelay > 0) jumpAttackDelay--;
		if (jumpAttack == null) return;
		// Trace: an attack is set with delay 5. On tick 2 the dog is in the air, so the flag is
		// set. On a later tick it is back on the ground with the flag set, so the quake strikes
		// and both fields reset. If it stays grounded until the delay hits 0, the attack is
		// dropped instead.
		if (!m_20096_()) {
			jumpAirborne = true;
		} else if (jumpAirborne) {
			jumpAttack.modifier().performEarthQuake(this, jumpAttack.lv());
			// Broadcasts the quake event to clients after the quake itself has run on the server.
			m_9236_().m_7605_(this, EarthquakeHelper.EVENT_QUAKE);
			jumpAttack = null;
			jumpAirborne = false;
		} else if (jumpAttackDelay == 0) {
			// A leap that never left the ground strikes nothing.
			jumpAttack = null;
		}
	}

	/** Its owner gets on with a plain right click; a sneaking one opens its menu. */
	@Override
	protected InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
		// Sneaking players, and players who may not modify the dog, get the parent's handling
		// instead of mounting.
		if (player.m_6144_() || !canModify(player)) return super.m_6071_(player, hand);
		// Mounting happens on the server only; the client still returns SUCCESS so the interaction
		// counts there too.
		if (!m_9236_().f_46443_) player.m_20329_(this);
		return InteractionResult.SUCCESS;
	}

	/** The weapon the dog carries on its shoulder; synced, so that the client draws it. */
	public ItemWrapper getShoulderSlot() {
		// Writes go through synced data, so a stack set on the server reaches the clients that
		// draw it.
		return ItemWrapper.of(() -> f_19804_.m_135370_(DATA_SHOULDER), stack -> f_19804_.m_135381_(DATA_SHOULDER, stack));
	}

	/** The dog's menu has its shoulder slot, for one shoulder weapon. */
	@Override
	public GolemMenuControl<?> createMenuControl(EquipmentsMenu menu) {
		return new GolemMenuControl<>(menu, this) {
			@Override
			public void fillMenu() {
				// The slot accepts only items that implement IGenericShoulderWeapon, and reads and
				// writes through getShoulderSlot.
				addSlot("shoulder", golem::getShoulderSlot, true, e -> e.m_41720_() instanceof IGenericShoulderWeapon, 1);
			}
		};
	}

}
