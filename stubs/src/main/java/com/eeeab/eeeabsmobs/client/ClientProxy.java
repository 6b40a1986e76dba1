// Stand-in for EEEAB's Mobs' client proxy: its lightning handler.
package com.eeeab.eeeabsmobs.client;

import com.eeeab.eeeabsmobs.client.render.LightningHandler;

public class ClientProxy {
    public static final LightningHandler LIGHTNING_RENDER = new LightningHandler();
}
