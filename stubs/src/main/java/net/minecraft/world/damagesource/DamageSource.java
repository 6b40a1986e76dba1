// Stand-in for Minecraft's DamageSource: a kind of damage, the entity that dealt it directly, and
// the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(DamageType type, @Nullable Entity direct, @Nullable Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(DamageType type, @Nullable Entity entity) {
        this(type, entity, entity);
    }

    public DamageType m_269415_() { return type; } // type

    public String m_19385_() { return type.f_268677_(); } // getMsgId

    @Nullable
    public Entity m_7639_() { return causing; } // getEntity

    @Nullable
    public Entity m_7640_() { return direct; } // getDirectEntity

    @Override
    public String toString() {
        return "DamageSource(" + type.f_268677_() + ")";
    }
}
