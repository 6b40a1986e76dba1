// Stand-in for l2serial's PacketHandler: a mod's network channel, with the packet classes it may
// send to the server. A packet sent is written field by field, read back into a new packet, and
// handled there with the sender: the server player of the local client.
package dev.valvalia.l2serial.network;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import dev.valvalia.l2serial.serialization.SerialClass;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public class PacketHandler {
    private final Set<Class<? extends SerialPacketBase>> toServer;

    @SafeVarargs
    public PacketHandler(ResourceLocation id, int version, Class<? extends SerialPacketBase>... toServer) {
        this.toServer = Set.of(toServer);
    }

    public void toServer(SerialPacketBase packet) {
        if (!toServer.contains(packet.getClass())) throw new IllegalStateException(packet.getClass() + " is not a packet to the server");
        try {
            List<Field> fields = fields(packet.getClass());
            FriendlyByteBuf data = new FriendlyByteBuf();
            for (Field f : fields) {
                if (f.getType() == int.class) data.writeInt(f.getInt(packet));
                else if (f.getType() == ResourceLocation.class) data.m_130085_((ResourceLocation) f.get(packet));
                else throw new UnsupportedOperationException("Cannot send a " + f.getType());
            }
            SerialPacketBase received = packet.getClass().getConstructor().newInstance();
            for (Field f : fields) f.set(received, f.getType() == int.class ? data.readInt() : data.m_130281_());
            var local = Minecraft.m_91087_().f_91074_;
            received.handle(new NetworkEvent.Context(local == null ? null : local.server()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        return Arrays.stream(cls.getFields()).filter(f -> f.isAnnotationPresent(SerialClass.SerialField.class))
                .sorted(Comparator.comparing(Field::getName)).toList();
    }
}
