package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.modulargolems.content.entity.common.AbstractGolemEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Looping Tremorzilla beam sound that follows a golem while it performs its breath attack. The volume follows the
 * beam progress. At most one instance is active per golem id.
 */
public final class AtomicBeamSound extends AbstractTickableSoundInstance {

	/**
	 * Keyed by entity id. Entries are removed by stop() or when a sound stops itself while
	 * ticking.
	 */
	private static final Map<Integer, AtomicBeamSound> ACTIVE = new HashMap<>();

	private final AbstractGolemEntity<?, ?> golem;

	private AtomicBeamSound(AbstractGolemEntity<?, ?> golem) {
		super(ACSoundRegistry.TREMORZILLA_BEAM_LOOP.get(), SoundSource.HOSTILE, SoundInstance.m_235150_());
		this.golem = golem;
		this.f_119580_ = SoundInstance.Attenuation.LINEAR;
		this.f_119575_ = golem.m_20185_();
		this.f_119576_ = golem.m_20188_();
		this.f_119577_ = golem.m_20189_();
		this.f_119578_ = true;
		this.f_119579_ = 0;
		// The sound starts silent; the tick method raises it to the beam progress.
		this.f_119573_ = 0F;
	}

	/**
	 * Starts the loop when the golem begins its breath attack and stops it once the attack ends.
	 */
	public static void update(AbstractGolemEntity<?, ?> golem) {
		if (golem.isBreathAttack()) {
			// This guard stops repeated calls during one attack from queuing a second loop.
			if (!ACTIVE.containsKey(golem.m_19879_())) {
				AtomicBeamSound sound = new AtomicBeamSound(golem);
				ACTIVE.put(golem.m_19879_(), sound);
				Minecraft.m_91087_().m_91106_().m_120367_(sound);
			}
		} else {
			stop(golem);
		}
	}

	public static void stop(AbstractGolemEntity<?, ?> golem) {
		// Does nothing when no sound is registered for this id.
		AtomicBeamSound sound = ACTIVE.remove(golem.m_19879_());
		if (sound != null) {
			sound.m_119609_();
		}
	}

	/** Plays only while the golem is alive, not silent and using its breath attack. */
	@Override
	public boolean m_7767_() {
		return golem.m_6084_() && !golem.m_20067_() && golem.isBreathAttack();
	}

	@Override
	public void m_7788_() {
		if (m_7767_()) {
			this.f_119575_ = golem.m_20185_();
			this.f_119576_ = golem.m_20188_();
			this.f_119577_ = golem.m_20189_();
			// Uses the progress at the end of the tick (partial 1).
			this.f_119573_ = golem.getBeamProgress(1F);
		} else {
			this.f_119573_ = 0F;
			m_119609_();
			// The two-argument remove only drops the entry while it still maps to this instance,
			// so a newer sound for the same id survives.
			ACTIVE.remove(golem.m_19879_(), this);
		}
	}

	@Override
	public boolean m_7784_() {
		// The sound starts at zero volume and ramps up with the beam.
		return true;
	}
}
