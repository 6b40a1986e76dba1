// Stand-in for l2library's NamedEntry: an entry of a registry that knows its own id and
// translation key ("<registry>.<namespace>.<path>").
package dev.valvalia.l2library.base;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public abstract class NamedEntry<T extends NamedEntry<T>> {
    private final Supplier<? extends IForgeRegistry<T>> registry;

    protected NamedEntry(Supplier<? extends IForgeRegistry<T>> registry) {
        this.registry = registry;
    }

    @SuppressWarnings("unchecked")
    public T getThis() {
        return (T) this;
    }

    public ResourceLocation getRegistryName() {
        return registry.get().getKey(getThis());
    }

    public String getID() {
        return getRegistryName().toString();
    }

    public String getDescriptionId() {
        ResourceLocation id = getRegistryName();
        return registry.get().getRegistryName().m_135815_() + "." + id.m_135827_() + "." + id.m_135815_();
    }
}
