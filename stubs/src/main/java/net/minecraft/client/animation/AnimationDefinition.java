// Stand-in for Minecraft's AnimationDefinition: a model animation's keyframes. The project only
// hands definitions on (a map that its weapon models fill), so the stand-in holds no keyframes.
package net.minecraft.client.animation;

public final class AnimationDefinition {
    private AnimationDefinition() {
    }
}
