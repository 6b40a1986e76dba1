package dev.valvalia.modulargolems.compat.materials.alexscaves.client;

import com.github.alexmodguy.alexscaves.server.entity.item.MagneticWeaponEntity;
import com.github.alexmodguy.alexscaves.server.item.ACItemRegistry;
import com.github.alexthe666.citadel.client.render.LightningBoltData;
import com.github.alexthe666.citadel.client.render.LightningRender;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Vector4f;

/**
 * Draws a Citadel lightning tether between each magnetic weapon and its controller after entities are rendered, for
 * controllers that are living entities but not players.
 */
public class MagneticWeaponLightningRenderer {
	/**
	 * One LightningRender per weapon UUID, so each tether keeps its own bolt state across frames;
	 * a tether not drawn in a frame is let go.
	 */
	private static final Map<UUID, LightningRender> RENDERS = new HashMap<>();

	public static void register() {
		MinecraftForge.EVENT_BUS.addListener(MagneticWeaponLightningRenderer::onStage);
	}

	private static void onStage(RenderLevelStageEvent event) {
		// All other render stages are ignored, so this runs once per frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES)
			return;
		Minecraft mc = Minecraft.m_91087_();
		// No client level is loaded, so there are no entities to scan.
		if (mc.f_91073_ == null)
			return;
		Vec3 cam = event.getCamera().m_90583_();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource.BufferSource source = mc.m_91269_().m_110104_();
		float partial = event.getPartialTick();
		Set<UUID> drawn = new HashSet<>();
		for (Entity entity : mc.f_91073_.m_104735_()) {
			if (entity instanceof MagneticWeaponEntity weapon) {
				Entity controller = weapon.getController();
				// Only non-player living controllers whose weapon carries an item.
				if (controller instanceof LivingEntity living && !(controller instanceof Player) && !weapon.getItemStack().m_41619_()) {
					// Hand offset; the side depends on whether the main hand holds a galena gauntlet.
					float yBodyRot = Mth.m_14179_(partial, living.f_20884_, living.f_20883_);
					boolean mainHand = living.m_21120_(InteractionHand.MAIN_HAND).m_150930_(ACItemRegistry.GALENA_GAUNTLET.get());
					// The offset scales with the entity's width and height and turns with the
					// interpolated body yaw. Holding a galena gauntlet in the main hand flips the
					// side.
					var handOffset = new Vec3(living.m_20205_() * (mainHand ? -0.75F : 0.75F),
							living.m_20206_() * 0.85F,
							living.m_20205_() * -0.1F)
							.m_82524_((float) Math.toRadians(-yBodyRot));
					// From slightly in front of the hand to just above the weapon.
					Vec3 from = living.m_20318_(partial).m_82549_(handOffset).m_82549_(living.m_20252_(partial).m_82541_().m_82490_(0.75D));
					// The tether ends 0.24 above the weapon's position.
					Vec3 to = weapon.m_20182_().m_82520_(0.0D, 0.24F, 0.0D);
					// More segments and less spread the farther the weapon is.
					int segCount = Mth.m_14045_((int) weapon.m_20270_(living) + 2, 3, 30);
					// Spread is (10 - d) / 10 * 0.2, clamped to 0.01..0.2. d = 0 gives 0.2, d = 5
					// gives 0.1, and d >= 9.5 gives 0.01.
					float spread = Mth.m_14036_((10f - weapon.m_20270_(living)) / 10f * 0.2F, 0.01F, 0.2F);
			// Color shifts from blue towards red as the weapon returns.
			float returnProgress = weapon.getReturnProgress(partial);
			// RGB runs from (0.1, 0.1, 0.9) at returnProgress 0 to (1.0, 0.1, 0.1) at 1, with
			// alpha fixed at 0.8.
			LightningBoltData.BoltRenderInfo info = new LightningBoltData.BoltRenderInfo(0.0F, spread, 0.0F, 0.0F,
					new Vector4f(0.1F + returnProgress * 0.9F, 0.1F, 0.9F - returnProgress * 0.8F, 0.8F), 0.1F);
			// A lifespan of 1 with no fade means each frame's bolt replaces the last.
			LightningBoltData bolt = new LightningBoltData(info, from, to, segCount)
					.size(0.1F)
					.lifespan(1)
					.spawn(LightningBoltData.SpawnFunction.CONSECUTIVE)
					.fade(LightningBoltData.FadeFunction.NONE);
					LightningRender render = RENDERS.computeIfAbsent(weapon.m_20148_(), k -> new LightningRender());
					drawn.add(weapon.m_20148_());
					poseStack.m_85836_();
					// from and to are world coordinates, so the pose is shifted by the negated
					// camera position.
					poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
					render.update(weapon, bolt, partial);
					render.render(partial, poseStack, source);
					poseStack.m_85849_();
				}
			}
		}
		RENDERS.keySet().retainAll(drawn);
	}
}
