// Stand-in for Cataclysm's animated boss base: a monster whose attack runs as an attack state
// counted in attack ticks.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class Internal_Animation_Monster extends Monster {
    public int attackTicks;
    protected int attackState;

    protected Internal_Animation_Monster(EntityType<? extends Internal_Animation_Monster> type, Level level) {
        super(type, level);
    }

    public int getAttackState() {
        return attackState;
    }
}
