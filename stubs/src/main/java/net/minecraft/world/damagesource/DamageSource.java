// Stand-in for Minecraft's DamageSource: a kind of damage, the entity that dealt it directly, and
// the entity that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity direct, @Nullable Entity causing) {
        this.typeKey = typeKey;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(ResourceKey<DamageType> typeKey, @Nullable Entity entity) {
        this(typeKey, entity, entity);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { return typeKey.equals(key); } // is

    public boolean m_269533_(TagKey<DamageType> tag) { return tag.containsValue(typeKey.m_135782_()); } // is(tag)

    @Nullable
    public Entity m_7639_() { return causing; } // getEntity

    @Nullable
    public Entity m_7640_() { return direct; } // getDirectEntity

    @Override
    public String toString() {
        return "DamageSource(" + typeKey.m_135782_() + ")";
    }
}
