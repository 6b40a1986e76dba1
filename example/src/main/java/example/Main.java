package example;

import java.util.ArrayList;
import java.util.List;

import com.github.L_Ender.cataclysm.entity.projectile.Wither_Homing_Missile_Entity;

import dev.valvalia.cataclysm_mux.GolemCataProxy;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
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
        level.fillBlocks(new BlockPos(-32, 63, -32), new BlockPos(32, 63, 32), Blocks.f_50069_.m_49966_());
        Zombie caster = spawn(level, new Zombie(level), 0, 0);
        Zombie first = spawn(level, new Zombie(level), 12, 0);
        Zombie second = spawn(level, new Zombie(level), -12, 4);
        caster.m_6710_(first);

        GolemCataProxy.spawnSandstormGroup(caster, 6, 200, 6.0F, 0.04F);
        GolemCataProxy.spawnEarthQuakeTracking(caster, new Vec3(0, 0, 1), first);
        level.m_7967_(new Wither_Homing_Missile_Entity(caster, first, level));
        System.out.println("Mixins applied: " + MixinAgent.applied());

        for (int t = 1; t <= 60; t++) {
            if (t == 10) {
                first.m_6074_();
                caster.m_6710_(second);
                System.out.println("tick 10: the caster's first target is gone; it now targets " + second);
            }
            level.tick();
            if (t % 10 == 0) report(level, t);
        }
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
