// Stand-in for l2serial's SerialPacketBase: a packet whose SerialField fields are sent.
package dev.valvalia.l2serial.network;

import net.minecraftforge.network.NetworkEvent;

public abstract class SerialPacketBase {
    public abstract void handle(NetworkEvent.Context context);
}
