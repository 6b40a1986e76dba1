// Stand-in for Minecraft's Entity: position, motion, bounding box, rotation, tick count and removal
// in a level; moves with collision against solid blocks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private boolean shiftKeyDown;

    public int f_19797_; // tickCount
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public double f_19790_, f_19791_, f_19792_; // xOld, yOld, zOld
    public float f_19859_, f_19860_; // yRotO, xRotO
    public boolean f_19812_; // hasImpulse
    public boolean f_19864_; // hurtMarked
    public boolean f_19794_; // noPhysics
    public boolean f_19811_; // noCulling
    public float f_19789_; // fallDistance
    public boolean f_19862_; // horizontalCollision
    public int f_19802_; // invulnerableTime
    private int fireTicks;
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBox(Vec3.f_82478_);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
    }

    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
    }

    public EntityType<?> m_6095_() { return type; } // getType

    public Level m_9236_() { return level; } // level

    public int m_19879_() { return id; } // getId

    public void m_20234_(int id) { this.id = id; } // setId

    public UUID m_20148_() { return uuid; } // getUUID

    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID

    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData

    public RandomSource m_217043_() { return f_19796_; } // getRandom

    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources

    // ---- position and size ----

    public float m_20205_() { return type.m_20678_(); } // getBbWidth

    public float m_20206_() { return type.m_20679_(); } // getBbHeight

    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight

    private AABB makeBox(Vec3 p) {
        double w = m_20205_() / 2.0;
        return new AABB(p.f_82479_ - w, p.f_82480_, p.f_82481_ - w, p.f_82479_ + w, p.f_82480_ + m_20206_(), p.f_82481_ + w);
    }

    public Vec3 m_20182_() { return position; } // position

    public Vec3 m_20318_(float partial) { // getPosition, between the last tick's and this one's
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * partial, f_19855_ + (m_20186_() - f_19855_) * partial, f_19856_ + (m_20189_() - f_19856_) * partial);
    }

    public BlockPos m_20183_() { return BlockPos.m_274446_(position); } // blockPosition

    public double m_20185_() { return position.f_82479_; } // getX

    public double m_20186_() { return position.f_82480_; } // getY

    public double m_20189_() { return position.f_82481_; } // getZ

    public double m_20188_() { return position.f_82480_ + m_20192_(); } // getEyeY

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); } // getEyePosition

    public double m_20227_(double f) { return position.f_82480_ + m_20206_() * f; } // getY(scale)

    public void m_6034_(double x, double y, double z) { // setPos
        position = new Vec3(x, y, z);
        bb = makeBox(position);
    }

    public void m_146884_(Vec3 p) { m_6034_(p.f_82479_, p.f_82480_, p.f_82481_); } // setPos

    /**
     * Rebuilds the bounding box too, unlike Minecraft's setPosRaw, which sets only the position.
     */
    public void m_20343_(double x, double y, double z) { m_6034_(x, y, z); } // setPosRaw

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); } // teleportTo

    public void m_20359_(Entity o) { // copyPosition
        m_7678_(o.m_20185_(), o.m_20186_(), o.m_20189_(), o.m_146908_(), o.m_146909_());
    }

    public AABB m_20191_() { return bb; } // getBoundingBox

    public float m_146908_() { return yRot; } // getYRot

    public void m_146922_(float v) { yRot = v; } // setYRot

    public float m_146909_() { return xRot; } // getXRot

    public void m_146926_(float v) { xRot = v; } // setXRot

    /**
     * partial is ignored here; Minecraft blends the last tick's rotation with this one's by it.
     */
    public Vec3 m_20252_(float partial) { return viewVector(m_146909_(), m_146908_()); } // getViewVector

    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle

    public Vec3 m_20156_() { return viewVector(m_146909_(), m_146908_()); } // getForward

    protected static Vec3 viewVector(float xRot, float yRot) {
        float p = xRot * Mth.f_144851_, y = -yRot * Mth.f_144851_;
        float cy = Mth.m_14089_(y), sy = Mth.m_14031_(y), cp = Mth.m_14089_(p), sp = Mth.m_14031_(p);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); } // distanceTo

    public double m_20280_(Entity o) { return position.m_82557_(o.position); } // distanceToSqr

    public double m_20238_(Vec3 v) { return position.m_82557_(v); } // distanceToSqr

    public double m_20275_(double x, double y, double z) { return position.m_82557_(new Vec3(x, y, z)); } // distanceToSqr

    // ---- motion ----

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement

    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); } // setDeltaMovement

    public void m_246865_(Vec3 v) { deltaMovement = deltaMovement.m_82549_(v); } // addDeltaMovement

    public void m_5997_(double x, double y, double z) { // push
        deltaMovement = deltaMovement.m_82520_(x, y, z);
        f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; } // onGround

    public void m_6853_(boolean v) { onGround = v; } // setOnGround

    public boolean m_20069_() { // isInWater
        // Checks only the block just above the feet, unlike Minecraft, which reads a flag set each
        // tick from the fluids the whole box touches.
        return !level.m_6425_(BlockPos.m_274561_(m_20185_(), m_20186_() + 0.1, m_20189_())).m_76178_();
    }

    public boolean m_20071_() { // isInWaterOrRain
        return m_20069_() || level.m_46758_(m_20183_()) || level.m_46758_(BlockPos.m_274561_(m_20185_(), m_20191_().f_82292_, m_20189_()));
    }

    /** Moves by delta, stopped by the collision boxes of solid blocks. */
    public void m_6478_(MoverType moverType, Vec3 delta) { // move
        if (f_19794_) {
            m_146884_(position.m_82549_(delta));
            return;
        }
        // Clips y, then x, then z, against blocks only and with no step-up; Minecraft also
        // collides with entities and the world border, moves the smaller of x and z last, and
        // steps up onto low blocks.
        List<AABB> boxes = blockBoxes(bb.m_82369_(delta));
        AABB box = bb;
        double dy = delta.f_82480_;
        for (AABB b : boxes) dy = clip(1, b, box, dy);
        box = box.m_82386_(0, dy, 0);
        double dx = delta.f_82479_;
        for (AABB b : boxes) dx = clip(0, b, box, dx);
        box = box.m_82386_(dx, 0, 0);
        double dz = delta.f_82481_;
        for (AABB b : boxes) dz = clip(2, b, box, dz);
        m_6034_(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
        onGround = delta.f_82480_ < 0 && dy != delta.f_82480_;
        // Moving up clears the fall distance here, unlike Minecraft, which leaves it as it is and
        // adds only downward travel.
        f_19789_ = onGround || dy > 0 ? 0 : f_19789_ - (float) dy;
        f_19862_ = dx != delta.f_82479_ || dz != delta.f_82481_;
        deltaMovement = new Vec3(dx != delta.f_82479_ ? 0 : deltaMovement.f_82479_,
                dy != delta.f_82480_ ? 0 : deltaMovement.f_82480_, dz != delta.f_82481_ ? 0 : deltaMovement.f_82481_);
    }

    private List<AABB> blockBoxes(AABB area) {
        List<AABB> out = new ArrayList<>();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = Mth.m_14107_(area.f_82288_); x <= Mth.m_14107_(area.f_82291_); x++)
            for (int y = Mth.m_14107_(area.f_82289_) - 1; y <= Mth.m_14107_(area.f_82292_); y++)
                for (int z = Mth.m_14107_(area.f_82290_); z <= Mth.m_14107_(area.f_82293_); z++) {
                    p.m_122178_(x, y, z);
                    VoxelShape shape = level.m_8055_(p).m_60812_(level, p);
                    // Each block counts as one box around its whole shape, so a stair blocks like
                    // a full cube, unlike Minecraft, which collides with each box of the shape.
                    if (!shape.m_83281_()) out.add(shape.m_83215_().m_82386_(x, y, z));
                }
        return out;
    }

    // How far box may move along axis (0 x, 1 y, 2 z) before it meets b.
    private static double clip(int axis, AABB b, AABB box, double d) {
        double[] bMin = {b.f_82288_, b.f_82289_, b.f_82290_}, bMax = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int a = 0; a < 3; a++)
            if (a != axis && (bMax[a] <= min[a] + 1.0E-7 || bMin[a] >= max[a] - 1.0E-7)) return d;
        if (d > 0 && bMin[axis] >= max[axis] - 1.0E-7) return Math.min(d, bMin[axis] - max[axis]);
        if (d < 0 && bMax[axis] <= min[axis] + 1.0E-7) return Math.max(d, bMax[axis] - min[axis]);
        return d;
    }

    // ---- riding ----

    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public boolean m_20329_(Entity other) { // startRiding
        // Fails if already riding, unlike Minecraft, which first dismounts it and then mounts the
        // new vehicle.
        if (other == this || vehicle != null) return false;
        vehicle = other;
        other.passengers.add(this);
        return true;
    }

    public void m_8127_() { // stopRiding
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    @Nullable
    public Entity m_20202_() { return vehicle; } // getVehicle

    public List<Entity> m_20197_() { return List.copyOf(passengers); } // getPassengers

    public boolean m_20159_() { return vehicle != null; } // isPassenger

    @Nullable
    public LivingEntity m_6688_() { return null; } // getControllingPassenger

    /** Whether this side moves it: the client of the player who steers it, else the server. */
    public boolean m_6109_() { return m_6688_() instanceof Player p ? p.m_7578_() : !level.f_46443_; } // isControlledByLocalInstance

    /** Sets the passenger on its seat, three quarters up this entity. */
    public void m_7332_(Entity passenger) { // positionRider
        passenger.m_6034_(m_20185_(), m_20186_() + m_20206_() * 0.75, m_20189_());
    }

    // ---- life ----

    public void m_8119_() { // tick
        m_6075_();
    }

    public void m_6075_() { // baseTick
        // Only invulnerableTime counts down, unlike Minecraft's baseTick, which also burns fire
        // ticks and updates water state.
        if (f_19802_ > 0) f_19802_--;
    }

    public boolean m_6084_() { return removalReason == null; } // isAlive

    public boolean m_213877_() { return removalReason != null; } // isRemoved

    /** Removed, it gets off what it rides, and its passengers get off it. */
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason != null) return;
        removalReason = reason;
        m_8127_();
        passengers.forEach(p -> p.vehicle = null);
        passengers.clear();
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt

    public boolean m_5833_() { return false; } // isSpectator

    public boolean m_6087_() { return false; } // isPickable

    public float m_6143_() { return 0.0F; } // getPickRadius

    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); } // setSecondsOnFire

    /**
     * Compares direct vehicles only, unlike Minecraft, which compares root vehicles, so riders on
     * stacked mounts also match.
     */
    public boolean m_20365_(Entity o) { return vehicle != null && vehicle == o.vehicle; } // isPassengerOfSameVehicle

    /**
     * A fixed 64 blocks here; Minecraft scales the range by the box size and the entity distance
     * setting.
     */
    public boolean m_6783_(double distSqr) { return distSqr < 4096; } // shouldRenderAtSqrDistance

    public boolean m_6000_(double x, double y, double z) { return m_6783_(m_20275_(x, y, z)); } // shouldRender

    /** Nothing sprints here: sprinting is a player's input. */
    public boolean m_20142_() { return false; } // isSprinting

    public boolean m_20067_() { return false; } // isSilent

    @Nullable
    public Component m_7770_() { return customName; } // getCustomName

    public void m_6593_(@Nullable Component name) { customName = name; } // setCustomName

    public Component m_5446_() { // getDisplayName
        return customName != null ? customName : Component.m_237115_("entity." + type.toString().replace(':', '.'));
    }

    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown

    public void m_20260_(boolean down) { shiftKeyDown = down; } // setShiftKeyDown

    /** A player's right click on the entity. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact

    /** Reacts to an entity event byte the level broadcast for this entity. */
    public void m_7822_(byte id) { // handleEntityEvent
    }

    public boolean m_7306_(Entity o) { return this == o; } // is

    /**
     * Fixed false here; Minecraft checks whether both are on the same scoreboard team.
     */
    public boolean m_7307_(Entity o) { return false; } // isAlliedTo

    /** Stand-in helper: whether the entity is the owner, or one the owner counts an ally. */
    protected static boolean ownerOrAlly(@Nullable Entity owner, Entity e) {
        return owner != null && (e == owner || owner.m_7307_(e));
    }

    // ---- Forge ----

    private CompoundTag persistentData;

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        return getCapability(cap, null);
    }

    /**
     * Always empty here, unlike Forge, which returns the capabilities attached to the entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return LazyOptional.empty();
    }

    // ---- sound ----

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + position;
    }
}
