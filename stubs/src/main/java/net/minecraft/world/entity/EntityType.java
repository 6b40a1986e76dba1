// Stand-in for Minecraft's EntityType: makes entities of one kind and knows their size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static final EntityType<net.minecraft.world.entity.monster.Zombie> f_20501_ = // ZOMBIE
            Builder.<net.minecraft.world.entity.monster.Zombie>m_20704_(net.minecraft.world.entity.monster.Zombie::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");

    public static final EntityType<net.minecraft.world.entity.projectile.Arrow> f_20548_ = // ARROW
            Builder.<net.minecraft.world.entity.projectile.Arrow>m_20704_(net.minecraft.world.entity.projectile.Arrow::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20712_("minecraft:arrow");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String id;

    /**
     * The category is dropped here, while Minecraft's EntityType keeps it and returns it from
     * getCategory.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T m_20615_(Level level) { // create
        return factory == null ? null : factory.m_20721_(this, level);
    }

    public float m_20678_() { return width; } // getWidth

    public float m_20679_() { return height; } // getHeight

    @Override
    public String toString() {
        // This gives the builder's id, such as minecraft:zombie, where Minecraft gives the
        // description id, such as entity.minecraft.zombie.
        return id;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { // sized
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, category, width, height, id);
        }
    }
}
