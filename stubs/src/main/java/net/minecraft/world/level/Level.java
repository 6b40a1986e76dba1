// Stand-in for Minecraft's Level: blocks by position, the entities in it, game time, rain, and the sounds
// and particles it was asked to play (recorded, not played).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    /** A sound the level was asked to play. */
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private long gameTime;
    private float rainLevel;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // ---- blocks ----

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Ignores the flags and the build limits and always returns true, unlike Minecraft, which
     * returns false outside the build height or when nothing changes, and uses the flags to update
     * neighbours and clients.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (state.m_60795_()) blocks.remove(pos.m_7949_());
        else blocks.put(pos.m_7949_(), state);
        return true;
    }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); } // isEmptyBlock

    public void m_46734_(float level) { rainLevel = level; } // setRainLevel

    /** Rain falls at a spot open to the sky while it rains. */
    public boolean m_46758_(BlockPos pos) { // isRainingAt
        // Checks only the rain level and open sky, unlike Minecraft, which also needs the biome at
        // that spot to have rain.
        if (rainLevel <= 0.2F) return false;
        for (int y = pos.m_123342_() + 1; y < m_151558_(); y++)
            if (!m_46859_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()))) return false;
        return true;
    }

    public int m_141937_() { return -64; } // getMinBuildHeight

    public int m_151558_() { return 320; } // getMaxBuildHeight

    /** The first point where the segment enters a block's collision box, with the face it enters by, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext ctx) { // clip
        Vec3 from = ctx.m_45702_(), d = ctx.m_45693_().m_82546_(from);
        // Samples the segment at steps of a quarter block or less, unlike Minecraft's exact walk
        // from block to block, so a block whose box the segment only grazes between two samples
        // can be missed.
        int steps = Math.max(1, (int) Math.ceil(d.m_82553_() * 4));
        for (int i = 0; i <= steps; i++) {
            BlockPos p = BlockPos.m_274446_(from.m_82549_(d.m_82490_(i / (double) steps)));
            VoxelShape shape = m_8055_(p).m_60812_(this, p);
            if (shape.m_83281_()) continue;
            AABB box = shape.m_83215_().m_82386_(p.m_123341_(), p.m_123342_(), p.m_123343_());
            var hit = box.m_82390_(from) ? java.util.Optional.of(from) : box.m_82371_(from, ctx.m_45693_());
            if (hit.isEmpty()) continue;
            Vec3 h = hit.get();
            Direction face = h.f_82479_ <= box.f_82288_ + 1e-7 ? Direction.WEST : h.f_82479_ >= box.f_82291_ - 1e-7 ? Direction.EAST
                    : h.f_82481_ <= box.f_82290_ + 1e-7 ? Direction.NORTH : h.f_82481_ >= box.f_82293_ - 1e-7 ? Direction.SOUTH
                    : h.f_82480_ <= box.f_82289_ + 1e-7 ? Direction.DOWN : Direction.UP;
            return new BlockHitResult(h, face, p, false);
        }
        // A miss always faces up in this stub, unlike Minecraft, which gives the direction nearest
        // to the vector from the end back to the start.
        return new BlockHitResult(ctx.m_45693_(), Direction.UP, BlockPos.m_274446_(ctx.m_45693_()), true);
    }

    /** The height just above the highest block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
        // Ignores the heightmap type, so any block that is not air counts, unlike Minecraft, where
        // each type counts only certain blocks.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) if (!m_46859_(new BlockPos(x, y, z))) return y + 1;
        return m_141937_();
    }

    /** Stand-in helper: fills the box between two corners with one block. */
    public void fillBlocks(BlockPos from, BlockPos to, BlockState state) {
        for (int x = Math.min(from.m_123341_(), to.m_123341_()); x <= Math.max(from.m_123341_(), to.m_123341_()); x++)
            for (int y = Math.min(from.m_123342_(), to.m_123342_()); y <= Math.max(from.m_123342_(), to.m_123342_()); y++)
                for (int z = Math.min(from.m_123343_(), to.m_123343_()); z <= Math.max(from.m_123343_(), to.m_123343_()); z++)
                    m_7731_(new BlockPos(x, y, z), state, 3);
    }

    // ---- entities ----

    public boolean m_7967_(Entity entity) { // addFreshEntity
        // Adds nothing and returns false in this stub, unlike Minecraft's levels, which add the
        // entity.
        return false;
    }

    protected void addEntity(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    /** Every entity in the level that has not been removed. */
    public List<Entity> allEntities() {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values()) if (!e.m_213877_()) out.add(e);
        return out;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        Entity e = entities.get(id);
        return e == null || e.m_213877_() ? null : e;
    }

    @Nullable
    protected Entity byUUID(UUID uuid) {
        for (Entity e : allEntities()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : allEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    @Nullable
    public Player m_46003_(UUID uuid) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities())
            if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { // getEntitiesOfClass
        return m_6443_(cls, box, e -> true);
    }

    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) { // getEntities
        List<T> out = new ArrayList<>();
        for (Entity e : m_6443_(Entity.class, box, e -> true)) {
            T t = test.m_141992_(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) { // getEntities
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    // ---- time ----

    public long m_46467_() { return gameTime; } // getGameTime

    /** The game time, as the server tells a client's level. */
    protected void setGameTime(long time) {
        gameTime = time;
    }

    public RandomSource m_213780_() { return f_46441_; } // getRandom

    /** Stand-in helper: one game tick; each entity's tick count goes up before it ticks. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities.values())) if (e.m_20202_() == null) tickEntity(e);
        entities.values().removeIf(Entity::m_213877_);
    }

    // A passenger of this level ticks after what it rides, then takes its seat.
    private void tickEntity(Entity e) {
        if (e.m_213877_()) return;
        e.f_19854_ = e.f_19790_ = e.m_20185_();
        e.f_19855_ = e.f_19791_ = e.m_20186_();
        e.f_19856_ = e.f_19792_ = e.m_20189_();
        e.f_19859_ = e.m_146908_();
        e.f_19860_ = e.m_146909_();
        e.f_19797_++;
        e.m_8119_();
        for (Entity p : e.m_20197_()) {
            if (entities.get(p.m_19879_()) == p) tickEntity(p);
            if (p.m_20202_() == e) e.m_7332_(p);
        }
    }

    /** Stand-in helper: runs that many game ticks. */
    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public RegistryAccess m_9598_() { return RegistryAccess.EMPTY; } // registryAccess

    /** No light engine here: every block is in full light. */
    public int m_46803_(BlockPos pos) { return 15; } // getMaxLocalRawBrightness

    // ---- damage, sound ----

    public DamageSources m_269111_() { return damageSources; } // damageSources

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    public void m_6269_(@Nullable Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, source, volume, pitch);
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Always normal in this stub, unlike Minecraft, which reads the difficulty from the level's
     * data.
     */
    public Difficulty m_46791_() { return Difficulty.NORMAL; } // getDifficulty

    /** A particle the level was asked to show. */
    public record ShownParticle(ParticleOptions type, double x, double y, double z) {
    }

    private final List<ShownParticle> particles = new ArrayList<>();

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) { // addParticle
        // Drops the three speed arguments and shows nothing.
        particles.add(new ShownParticle(type, x, y, z));
    }

    /** Stand-in helper: every particle shown so far. */
    public List<ShownParticle> shownParticles() {
        return particles;
    }

    /** Sends an entity event byte to the entity's clients: the server level does. */
    public void m_7605_(Entity entity, byte id) { // broadcastEntityEvent
    }

    public boolean m_5776_() { return f_46443_; } // isClientSide

    /** The collision shapes, moved to their blocks, of the solid blocks that the box overlaps. */
    public Iterable<VoxelShape> m_186434_(@Nullable Entity entity, AABB box) { // getBlockCollisions
        List<VoxelShape> out = new ArrayList<>();
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_ - 1.0E-7); x++)
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_ - 1.0E-7); y++)
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_ - 1.0E-7); z++) {
                    p.m_122178_(x, y, z);
                    // Reads each shape without the entity's collision context and keeps any shape
                    // whose bounds meet the box, unlike Minecraft, which passes the context so
                    // some blocks collide differently per entity and tests the shape itself
                    // against the box.
                    VoxelShape shape = m_8055_(p).m_60812_(this, p);
                    if (!shape.m_83281_() && shape.m_83215_().m_82386_(x, y, z).m_82381_(box)) out.add(shape.m_83216_(x, y, z));
                }
        return out;
    }

    /** Stand-in helper: every sound played so far. */
    public List<PlayedSound> playedSounds() {
        return sounds;
    }
}
