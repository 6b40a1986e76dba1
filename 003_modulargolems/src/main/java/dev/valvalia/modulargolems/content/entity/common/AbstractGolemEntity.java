/*
 * Builds a golem from an ordered list of materials. onCreate stores the materials and calls
 * reassess, which derives attribute bases, attribute modifiers, flags and extra goals from them;
 * the client runs the same path from the spawn data. The modifiers are then called on every tick,
 * heal, entity event and hit. Mode, owner and guard position decide where the golem stays and whom
 * it treats as allied. Three synced values carry form, breath and riptide state to the client, and
 * breath also drives the beam progress that both sides compute.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.modulargolems.compat.materials.alexscaves.modifier.AtomicBreathModifier;
import dev.valvalia.modulargolems.content.config.GolemMaterial;
import dev.valvalia.modulargolems.content.core.GolemMenuControl;
import dev.valvalia.modulargolems.content.core.GolemStatType;
import dev.valvalia.modulargolems.content.core.IGolemPart;
import dev.valvalia.modulargolems.content.entity.goals.FollowOwnerGoal;
import dev.valvalia.modulargolems.content.entity.goals.GolemMeleeGoal;
import dev.valvalia.modulargolems.content.entity.goals.GolemSwimMoveControl;
import dev.valvalia.modulargolems.content.entity.impl.GolemBeamSource;
import dev.valvalia.modulargolems.content.entity.impl.GolemImplBase;
import dev.valvalia.modulargolems.content.entity.mode.GolemModes;
import dev.valvalia.modulargolems.content.entity.targeting.TargetManager;
import dev.valvalia.modulargolems.content.menu.equipment.EquipmentsMenu;
import dev.valvalia.modulargolems.content.modifier.base.AttributeGolemModifier;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;
import dev.valvalia.modulargolems.util.GolemTargetUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;

import org.jetbrains.annotations.Nullable;

/**
 * A golem: its materials give its stats and modifiers, and its modifiers give its skills. It
 * fights what its owner and it are threatened by, and otherwise keeps to its mode.
 */
public abstract class AbstractGolemEntity<T extends AbstractGolemEntity<T, P>, P extends IGolemPart<P>> extends PathfinderMob
		implements GolemImplBase, GolemBeamSource, IEntityAdditionalSpawnData {

	/**
	 * These are registered against this class. m_8097_ must give each one its default, and the
	 * setters below write them.
	 */
	private static final EntityDataAccessor<Integer> DATA_FORM = SynchedEntityData.m_135353_(AbstractGolemEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> DATA_BREATH = SynchedEntityData.m_135353_(AbstractGolemEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> DATA_RIPTIDE = SynchedEntityData.m_135353_(AbstractGolemEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * Kept in a field, so the same instance registered at priority 2 can be reached later.
	 */
	public final GolemMeleeGoal meleeGoal;
	/** Ticks until any special skill may fire again; shared by all of them. */
	public int specialAttackCoolDown;

	/**
	 * Kept in part order, as given to onCreate. getMaterials returns this list itself, so changes
	 * made through it take effect only at the next reassess.
	 */
	private final List<GolemMaterial> materials = new ArrayList<>();
	/**
	 * reassess replaces this map as a whole; it stays empty until the first reassess.
	 */
	private Map<GolemModifier, Integer> modifiers = Map.of();
	private final Set<GolemFlags> flags = EnumSet.noneOf(GolemFlags.class);
	/**
	 * Holds the goals reassess added, so the next reassess can remove them before it adds new
	 * ones.
	 */
	private final List<Goal> modifierGoals = new ArrayList<>();
	/**
	 * Holds the UUIDs of the attribute modifiers reassess added; every stat attribute drops them
	 * before the new ones go on.
	 */
	private final List<UUID> statModifiers = new ArrayList<>();
	private final Map<String, Boolean> transientFlags = new HashMap<>();
	private final Map<String, Object> transientState = new HashMap<>();
	private final GolemConfigEntry configEntry = new GolemConfigEntry();
	@Nullable
	private UUID owner;
	private GolemModes mode = GolemModes.FOLLOW;
	@Nullable
	private Vec3 guardPos;
	/**
	 * Beam progress for the current and the previous tick, from 0 to 1; both are kept so drawing
	 * can interpolate between them.
	 */
	private float beamProgress, beamProgressO;

	protected AbstractGolemEntity(EntityType<T> type, Level level) {
		super(type, level);
		f_21342_ = new GolemSwimMoveControl(this);
		meleeGoal = new GolemMeleeGoal(this);
		// Goals added here stay for the golem's whole life; reassess only removes the goals it
		// added itself.
		f_21345_.m_25352_(2, meleeGoal);
		f_21345_.m_25352_(6, new FollowOwnerGoal(this));
		f_21346_.m_25352_(1, new TargetManager.TargetGoal(this));
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(DATA_FORM, 0);
		f_19804_.m_135372_(DATA_BREATH, false);
		f_19804_.m_135372_(DATA_RIPTIDE, false);
	}

	// ---- materials and modifiers ----

	/** Makes the golem of these materials, one per part in part order, for this owner. */
	public void onCreate(List<GolemMaterial> materials, @Nullable UUID owner) {
		// The caller's list is copied into the golem's own, so later changes to the caller's list
		// don't reach the golem.
		this.materials.clear();
		this.materials.addAll(materials);
		this.owner = owner;
		// Stats are applied first, so the value passed to m_21153_ on the next line already
		// includes the materials' bases and modifiers.
		reassess();
		m_21153_(m_21233_());
	}

	/** Works out the golem's stats, modifiers, flags and modifier goals from its materials again. */
	public void reassess() {
		// The order matters: attribute modifiers, flags and goals all read this map, and the flags
		// must be set before the EARTH_QUAKE check below.
		modifiers = GolemMaterial.collectModifiers(materials);
		for (GolemStatType stat : GolemTypes.STATS) {
			var attr = m_21051_(stat.attribute().get());
			// Every attribute in STATS gets every UUID from the last pass, not only its own;
			// statModifiers is cleared after the loop.
			statModifiers.forEach(attr::m_22120_);
			Double base = GolemMaterial.stat(materials, stat);
			// Without a material value, the attribute's base stays as it was.
			if (base != null) attr.m_22100_(base);
		}
		statModifiers.clear();
		modifiers.forEach((mod, lv) -> {
			if (!(mod instanceof AttributeGolemModifier attr)) return;
			for (var e : attr.entries) {
				// The same modifier and stat always give the same UUID, so running reassess again
				// replaces the modifiers instead of stacking them. The value scales with level: an
				// entry of 2.0 per level at level 3 adds 6.0, applied with the entry's operation.
				var id = UUID.nameUUIDFromBytes((mod.getID() + "/" + e.type().name()).getBytes());
				m_21051_(e.type().attribute().get()).m_22118_(new AttributeModifier(id, mod.getID(), e.value().get() * lv, e.type().operation()));
				statModifiers.add(id);
			}
		});
		// Lowers health to the new maximum when the new stats shrank it; this line never raises
		// health.
		m_21153_(Math.min(m_21223_(), m_21233_()));
		flags.clear();
		modifiers.forEach((mod, lv) -> mod.onRegisterFlag(flags::add));
		// Old modifier goals leave the selector first, so repeated reassess calls don't pile up
		// copies.
		modifierGoals.forEach(f_21345_::m_25363_);
		modifierGoals.clear();
		modifiers.forEach((mod, lv) -> mod.onRegisterGoals(this, lv, (priority, goal) -> {
			f_21345_.m_25352_(priority, goal);
			modifierGoals.add(goal);
		}));
		// The leap goal goes in at priority 1, ahead of the melee goal at 2. It is tracked like
		// the other modifier goals, so it leaves when the flag does.
		if (hasFlag(GolemFlags.EARTH_QUAKE)) {
			Goal leap = new EarthquakeHelper.LeapGoal(this);
			f_21345_.m_25352_(1, leap);
			modifierGoals.add(leap);
		}
	}

	/** The client's golem is made of the same materials, for the same owner. */
	@Override
	public void writeSpawnData(FriendlyByteBuf buffer) {
		// The write order (count, then ids, then the owner string) must match readSpawnData
		// exactly. A missing owner is sent as an empty string.
		buffer.writeInt(materials.size());
		materials.forEach(m -> buffer.m_130085_(m.id()));
		buffer.m_130070_(owner == null ? "" : owner.toString());
	}

	@Override
	public void readSpawnData(FriendlyByteBuf buffer) {
		// Reads the count and ids in the order they were written. onCreate then rebuilds stats and
		// modifiers on the client, so client ticks see the same modifiers.
		List<GolemMaterial> list = new ArrayList<>();
		for (int i = buffer.readInt(); i > 0; i--) list.add(GolemMaterial.get(buffer.m_130281_()));
		String id = buffer.m_130277_();
		onCreate(list, id.isEmpty() ? null : UUID.fromString(id));
	}

	public List<GolemMaterial> getMaterials() {
		return materials;
	}

	/** The golem's modifiers with their levels. */
	public Map<GolemModifier, Integer> getModifiers() {
		return modifiers;
	}

	/** Every modifier the golem's skills may use, with its level. */
	public Map<GolemModifier, Integer> getModifiersExtended() {
		return modifiers;
	}

	public boolean hasFlag(GolemFlags flag) {
		return flags.contains(flag);
	}

	// ---- owner, mode and targets ----

	@Nullable
	public Player getOwner() {
		// The owner is looked up by UUID in the golem's own level on every call; the result is
		// null when there is no owner or m_46003_ finds none.
		return owner == null ? null : m_9236_().m_46003_(owner);
	}

	/** Whether the player may change this golem: its owner does, and anyone when it has none. */
	public boolean canModify(Player player) {
		// A golem without an owner is open to everyone. Otherwise the UUID must match, or m_7500_
		// must hold for the player.
		return owner == null || owner.equals(player.m_20148_()) || player.m_7500_();
	}

	public GolemModes getMode() {
		return mode;
	}

	/** Sets the mode; the spot to guard or stand at is where the golem is now. */
	public void setMode(GolemModes mode) {
		this.mode = mode;
		// The position is taken for every mode, but only GUARD and STAND read it in getTargetPos.
		this.guardPos = m_20182_();
	}

	/** Where the mode keeps the golem: by its owner, or at its guarded spot. */
	public Vec3 getTargetPos() {
		// Falls back to the golem's own position when the owner is absent or no guard spot is set,
		// so callers always get a position.
		return switch (mode) {
			case FOLLOW, SQUAD -> getOwner() != null ? getOwner().m_20182_() : m_20182_();
			case GUARD, STAND -> guardPos != null ? guardPos : m_20182_();
			case FREE_WANDER -> m_20182_();
		};
	}

	public GolemConfigEntry getConfigEntry(@Nullable Player viewer) {
		return configEntry;
	}

	/** A standing golem sits. */
	public boolean isInSittingPose() {
		return mode == GolemModes.STAND;
	}

	/** A golem riding something can't walk. */
	public boolean isMovable() {
		return !m_20159_();
	}

	/** Whether the golem would fight the entity: see TargetManager. */
	public boolean predicateTarget(@Nullable LivingEntity e) {
		return e != null && TargetManager.predicateTarget(this, e) != null;
	}

	@Override
	public boolean m_6779_(LivingEntity target) { // canAttack
		// The golem never attacks anything it counts as allied, even when the default check would
		// allow it.
		return super.m_6779_(target) && !m_7307_(target);
	}

	/** Allied with its owner and with the golems of the same owner. */
	@Override
	public boolean m_7307_(Entity other) { // isAlliedTo
		if (owner == null) return super.m_7307_(other);
		if (owner.equals(other.m_20148_())) return true;
		// With an owner, allies are the owner itself, any golem with the same owner, and whatever
		// the default check allies.
		return other instanceof AbstractGolemEntity<?, ?> g && owner.equals(g.owner) || super.m_7307_(other);
	}

	/** Its owner opens its equipment menu with a sneaking right click. */
	@Override
	protected InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
		// Clicks without sneaking, and players who may not modify the golem, fall through to the
		// default handling.
		if (!player.m_6144_() || !canModify(player)) return super.m_6071_(player, hand);
		// Only the server opens the menu; the client still returns SUCCESS without opening
		// anything.
		if (player instanceof ServerPlayer sp) EquipmentsMenu.open(sp, this);
		return InteractionResult.SUCCESS;
	}

	/** The slots this kind of golem gives its equipment menu; none by default. */
	@Nullable
	public GolemMenuControl<?> createMenuControl(EquipmentsMenu menu) {
		return null;
	}

	// ---- riding ----

	/** A player or golem riding this golem steers it. */
	@Nullable
	@Override
	public LivingEntity m_6688_() { // getControllingPassenger
		// Only the first passenger counts, and only when it is a player or a golem; any other
		// rider leaves the golem unsteered.
		var first = m_20197_().isEmpty() ? null : m_20197_().get(0);
		return first instanceof Player || first instanceof AbstractGolemEntity<?, ?> ? (LivingEntity) first : null;
	}

	/** Its player rider steers it: it faces the way the rider looks, and walks on the rider's input. */
	@Override
	protected void m_274498_(Player rider, Vec3 input) { // tickRidden
		// Takes the rider's yaw and copies it into f_20883_ and f_20885_ as well, so all three
		// rotations agree.
		m_146922_(rider.m_146908_());
		f_20883_ = f_20885_ = m_146908_();
	}

	@Override
	protected Vec3 m_274312_(Player rider, Vec3 input) { // getRiddenInput
		// Only two rider values reach the golem, as x and z. y is always 0, so riding input never
		// lifts it.
		return new Vec3(rider.f_20900_, 0, rider.f_20902_);
	}

	@Override
	protected float m_245547_(Player rider) { // getRiddenSpeed
		// The ridden speed is the attribute value itself, with no scaling.
		return (float) m_21133_(Attributes.f_22279_);
	}

	/** The golem riding and steering this one, if any. */
	@Nullable
	public AbstractGolemEntity<?, ?> getGolemController() {
		return m_6688_() instanceof AbstractGolemEntity<?, ?> g ? g : null;
	}

	/** Whether this golem rides another golem. */
	public boolean isRidingGolemCombo() {
		return m_20202_() instanceof AbstractGolemEntity<?, ?>;
	}

	/** Whether the golem fights from range now. */
	public boolean isInRangedMode() {
		return false;
	}

	// ---- transient state ----

	public boolean isTransientFlag(String key) {
		return transientFlags.getOrDefault(key, false);
	}

	public void setTransientFlag(String key, boolean value) {
		transientFlags.put(key, value);
	}

	@Nullable
	public Object getTransientState(String key) {
		return transientState.get(key);
	}

	public void setTransientState(String key, @Nullable Object value) {
		if (value == null) transientState.remove(key);
		else transientState.put(key, value);
	}

	// ---- combat ----

	/** Hits the target with the golem's attack, knocks it back, and sweeps the targets around it. */
	@Override
	public boolean m_7327_(Entity target) { // doHurtTarget
		boolean hit = super.m_7327_(target);
		// The extra effects happen only when the base hit landed and the target is living.
		if (hit && target instanceof LivingEntity main) {
			applyAttackKnockback(main);
			double range = m_21133_(GolemTypes.GOLEM_SWEEP.get());
			// A range of 0 or below turns sweeping off. Otherwise every other living entity around
			// the main target that GolemTargetUtil allows takes the full attack value, not a
			// fraction; the main target is never hit twice.
			if (range > 0)
				for (LivingEntity e : m_9236_().m_45976_(LivingEntity.class, main.m_20191_().m_82400_(range)))
					if (e != main && GolemTargetUtil.canTarget(this, e))
						e.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
		}
		return hit;
	}

	/** Knocks the target back by the golem's attack knockback, the way it faces. */
	public void applyAttackKnockback(LivingEntity target) {
		double k = m_21133_(Attributes.f_22282_);
		// There is no knockback at 0 or below; a value of 1 pushes with strength 0.5 in the
		// direction the golem faces.
		if (k <= 0) return;
		float yaw = m_146908_() * Mth.f_144851_;
		target.m_147240_(k * 0.5, Mth.m_14031_(yaw), -Mth.m_14089_(yaw));
	}

	/** Heals, then tells the modifiers how much it healed. */
	@Override
	public void m_5634_(float amount) { // heal
		float before = m_21223_();
		super.m_5634_(amount);
		// Health is measured around the heal, so modifiers hear only what was actually gained: at
		// 19 of 20 health, a heal of 5 reports 1.
		float healed = m_21223_() - before;
		// A heal at full health reports nothing.
		if (healed > 0) modifiers.forEach((mod, lv) -> mod.onHealPost(healed, this, lv));
	}

	public void repair(float amount) {
		m_5634_(amount);
	}

	/** Pixels per block that fit the golem, at size 1, in the preview box 64 px tall. */
	public float getPreviewScale() {
		// A golem 2 blocks tall at size 1 gives 32 pixels per block.
		return 64 / m_6095_().m_20679_();
	}

	@Override
	public float m_6134_() { // getScale
		// The size comes from the GOLEM_SIZE attribute, so size modifiers applied by reassess
		// change it.
		return (float) m_21133_(GolemTypes.GOLEM_SIZE.get());
	}

	// ---- ticking ----

	@Override
	public void m_8107_() { // aiStep
		super.m_8107_();
		// On the client only the modifiers' client hooks run; the cooldown, regeneration and
		// server hooks run in the other branch.
		if (m_9236_().f_46443_) {
			modifiers.forEach((mod, lv) -> mod.onClientTick(this, lv));
		} else {
			if (specialAttackCoolDown > 0) specialAttackCoolDown--;
			double regen = m_21133_(GolemTypes.GOLEM_REGEN.get());
			// Regeneration heals by the attribute's value once every 20 ticks, through m_5634_ so
			// that modifiers see it: regen 2 gives 2 health per 20 ticks.
			if (regen > 0 && f_19797_ % 20 == 0) m_5634_((float) regen);
			modifiers.forEach((mod, lv) -> mod.onAiStep(this, lv));
		}
		beamProgressO = beamProgress;
		// Runs on both sides. Progress steps 0.1 a tick toward 1 while breathing and toward 0
		// otherwise, so the beam takes 10 ticks to reach full.
		beamProgress = Mth.m_14036_(beamProgress + (isBreathAttack() ? 0.1F : -0.1F), 0, 1);
	}

	@Override
	public void m_7822_(byte id) { // handleEntityEvent
		// Modifiers see each event before the default handling does.
		modifiers.forEach((mod, lv) -> mod.handleEvent(this, lv, id));
		super.m_7822_(id);
	}

	// ---- looks ----

	/** 0 to 3: see GolemFormAppearance. */
	public int getFormAppearance() {
		return f_19804_.m_135370_(DATA_FORM);
	}

	public void setFormAppearance(int mode) {
		f_19804_.m_135381_(DATA_FORM, mode);
	}

	/** Synced, so that the client draws the spin. */
	public void setRiptideSpin(boolean spin) {
		f_19804_.m_135381_(DATA_RIPTIDE, spin);
	}

	@Override
	public boolean m_21209_() { // isAutoSpinAttack
		return f_19804_.m_135370_(DATA_RIPTIDE);
	}

	// ---- beam ----

	public boolean isBreathAttack() {
		return f_19804_.m_135370_(DATA_BREATH);
	}

	public void setBreathAttack(boolean breath) {
		f_19804_.m_135381_(DATA_BREATH, breath);
	}

	/** The golem's mouth: in front of its eyes, half its width out along its look. */
	public Vec3 getBeamOrigin() {
		// Starts at the eye position and moves half the entity's width along the look vector from
		// GolemBeamSource.
		return m_146892_().m_82549_(GolemBeamSource.lookVector(this, 1).m_82490_(m_20205_() * 0.5));
	}

	@Override
	public boolean isBeamActive() {
		return isBreathAttack();
	}

	@Override
	public float getBeamProgress(float partialTicks) {
		// Interpolates between the previous and the current tick's progress by partialTicks.
		return Mth.m_14179_(partialTicks, beamProgressO, beamProgress);
	}

	@Override
	@Nullable
	public Vec3 getBeamEnd(float partialTicks) {
		// Where the breath's beam stops; only Alex's Caves' breath sets the beam going, so its class
		// loads only then.
		return isBeamActive() ? AtomicBreathModifier.beamEnd(this) : null;
	}

	@Override
	public Vec3 getBeamMouth(float partialTicks) {
		return getBeamOrigin();
	}

	// ---- GolemImplBase ----

	@Override
	public SynchedEntityData entityData() {
		return f_19804_;
	}

	@Override
	public AbstractGolemEntity<?, ?> asGolem() {
		return this;
	}

}
