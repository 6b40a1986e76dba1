// Stand-in for Minecraft's RegistryAccess: only passed along here.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
