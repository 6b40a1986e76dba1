/*
 * Runs on each client tick of a dog, but only while the local player is its controlling passenger.
 * It drives the charge from the player's input, then watches for a jump key press that was up on
 * the previous tick. On such a press it sends the first earthquake modifier's skill to the server.
 * When that modifier leaves the leap to the client, it also performs the leap locally if the dog
 * is on the ground.
 */
package dev.valvalia.modulargolems.content.entity.dog;

import dev.valvalia.modulargolems.content.modifier.special.EarthquakeHelper;
import dev.valvalia.modulargolems.init.ModularGolems;

import net.minecraft.client.Minecraft;

/**
 * The client's part of riding the dog (client only): while the local player controls it, its
 * charge on sprint and its ride cooldowns, and on the rising edge of the jump key, the request of
 * its first earthquake skill, and its leap unless the server makes it.
 */
public class DogRideClient {

	/**
	 * Static and shared by all dogs; holding the key down fires the skill only once.
	 */
	private static boolean wasJumping;

	public static boolean isSprintKeyDown() {
		return Minecraft.m_91087_().f_91066_.f_92091_.m_90857_();
	}

	/** Each client tick of the dog. */
	static void tick(DogGolemEntity dog) {
		var player = Minecraft.m_91087_().f_91074_;
		if (player == null || dog.m_6688_() != player) return;
		dog.controlledChargeTick(player);
		boolean jump = Minecraft.m_91087_().f_91066_.f_92089_.m_90857_();
		if (jump && !wasJumping) {
			for (var e : dog.getModifiersExtended().entrySet()) {
				if (e.getKey() instanceof EarthquakeHelper.Modifier m) {
					ModularGolems.HANDLER.toServer(DogSkillToServer.of(new EarthquakeHelper.Instance(dog, m, e.getValue())));
					// The rider's side makes the leap that the server doesn't make itself.
					if (!m.useServerJump() && dog.m_20096_()) m.performJump(dog, e.getValue());
					break;
				}
			}
		}
		wasJumping = jump;
	}

}
