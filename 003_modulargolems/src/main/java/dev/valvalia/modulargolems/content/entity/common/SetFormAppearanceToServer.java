/*
 * Carries an entity id and an appearance mode from client to server, with fields serialized by
 * annotation. On handling, the mode is applied to the golem only if the sender may modify it.
 */
package dev.valvalia.modulargolems.content.entity.common;

import dev.valvalia.l2serial.network.SerialPacketBase;
import dev.valvalia.l2serial.serialization.SerialClass;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

@SerialClass
public class SetFormAppearanceToServer extends SerialPacketBase {

	@SerialClass.SerialField
	public int id, mode;

	public static SetFormAppearanceToServer of(int id, int mode) {
		SetFormAppearanceToServer ans = new SetFormAppearanceToServer();
		ans.id = id;
		ans.mode = mode;
		return ans;
	}

	public void handle(NetworkEvent.Context context) {
		ServerPlayer sp = context.getSender();
		// A packet with no sending player is dropped.
		if (sp == null) return;
		Entity entity = sp.m_9236_().m_6815_(id);
		// Anything other than a golem, or a sender failing canModify, leaves the packet without
		// effect.
		if (entity instanceof AbstractGolemEntity<?, ?> golem && golem.canModify(sp)) {
			golem.setFormAppearance(mode);
		}
	}
}
