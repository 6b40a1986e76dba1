// Stand-in for l2serial's serializer: an object's SerialField fields written to a buffer in name
// order, and read back in the same order.
package dev.valvalia.l2serial.serialization;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class SerialCodec {
    private SerialCodec() {
    }

    public static void write(FriendlyByteBuf buf, Object obj) {
        try {
            // Only int, float, ResourceLocation and UUID fields are handled in this stub, and any
            // other type throws; l2serial's serializer covers many more types.
            for (Field f : fields(obj.getClass())) {
                Object v = f.get(obj);
                if (f.getType() == int.class) buf.writeInt((int) v);
                else if (f.getType() == float.class) buf.writeInt(Float.floatToIntBits((float) v));
                else if (f.getType() == ResourceLocation.class) buf.m_130085_((ResourceLocation) v);
                else if (f.getType() == UUID.class) buf.m_130070_(v == null ? "" : v.toString());
                else throw new UnsupportedOperationException("Cannot serialize a " + f.getType());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void read(FriendlyByteBuf buf, Object obj) {
        try {
            for (Field f : fields(obj.getClass())) {
                if (f.getType() == int.class) f.setInt(obj, buf.readInt());
                else if (f.getType() == float.class) f.setFloat(obj, Float.intBitsToFloat(buf.readInt()));
                else if (f.getType() == ResourceLocation.class) f.set(obj, buf.m_130281_());
                else {
                    String id = buf.m_130277_();
                    f.set(obj, id.isEmpty() ? null : UUID.fromString(id));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> cls) {
        return Arrays.stream(cls.getFields()).filter(f -> f.isAnnotationPresent(SerialClass.SerialField.class))
                .sorted(Comparator.comparing(Field::getName)).toList();
    }
}
