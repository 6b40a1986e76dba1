// Stand-in for the Create mod: its mod id, and the item its golem material is made of.
package com.simibubi.create;

import stubs.mods.ModItems;

import net.minecraftforge.fml.common.Mod;

@Mod("create")
public class Create {
    public Create() {
        ModItems.register("create", "andesite_alloy");
    }
}
