// Stand-in for Forge's RegistryBuilder: the settings of a mod's own registry (none are needed here).
package net.minecraftforge.registries;

public class RegistryBuilder<T> {
}
