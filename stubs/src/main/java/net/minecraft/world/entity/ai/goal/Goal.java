// Stand-in for Minecraft's Goal: a piece of mob AI run by a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_(); // canUse

    public boolean m_8045_() { return m_8036_(); } // canContinueToUse

    public boolean m_6767_() { return true; } // isInterruptable

    public void m_8056_() { // start
    }

    public void m_8041_() { // stop
    }

    public boolean m_183429_() { return false; } // requiresUpdateEveryTick

    public void m_8037_() { // tick
    }

    /** Goals here tick every game tick, so a delay needs no adjusting. */
    protected int m_183277_(int ticks) { return ticks; } // adjustedTickDelay

    public void m_7021_(EnumSet<Flag> f) { // setFlags
        flags.clear();
        flags.addAll(f);
    }

    public EnumSet<Flag> m_7684_() { return flags; } // getFlags

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
