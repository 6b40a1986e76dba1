// Stand-in for l2serial's PacketHandler: a mod's network channel, with the packet classes it may
// send to the server. A packet sent is written field by field, read back into a new packet, and
// handled there with the sender: the server player of the local client.
package dev.valvalia.l2serial.network;

import java.util.Set;

import dev.valvalia.l2serial.serialization.SerialCodec;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class PacketHandler {
    private final Set<Class<? extends SerialPacketBase>> toServer;

    /**
     * The id and version are ignored in this stub, which opens no channel; l2serial's handler
     * registers a network channel under them.
     */
    @SafeVarargs
    public PacketHandler(ResourceLocation id, int version, Class<? extends SerialPacketBase>... toServer) {
        this.toServer = Set.of(toServer);
    }

    public void toServer(SerialPacketBase packet) {
        if (!toServer.contains(packet.getClass())) throw new IllegalStateException(packet.getClass() + " is not a packet to the server");
        try {
            FriendlyByteBuf data = new FriendlyByteBuf();
            SerialCodec.write(data, packet);
            SerialPacketBase received = packet.getClass().getConstructor().newInstance();
            SerialCodec.read(data, received);
            var local = Minecraft.m_91087_().f_91074_;
            received.handle(new NetworkEvent.Context(local == null ? null : local.server()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
