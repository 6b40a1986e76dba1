// Stand-in for Minecraft's Options: the keys the project reads.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping(); // keyJump
    public final KeyMapping f_92091_ = new KeyMapping(); // keySprint
}
