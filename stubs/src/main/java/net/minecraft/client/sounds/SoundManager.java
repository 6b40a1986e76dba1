// Stand-in for Minecraft's SoundManager: the client's sounds (none are played here).
package net.minecraft.client.sounds;

public class SoundManager {
}
