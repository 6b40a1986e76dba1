// Stand-in for l2library's Proxy: the client's level.
package dev.valvalia.l2library.util;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public final class Proxy {
    private Proxy() {
    }

    @Nullable
    public static ClientLevel getClientWorld() {
        return Minecraft.m_91087_().f_91073_;
    }
}
