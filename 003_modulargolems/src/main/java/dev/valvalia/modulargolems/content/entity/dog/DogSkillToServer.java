/*
 * Sends a charge or jump request from a ridden dog golem's client to the server, carrying only the
 * modifier's registry name. The server resolves that name, requires the sender to be riding a dog
 * golem, and starts the skill at the level the dog itself holds.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.l2serial.network.SerialPacketBase;
import dev.valvalia.l2serial.serialization.SerialClass;
import dev.valvalia.modulargolems.content.modifier.base.GolemModifier;
import dev.valvalia.modulargolems.content.modifier.special.ChargeHelper;
import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.registrate.GolemTypes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

@SerialClass
public class DogSkillToServer extends SerialPacketBase {

	public static DogSkillToServer of(ChargeHelper.Instance ins) {
		var ans = new DogSkillToServer();
		ans.modifier = ((GolemModifier) ins.modifier()).getRegistryName();
		return ans;
	}

	public static DogSkillToServer of(EarthquakeHelper.Instance ins) {
		var ans = new DogSkillToServer();
		ans.modifier = ((GolemModifier) ins.modifier()).getRegistryName();
		return ans;
	}

	@SerialClass.SerialField
	public ResourceLocation modifier;

	@Override
	public void handle(NetworkEvent.Context context) {
		var sp = context.getSender();
		if (sp == null) return;
		// A name that is not in the registry is dropped here, before any instance checks below.
		if (!GolemTypes.MODIFIERS.get().containsKey(modifier)) return;
		var mod = GolemTypes.MODIFIERS.get().getValue(modifier);
		var mount = sp.m_20202_();
		if (mount instanceof DogGolemEntity dog) {
			// The level is read from the dog's own modifiers, not from the packet. A dog without
			// the modifier gives 0, and the request ends.
			int lv = dog.getModifiers().getOrDefault(mod, 0);
			if (lv <= 0) return;
			if (mod instanceof ChargeHelper.Modifier charge) {
				if (dog.isInRangedMode()) return;
				var ins = new ChargeHelper.Instance(dog, charge, lv);
				if (ins.isValid() && charge.canCharge(dog, lv)) {
					dog.chargeManager().startMountCharge(ins);
					// A start refused by the interval between charges leaves the charge ready.
					if (dog.getChargeMount() == ins) ins.addCD();
				}
			} else if (mod instanceof EarthquakeHelper.Modifier jump) {
				var ins = new EarthquakeHelper.Instance(dog, jump, lv);
				if (ins.isValid()) {
					// Storing the instance and a 10-tick delay also stops automatic ridden
					// charges, because tickRiddenCharge returns while either is set. Unlike the
					// charge branch, this branch always applies the cooldown.
					dog.jumpAttack = ins;
					ins.addCD();
					dog.jumpAttackDelay = 10;
					if (jump.useServerJump())
						ins.modifier().performJump(dog, ins.lv());
				}
			}
		}
	}

}
