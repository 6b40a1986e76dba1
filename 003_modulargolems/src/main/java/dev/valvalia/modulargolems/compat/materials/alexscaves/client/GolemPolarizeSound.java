/*
 * Plays a looping azure or scarlet shield hum that follows a golem's position each tick. It starts
 * at volume 0.7 and pitch 1, with linear attenuation and no repeat delay. Each tick it checks that
 * the golem is alive, not removed and still passes keepAlive, a predicate the caller supplies.
 * When any check fails, the sound stops, and nothing in this class restarts it.
 */
package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.function.Predicate;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Looping resistor shield hum, azure or scarlet, that follows a golem while it is alive, not removed and
 * {@code keepAlive} still holds.
 */
public class GolemPolarizeSound extends AbstractTickableSoundInstance {
	private final AbstractGolemEntity<?, ?> golem;
	private final boolean azure;
	/**
	 * Tested every tick against the golem, so the caller decides when the hum ends.
	 */
	private final Predicate<AbstractGolemEntity<?, ?>> keepAlive;

	public GolemPolarizeSound(AbstractGolemEntity<?, ?> golem, boolean azure,
							  Predicate<AbstractGolemEntity<?, ?>> keepAlive) {
		super(azure ? ACSoundRegistry.RESITOR_SHIELD_AZURE_LOOP.get() : ACSoundRegistry.RESITOR_SHIELD_SCARLET_LOOP.get(),
				SoundSource.PLAYERS, SoundInstance.m_235150_());
		this.golem = golem;
		this.azure = azure;
		this.keepAlive = keepAlive;
		this.f_119578_ = true;
		this.f_119579_ = 0;
		this.f_119580_ = SoundInstance.Attenuation.LINEAR;
		this.f_119573_ = 0.7F;
		this.f_119574_ = 1F;
		this.f_119575_ = golem.m_20185_();
		this.f_119576_ = golem.m_20186_();
		this.f_119577_ = golem.m_20189_();
	}

	/**
	 * Lets the caller check which of the two loops this instance plays.
	 */
	public boolean isAzure() {
		return azure;
	}

	/**
	 * Stops this sound immediately.
	 */
	public void stopSound() {
		this.m_119609_();
	}

	@Override
	public void m_7788_() {
		// All three conditions must hold; failing any one stops the sound.
		if (golem.m_6084_() && !golem.m_213877_() && keepAlive.test(golem)) {
			this.f_119575_ = golem.m_20185_();
			this.f_119576_ = golem.m_20186_();
			this.f_119577_ = golem.m_20189_();
		} else {
			this.m_119609_();
		}
	}

	public boolean m_7784_() {
		return true;
	}
}
