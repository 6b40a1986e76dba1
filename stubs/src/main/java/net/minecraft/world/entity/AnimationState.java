// Stand-in for Minecraft's AnimationState: an animation started at a tick.
package net.minecraft.world.entity;

public class AnimationState {
    private int startTick = -1;

    public void m_216982_(int tick) { startTick = tick; } // start
}
