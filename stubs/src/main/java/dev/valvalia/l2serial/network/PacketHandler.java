// Stand-in for l2serial's PacketHandler: a mod's network channel.
package dev.valvalia.l2serial.network;

import net.minecraft.resources.ResourceLocation;

public class PacketHandler {
    private final ResourceLocation id;
    private final int version;

    public PacketHandler(ResourceLocation id, int version) {
        this.id = id;
        this.version = version;
    }

    public ResourceLocation getId() {
        return id;
    }
}
