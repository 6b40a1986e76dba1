// Stand-in for l2serial's PacketHandler: a mod's network channel.
package dev.valvalia.l2serial.network;

import net.minecraft.resources.ResourceLocation;

public class PacketHandler {
    public PacketHandler(ResourceLocation id, int version) {
    }
}
