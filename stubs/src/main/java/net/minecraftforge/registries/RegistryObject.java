// Stand-in for Forge's RegistryObject: a registry entry looked up by id once registration ran.
package net.minecraftforge.registries;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<?>> registry;

    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registry) {
        this.id = id;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        return new RegistryObject<>(id, registry.getRegistryKey());
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        ForgeRegistry<?> r = ForgeRegistry.byKey((ResourceKey) registry);
        Object v = r == null ? null : r.getValue(id);
        // An absent entry throws NoSuchElementException in this stub, while Forge's RegistryObject
        // throws NullPointerException with the same message.
        if (v == null) throw new NoSuchElementException("Registry Object not present: " + id);
        return (T) v;
    }

    public boolean isPresent() {
        ForgeRegistry<?> r = ForgeRegistry.byKey((ResourceKey) registry);
        return r != null && r.containsKey(id);
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
