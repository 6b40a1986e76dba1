// Stand-in for Alex's Caves' client proxy: the post shader of its irradiated glow.
package com.github.alexmodguy.alexscaves.client;

import net.minecraft.resources.ResourceLocation;

public class ClientProxy {
    public static final ResourceLocation IRRADIATED_SHADER = new ResourceLocation("alexscaves", "shaders/post/irradiated.json");
}
