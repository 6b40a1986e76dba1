/*
 * Runs three scripted scenes after loading the mods, then lists the mixins that were applied and
 * throws if any mixin errors were recorded. loadMods goes first because the scenes fetch
 * registered items and entity types, and the mod constructors shown register theirs on the mod
 * event bus. Each scene gets a new level from level() and places its mobs with spawn(), so nothing
 * carries over from one scene to the next. The Cataclysm and weapon scenes run a fixed number of
 * ticks and print one summary line each. The golem scene builds a golem from parts, places it as a
 * player would, and logs changes to each entity tick by tick until no zombie is left or 400 ticks
 * pass.
 */
package example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.mojang.authlib.GameProfile;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.mob_weapon_api.api.ai.WeaponUseGoal;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.init.ModularGolems;
import dev.valvalia.modulargolems.init.registrate.GolemItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import stubs.launcher.MixinAgent;

// Does the host's part: boots the stand-in game with the mods, puts into levels what a player
// would, runs ticks and prints what happened: for the golem, each tick in which a health, a block
// position or the entities changed. The arguments name the materials of the golem's parts (left
// arm, right arm, body, legs; the last one named fills the rest), a compat one as <modid>:<material>.
public class Main {
    /**
     * The applied list and the error check come after all three scenes, so they include anything
     * recorded while the scenes ran.
     */
    public static void main(String[] args) {
        ModLoader.loadMods();
        System.out.println("Mods loaded: " + ModList.get().modIds());
        System.out.println("Mixin configs: " + MixinAgent.configs());
        cataclysmScene();
        weaponScene();
        // With no arguments the golem scene gets {"copper"}, and a single name fills all four
        // parts.
        golemScene(args.length == 0 ? new String[]{"copper"} : args);
        System.out.println("Mixins applied:");
        MixinAgent.applied().forEach(m -> System.out.println("  " + m));
        // This throws only after the applied mixins are printed, so the report is still shown when
        // the run fails.
        if (!MixinAgent.errors().isEmpty()) throw new IllegalStateException("Mixin errors: " + MixinAgent.errors());
    }

    /**
     * Every scene stands on this slab, filled from y 60 to 63 and from -40 to 40 on x and z. Mobs
     * are spawned at y 64, just above it, and the golem is placed by using the holder on (0, 63,
     * 0). All spawn points lie within 12 blocks of the origin, well inside the slab.
     */
    private static ServerLevel level() {
        ServerLevel level = new ServerLevel();
        level.fillBlocks(new BlockPos(-40, 60, -40), new BlockPos(40, 63, 40), Blocks.f_50069_.m_49966_());
        return level;
    }

    /**
     * Places e at (x, 64, z) with both rotations zero, adds it to the level, and returns it as its
     * own type so callers keep the concrete class. The height is fixed, so every mob starts on the
     * slab's top.
     */
    private static <T extends Entity> T spawn(ServerLevel level, T e, double x, double z) {
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    // 001: a caster mob's sandstorms, tracking earthquake and homing missile, whose first target dies.
    private static void cataclysmScene() {
        ServerLevel level = level();
        Zombie caster = spawn(level, new Zombie(level), 0, 0);
        Zombie first = spawn(level, new Zombie(level), 12, 0);
        Zombie second = spawn(level, new Zombie(level), -12, 4);
        caster.m_6710_(first);
        GolemCataProxy.spawnSandstormGroup(caster, 6, 200, 6.0F, 0.04F);
        GolemCataProxy.spawnEarthQuakeTracking(caster, new Vec3(0, 0, 1), first);
        level.m_7967_(new Wither_Homing_Missile_Entity(caster, first, level));
        level.runTicks(10);
        // After 10 ticks, the target that the missile and the tracking earthquake were given is
        // killed while they are still in the level. The caster is then switched to second, and
        // second's health in the final line shows whether the later attacks reached it.
        first.m_6074_();
        caster.m_6710_(second);
        level.runTicks(50);
        // The storm count is read after all 60 ticks, so it counts only the storms still tied to
        // the caster at the end.
        System.out.printf("Cataclysm: %d storms circle the caster; the missile's first target died, and the caster's next target has %.1f health%n",
                GolemCataProxy.getSandstorms(caster).size(), second.m_21223_());
    }

    // 002: a mob throws an Alex's Caves spear at its target through the weapon runtime.
    private static void weaponScene() {
        ServerLevel level = level();
        Zombie spearman = spawn(level, new Zombie(level), 0, 0);
        spearman.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.LIMESTONE_SPEAR.get()));
        spearman.f_21345_.m_25352_(1, new WeaponUseGoal(spearman));
        spearman.f_21345_.m_25352_(2, new MeleeAttackGoal(spearman, 1.0, true));
        Zombie target = spawn(level, new Zombie(level), 0, 12);
        spearman.m_6710_(target);
        // The target's health is the only outcome printed, so a value below its starting health
        // means some attack landed within the 40 ticks.
        level.runTicks(40);
        System.out.printf("Mob weapons: the spearman's target has %.1f health%n", target.m_21223_());
    }

    // 003: a golem built from parts of the named materials fights a zombie.
    // A material by its id; one without a namespace is the golem mod's own.
    private static ResourceLocation material(String id) {
        // An id with a colon is parsed whole, so "<modid>:<material>" keeps that namespace. A bare
        // id such as "copper" goes through ModularGolems.loc and gets the golem mod's own
        // namespace.
        return id.contains(":") ? new ResourceLocation(id) : ModularGolems.loc(id);
    }

    private static void golemScene(String[] materials) {
        ServerLevel level = level();
        // Both overridden checks answer false for this player, and its profile gets a new random
        // UUID on every run. It stands at (0, -4), four blocks from where the golem is placed.
        Player player = spawn(level, new Player(level, BlockPos.f_121853_, 0, new GameProfile(java.util.UUID.randomUUID(), "player")) {
            public boolean m_5833_() { return false; }
            public boolean m_7500_() { return false; }
        }, 0, -4);
        List<ItemStack> parts = new ArrayList<>();
        var partItems = List.of(GolemItems.GOLEM_LEFT_ARM, GolemItems.GOLEM_RIGHT_ARM, GolemItems.GOLEM_BODY, GolemItems.GOLEM_LEGS);
        // Part i takes materials[i], and indices past the end reuse the last name. With "copper
        // iron", the left arm is copper and the right arm, body and legs are iron; with one name,
        // all four parts match.
        for (int i = 0; i < partItems.size(); i++)
            parts.add(partItems.get(i).get().withMaterial(material(materials[Math.min(i, materials.length - 1)])));
        ItemStack holder = GolemItems.HOLDER_GOLEM.get().assemble(parts);
        // An empty stack from assemble is the only failure checked. The message lists every name
        // given because the code does not single out the rejected one.
        if (holder.m_41619_()) throw new IllegalArgumentException("Unknown material in " + String.join(" ", materials));
        player.m_21008_(InteractionHand.MAIN_HAND, holder);
        // The holder is used from the main hand on the top face of (0, 63, 0), and this use is
        // what adds the golem to the level.
        GolemItems.HOLDER_GOLEM.get().m_6225_(new UseOnContext(level, player, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        // Relies on allEntities keeping the order in which entities were added: the player,
        // spawned first, at index 0 and the golem placed by the holder at index 1. If fewer than
        // two entities exist, the get call throws.
        var golem = (AbstractGolemEntity<?, ?>) level.allEntities().get(1);
        System.out.println("Golem of " + golem.getMaterials().stream().map(m -> m.id().toString()).toList() + " with modifiers "
                + golem.getModifiers().entrySet().stream().map(e -> e.getKey().getID() + " " + e.getValue()).toList());
        Zombie zombie = spawn(level, new Zombie(level), 0, 10);
        // Tough enough to last while the golem's skills come off their cooldowns.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(200);
        zombie.m_21153_(200);
        zombie.f_21345_.m_25352_(2, new MeleeAttackGoal(zombie, 1.0, true));
        // Only the zombie is given a target; the golem is left to pick its own.
        zombie.m_6710_(golem);
        // Maps each entity id to the state string recorded for it on the previous tick. Comparing
        // against it is what limits the log to changes, and because it starts empty, every entity
        // appears as new on tick 1.
        Map<Integer, String> seen = new HashMap<>();
        // The loop runs at most 400 ticks and stops early once the level holds no Zombie.
        for (int t = 1; t <= 400; t++) {
            level.tick();
            List<String> changes = new ArrayList<>();
            Map<Integer, String> now = new HashMap<>();
            for (Entity e : level.allEntities()) {
                // The player is an anonymous subclass, whose simple class name is empty in Java,
                // so it is named explicitly.
                String name = (e instanceof Player ? "Player" : e.getClass().getSimpleName()) + "#" + e.m_19879_();
                // Only the block position and health to one decimal place are compared. Movement
                // within a block is therefore not logged, and neither is a small health change:
                // 20.0 and 19.96 both print as "20.0".
                String state = name + " at " + e.m_20183_()
                        + (e instanceof LivingEntity le ? String.format(" health %.1f", le.m_21223_()) : "");
                now.put(e.m_19879_(), state);
                // An id not seen on the previous tick is prefixed "  + ". A changed one is only
                // indented, and an unchanged one is left out.
                if (!state.equals(seen.get(e.m_19879_()))) changes.add((seen.containsKey(e.m_19879_()) ? "  " : "  + ") + state);
            }
            // Ids present on the previous tick but missing now belong to entities removed during
            // this tick, and they are printed with "  - " and their last state.
            seen.keySet().stream().filter(id -> !now.containsKey(id)).forEach(id -> changes.add("  - " + seen.get(id)));
            // seen is replaced wholesale rather than merged, so removed ids do not linger and get
            // reported again.
            seen.clear();
            seen.putAll(now);
            if (!changes.isEmpty()) {
                System.out.println("tick " + t + ":");
                changes.forEach(System.out::println);
            }
            // This is checked after the tick's changes are printed, so the line for the zombie's
            // removal still appears before the loop stops.
            if (level.allEntities().stream().noneMatch(e -> e instanceof Zombie)) break;
        }
    }
}
