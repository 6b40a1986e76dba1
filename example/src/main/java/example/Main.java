package example;

import java.util.ArrayList;
import java.util.List;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;

import dev.valvalia.cataclysm_mux.GolemCataProxy;
import dev.valvalia.mob_weapon_api.api.ai.WeaponUseGoal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import stubs.launcher.MixinAgent;

// Does the host's part: boots the stand-in game with the mods, puts into a level what a player
// would, runs ticks and prints what happened.
public class Main {
    public static void main(String[] args) {
        ModLoader.loadMods();
        System.out.println("Mods loaded: " + ModList.get().modIds());
        System.out.println("Mixin configs: " + MixinAgent.configs());

        ServerLevel level = new ServerLevel();
        level.fillBlocks(new BlockPos(-40, 63, -40), new BlockPos(40, 63, 40), Blocks.f_50069_.m_49966_());
        Zombie caster = spawn(level, new Zombie(level), 0, 0);
        Zombie first = spawn(level, new Zombie(level), 12, 0);
        Zombie second = spawn(level, new Zombie(level), -12, 4);
        caster.m_6710_(first);

        GolemCataProxy.spawnSandstormGroup(caster, 6, 200, 6.0F, 0.04F);
        GolemCataProxy.spawnEarthQuakeTracking(caster, new Vec3(0, 0, 1), first);
        level.m_7967_(new Wither_Homing_Missile_Entity(caster, first, level));

        // A mob wielding an Alex's Caves spear through the mob weapon runtime.
        Zombie spearman = spawn(level, new Zombie(level), 0, 20);
        spearman.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ACItemRegistry.LIMESTONE_SPEAR.get()));
        spearman.f_21345_.m_25352_(1, new WeaponUseGoal(spearman));
        spearman.f_21345_.m_25352_(2, new MeleeAttackGoal(spearman, 1.0, true));
        spearman.m_6710_(spawn(level, new Zombie(level), 0, 32));

        for (int t = 1; t <= 60; t++) {
            if (t == 10) {
                first.m_6074_();
                caster.m_6710_(second);
                System.out.println("tick 10: the caster's first target is gone; it now targets " + second);
            }
            level.tick();
            if (t % 10 == 0) report(level, t);
        }
        System.out.println("Mixins applied:");
        MixinAgent.applied().forEach(m -> System.out.println("  " + m));
        if (!MixinAgent.errors().isEmpty()) throw new IllegalStateException("Mixin errors: " + MixinAgent.errors());
    }

    private static Zombie spawn(ServerLevel level, Zombie mob, double x, double z) {
        mob.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(mob);
        return mob;
    }

    private static void report(ServerLevel level, int tick) {
        List<String> lines = new ArrayList<>();
        for (Entity e : level.allEntities()) lines.add("  " + e + (e instanceof Zombie z ? " health " + z.m_21223_() : ""));
        System.out.println("tick " + tick + ":");
        lines.forEach(System.out::println);
    }
}
