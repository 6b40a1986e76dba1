// Stand-in for Minecraft's EntityTypeTest: picks the entities of a class.
package net.minecraft.world.level.entity;

import javax.annotation.Nullable;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> m_156916_(Class<T> cls) { // forClass
        return b -> cls.isInstance(b) ? cls.cast(b) : null;
    }

    @Nullable
    T m_141992_(B base); // tryCast
}
