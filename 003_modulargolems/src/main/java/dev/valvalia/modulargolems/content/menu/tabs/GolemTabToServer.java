/*
 * Carries the pressed tab from client to server. The handler checks the sender, the tab and the
 * golem before it calls the tab's opener.
 */
package dev.valvalia.modulargolems.content.menu.tabs;

import dev.valvalia.l2serial.network.SerialPacketBase;
import dev.valvalia.l2serial.serialization.SerialClass;
import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;
import dev.valvalia.modulargolems.content.menu.registry.GolemTabRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/**
 * A tab pressed: the server opens that tab's menu of the golem, for a sender who may modify it.
 */
@SerialClass
public class GolemTabToServer extends SerialPacketBase {

	@SerialClass.SerialField
	public int id;

	@SerialClass.SerialField
	public ResourceLocation tab;

	public static GolemTabToServer of(int id, ResourceLocation tab) {
		GolemTabToServer ans = new GolemTabToServer();
		ans.id = id;
		ans.tab = tab;
		return ans;
	}

	@Override
	public void handle(NetworkEvent.Context context) {
		var sp = context.getSender();
		var token = GolemTabRegistry.get(tab);
		// Ignores packets with no sending player or an unknown tab id.
		if (sp == null || token == null) return;
		// The id must name a golem in the sender's own level that the sender may modify; otherwise
		// nothing opens.
		if (sp.m_9236_().m_6815_(id) instanceof AbstractGolemEntity<?, ?> golem && golem.canModify(sp)) {
			token.opener().accept(sp, golem);
		}
	}

}
