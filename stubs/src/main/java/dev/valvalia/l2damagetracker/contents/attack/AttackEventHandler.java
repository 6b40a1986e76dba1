// Stand-in for l2damagetracker's attack pipeline: follows each hit through Forge's LivingAttack,
// LivingHurt and LivingDamage events, calls the registered listeners at each stage, and at the
// hurt stage applies the damage changes they asked for and the target's REDUCTION and ABSORB.
package dev.valvalia.l2damagetracker.contents.attack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import dev.valvalia.l2damagetracker.init.L2DamageTracker;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class AttackEventHandler {
    private record Entry(int priority, AttackListener listener) {
    }

    private static final List<Entry> LISTENERS = new ArrayList<>();
    private static final Map<LivingEntity, AttackCache> CACHES = new WeakHashMap<>();

    private AttackEventHandler() {
    }

    /** Listeners with a lower priority number are called first. */
    public static synchronized void register(int priority, AttackListener listener) {
        LISTENERS.add(new Entry(priority, listener));
        LISTENERS.sort(Comparator.comparingInt(Entry::priority));
    }

    private static synchronized List<AttackListener> listeners() {
        return LISTENERS.stream().map(Entry::listener).toList();
    }

    private static AttackCache cache(LivingEntity target) {
        return CACHES.computeIfAbsent(target, AttackCache::new);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAttack(LivingAttackEvent event) {
        AttackCache cache = new AttackCache(event.getEntity());
        CACHES.put(event.getEntity(), cache);
        cache.attack = event;
        listeners().forEach(l -> l.onAttack(cache));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        AttackCache cache = cache(event.getEntity());
        cache.hurt = event;
        cache.preDamage = event.getAmount();
        listeners().forEach(l -> l.onHurt(cache));
        float amount = event.getAmount();
        for (DamageModifier m : cache.hurtModifiers) amount += m.add();
        for (DamageModifier m : cache.hurtModifiers) amount *= m.mult();
        LivingEntity target = event.getEntity();
        amount *= (float) target.m_21133_(L2DamageTracker.REDUCTION.get());
        amount -= (float) target.m_21133_(L2DamageTracker.ABSORB.get());
        event.setAmount(Math.max(0, amount));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDamage(LivingDamageEvent event) {
        AttackCache cache = cache(event.getEntity());
        cache.damage = event;
        cache.damageDealt = event.getAmount();
        listeners().forEach(l -> l.onDamageFinalized(cache));
        CACHES.remove(event.getEntity());
    }
}
