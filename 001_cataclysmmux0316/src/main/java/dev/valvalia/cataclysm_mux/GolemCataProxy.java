package dev.valvalia.cataclysm_mux;

import dev.valvalia.cataclysm_mux_0316.SandstormOrbitEntity_0316;
import dev.valvalia.cataclysm_mux_0316.TrackingEarthQuakeEntity_0316;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

// Spawns and finds the Cataclysm entities that golem skills use, so callers need no Cataclysm
// classes of their own.
public final class GolemCataProxy {
    /** Storms of one caster are searched for within this many blocks of it. */
    private static final double STORM_SEARCH = 64.0;

    private GolemCataProxy() {
    }

    /**
     * Adds count orbiting storms around the caster, numbered on from its existing storms. Three
     * storms share a ring, a third of a turn apart.
     */
    public static List<Entity> spawnSandstormGroup(LivingEntity caster, int count, int lifespan, float radius, float speed) {
        var level = caster.m_9236_();
        int first = getSandstorms(caster).size();
        List<Entity> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int slot = first + i;
            float offset = (slot % 3) * (float) (Math.PI * 2 / 3);
            var storm = new SandstormOrbitEntity_0316(level, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                    lifespan, offset, caster, radius, speed);
            storm.setSlot(slot);
            if (level.m_7967_(storm)) added.add(storm);
        }
        return added;
    }

    /** The caster's live orbiting storms, by slot. */
    public static List<Entity> getSandstorms(LivingEntity caster) {
        var found = caster.m_9236_().m_6443_(SandstormOrbitEntity_0316.class, caster.m_20191_().m_82400_(STORM_SEARCH),
                s -> s.getCaster() == caster);
        found.sort(Comparator.comparingInt(SandstormOrbitEntity_0316::getSlot));
        return new ArrayList<>(found);
    }

    /** Puts the storm in a slot and sends it after the target, or back to orbit when null. */
    public static void setSandstormOrder(Entity storm, int slot, @Nullable LivingEntity target) {
        if (!(storm instanceof SandstormOrbitEntity_0316 s)) return;
        s.setSlot(slot);
        s.setTarget(target);
    }

    /** Sends an earthquake from the owner along dir (unit length), steering toward the target. */
    public static void spawnEarthQuakeTracking(LivingEntity owner, Vec3 dir, @Nullable LivingEntity target) {
        var quake = new TrackingEarthQuakeEntity_0316(owner.m_9236_(), owner, dir);
        quake.setTrackedTarget(target);
        owner.m_9236_().m_7967_(quake);
    }
}
