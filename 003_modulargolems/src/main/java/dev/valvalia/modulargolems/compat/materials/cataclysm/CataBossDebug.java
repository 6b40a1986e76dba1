/*
 * Logs Cataclysm boss attack-state changes from a living-tick handler, plus optional periodic
 * attack-tick traces. Nothing runs unless ENABLED is set. Two static maps, keyed by the int from
 * m_19879_, carry each entity's last seen state and last traced tick from one call to the next.
 */
package dev.valvalia.modulargolems.compat.materials.cataclysm;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import dev.valvalia.modulargolems.init.ModularGolems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;

public class CataBossDebug {

	/**
	 * Master switch checked first; TRACE_TICKS and TRACE_INTERVAL only take effect while it is
	 * true.
	 */
	public static boolean ENABLED = false;
	public static boolean TRACE_TICKS = false;
	public static int TRACE_INTERVAL = 5;

	private static final Map<Integer, Integer> LAST_STATE = new HashMap<>();
	private static final Map<Integer, Integer> LAST_TICK = new HashMap<>();

	public static void onLivingTick(LivingEvent.LivingTickEvent event) {
		if (!ENABLED) return;
		LivingEntity e = event.getEntity();
		if (e.m_9236_().f_46443_) return;
		if (!(e instanceof Internal_Animation_Monster boss)) return;

		int state = boss.getAttackState();
		// put returns the previous value, so an entity's first call yields null and logs "?" as
		// the old state.
		Integer prev = LAST_STATE.put(e.m_19879_(), state);
		if (prev == null || prev != state) {
			// Resetting the baseline to 0 delays the first trace in a new state until attackTicks
			// reaches TRACE_INTERVAL.
			LAST_TICK.put(e.m_19879_(), 0);
			ModularGolems.LOGGER.info("[CataBossDebug] {} attackState {} -> {} (attackTicks {})",
					e.m_6095_(), prev == null ? "?" : prev, state, boss.attackTicks);
		} else if (TRACE_TICKS && state > 0) {
			int tick = boss.attackTicks;
			// remember the tick of the last trace line so one is logged every TRACE_INTERVAL ticks
			Integer last = LAST_TICK.get(e.m_19879_());
			// With an interval of 5 and a stored 0, tick 5 logs and stores 5, tick 8 is skipped,
			// and tick 10 logs.
			if (last == null || tick - last >= TRACE_INTERVAL) {
				LAST_TICK.put(e.m_19879_(), tick);
				ModularGolems.LOGGER.info("[CataBossDebug] {} attackState {} attackTicks {}",
						e.m_6095_(), state, tick);
			}
		}
	}
}
