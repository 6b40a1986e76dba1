/*
 * Throws Alex's Caves spears for mobs on top of the generic throwable behaviour. The Kind picks
 * which spear entity is built and which throw sound plays. Extinction spears fly faster. When
 * their use count reaches zero on the server, they also summon a ring of dinosaur spirits owned by
 * the thrower.
 */
package dev.valvalia.mob_weapon_api.integration.alexscaves;

import com.github.alexmodguy.alexscaves.server.enchantment.ACEnchantmentRegistry;
import com.github.alexmodguy.alexscaves.server.entity.ACEntityRegistry;
import com.github.alexmodguy.alexscaves.server.entity.item.DinosaurSpiritEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.ExtinctionSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.FrostmintSpearEntity;
import com.github.alexmodguy.alexscaves.server.entity.item.LimestoneSpearEntity;
import com.github.alexmodguy.alexscaves.server.misc.ACSoundRegistry;

import dev.valvalia.mob_weapon_api.api.projectile.ProjectileWeaponUser;
import dev.valvalia.mob_weapon_api.example.behavior.ThrowableBehavior;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

public class SpearBehavior extends ThrowableBehavior {

	public enum Kind {
		LIMESTONE(ACSoundRegistry.LIMESTONE_SPEAR_THROW),
		EXTINCTION(ACSoundRegistry.EXTINCTION_SPEAR_THROW),
		FROSTMINT(ACSoundRegistry.FROSTMINT_SPEAR_THROW);

		/**
		 * The throw sound for this kind, read each time a spear is built.
		 */
		private final RegistryObject<SoundEvent> sound;

		Kind(RegistryObject<SoundEvent> sound) {
			this.sound = sound;
		}
	}

	/**
	 * Fixed per instance; it selects the speed, the entity class and whether spirits are summoned.
	 */
	private final Kind kind;

	public SpearBehavior(Kind kind) {
		this.kind = kind;
	}

	@Override
	public float getSpeed(ItemStack stack, Projectile proj) {
		return kind == Kind.EXTINCTION ? 3.5F : 2.5F;
	}

	@Override
	public void tickUsing(ProjectileWeaponUser user, ItemStack using, int count) {
		if (kind != Kind.EXTINCTION) return;
		if (count != 0) return;
		var golem = user.user();
		var level = golem.m_9236_();
		if (level.f_46443_) return;
		level.m_6269_(null, golem, ACSoundRegistry.EXTINCTION_SPEAR_SUMMON.get(), SoundSource.PLAYERS, 1F, 1.0F);
		// Three spirits, plus one per Herd Phalanx level. Level 1 gives 4 spirits spaced 360 / 4 =
		// 90° apart.
		int heads = 3;
		heads += using.getEnchantmentLevel(ACEnchantmentRegistry.HERD_PHALANX.get());
		float rotateBy = 360.0F / heads;

		for (int i = 0; i < heads; ++i) {
			var spirit = ACEntityRegistry.DINOSAUR_SPIRIT.get().m_20615_(level);
			// If the spirit cannot be created, the summon stops early and the spirits already
			// spawned remain.
			if (spirit == null) break;
			spirit.m_20359_(golem);
			spirit.setDinosaurType(DinosaurSpiritEntity.DinosaurType.GROTTOCERATOPS);
			spirit.setPlayerUUID(golem.m_20148_());
			spirit.setRotateOffset(i * rotateBy);
			level.m_7967_(spirit);
		}
	}

	@Override
	protected Projectile getProjectile(ProjectileWeaponUser user, ItemStack using, LivingEntity target, int count) {
		var golem = user.user();
		var level = golem.m_9236_();
		AbstractArrow spear = switch (kind) {
			case LIMESTONE -> new LimestoneSpearEntity(level, golem, using);
			case EXTINCTION -> new ExtinctionSpearEntity(level, golem, using);
			case FROSTMINT -> new FrostmintSpearEntity(level, golem, using);
		};
		// A spear thrown by a mob can't be picked up.
		spear.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
		level.m_6263_(null, golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), kind.sound.get(), SoundSource.PLAYERS, 1, 1);
		return spear;
	}

}
