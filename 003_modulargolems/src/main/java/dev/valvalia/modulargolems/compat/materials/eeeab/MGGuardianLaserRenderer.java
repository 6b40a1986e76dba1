/*
 * Draws a laser entity as textured quads: a camera-facing flare at the entity, four crossed beam
 * strips reaching the interpolated collision point, and a second flare at that point, plus a flat
 * quad on the struck block face when one is known. The render override returns early unless the
 * laser is accumulating, blends every position and angle by partialTick, and stores the radii for
 * the current phase in two fields. It then calls renderStart, renderBeam and renderEnd in that
 * order, all writing into one vertex consumer. Every quad ends in the shared four-corner helper,
 * which takes frame-based texture coordinates from strips of one 256 by 32 texture.
 */
package dev.valvalia.modulargolems.compat.materials.eeeab;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class MGGuardianLaserRenderer extends EntityRenderer<MGGuardianLaserEntity> {
    /**
     * Texture size in pixels; the UV fractions below are pixel counts over these, e.g. 0.0625 ×
     * 256 = 16 px per flare frame and 0.03125 × 32 = 1 px per beam row.
     */
    private static final float TEXTURE_WIDTH = 256.0F;
    private static final float TEXTURE_HEIGHT = 32.0F;
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("eeeabsmobs", "textures/entity/effect/guardian_laser.png");

    /**
     * Set anew on every render call and read later in the same call. drawBeam reads beamRadius
     * from this field rather than from a parameter, so the field must be set before renderBeam
     * runs.
     */
    private float quadRadius;
    private float beamRadius;

    public MGGuardianLaserRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(MGGuardianLaserEntity laser) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(MGGuardianLaserEntity laser, float yaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (!laser.isAccumulating()) return;
        // Each coordinate is blended between last tick and this tick: previous 10, current 12 and
        // partialTick 0.25 give 10.5.
        double collidePosX = laser.prevCollidePosX + (laser.collidePosX - laser.prevCollidePosX) * partialTick;
        double collidePosY = laser.prevCollidePosY + (laser.collidePosY - laser.prevCollidePosY) * partialTick;
        double collidePosZ = laser.prevCollidePosZ + (laser.collidePosZ - laser.prevCollidePosZ) * partialTick;
        double x = laser.f_19854_ + (laser.m_20185_() - laser.f_19854_) * partialTick;
        double y = laser.f_19855_ + (laser.m_20186_() - laser.f_19855_) * partialTick;
        double z = laser.f_19856_ + (laser.m_20189_() - laser.f_19856_) * partialTick;
        float beamYaw = laser.preYaw + (laser.yaw - laser.preYaw) * partialTick;
        float beamPitch = laser.prePitch + (laser.pitch - laser.prePitch) * partialTick;
        // Beam length is the straight distance from the interpolated entity position to the
        // interpolated collision point, because the beam is drawn outward from the pose origin.
        float hitLen = (float) Math.sqrt(Math.pow(collidePosX - x, 2.0D) + Math.pow(collidePosY - y, 2.0D) + Math.pow(collidePosZ - z, 2.0D));
        // While growing, both radii are multiplied by the entity's accumulate scales; otherwise
        // the base radii are used unchanged.
        if (laser.isGrowing()) {
            this.quadRadius = MGGuardianLaserEntity.QUAD_RADIUS * MGGuardianLaserEntity.ACCUMULATE_QUAD_SCALE;
            this.beamRadius = MGGuardianLaserEntity.BEAM_RADIUS * MGGuardianLaserEntity.ACCUMULATE_BEAM_SCALE;
        } else {
            this.quadRadius = MGGuardianLaserEntity.QUAD_RADIUS;
            this.beamRadius = MGGuardianLaserEntity.BEAM_RADIUS;
        }
        int animFrame = laser.animFrame(partialTick);
        VertexConsumer consumer = buffer.m_6299_(MGGuardianLaserRenderTypes.BEAM);
        this.renderStart(animFrame, poseStack, consumer, this.quadRadius, packedLight);
        // Yaw and pitch are held in radians and turned into degrees for the rotation helpers, so
        // π/2 becomes 90.
        this.renderBeam(hitLen, beamYaw * (180F / (float) Math.PI), beamPitch * (180F / (float) Math.PI), animFrame, poseStack, consumer, packedLight);
        // The end flare is drawn after moving by the offset from the entity to the collision
        // point. The push and pop keep that move from reaching anything drawn later.
        poseStack.m_85836_();
        poseStack.m_85837_(collidePosX - x, collidePosY - y, collidePosZ - z);
        this.renderEnd(animFrame, laser.blockSide, poseStack, consumer, this.quadRadius, packedLight);
        poseStack.m_85849_();
    }

    /**
     * Picks frame animFrame from the top half of the texture, 16 px per frame: frame 3 uses u
     * 0.1875 to 0.25 and v 0 to 0.5. With shifting on, the square grows by 0.2 for each step of
     * animFrame mod 4, so frame 6 adds 0.4 and the size cycles every four frames.
     */
    private void renderFlatQuad(int animFrame, PoseStack poseStack, VertexConsumer consumer, float size, int packedLight, boolean shifting) {
        float u0 = 0.0625F * animFrame;
        float v0 = 0.0F;
        float u1 = u0 + 0.0625F;
        float v1 = v0 + 0.5F;
        float shiftedSize = size + (shifting ? (animFrame % 4) * 0.2F : 0.0F);
        this.drawVertex(shiftedSize, poseStack, consumer, shiftedSize, -shiftedSize, u0, v0, v1, u1, packedLight);
    }

    /**
     * Rotates by the dispatcher's camera orientation before drawing, so the flare at the entity
     * origin faces the viewer.
     */
    private void renderStart(int animFrame, PoseStack poseStack, VertexConsumer consumer, float size, int packedLight) {
        poseStack.m_85836_();
        Quaternionf quaternion = this.f_114476_.m_253208_();
        poseStack.m_252781_(quaternion);
        this.renderFlatQuad(animFrame, poseStack, consumer, size, packedLight, false);
        poseStack.m_85849_();
    }

    /**
     * Draws the camera-facing flare at the current origin. Then, only if a struck face is given,
     * it draws a second quad with the pulsing size enabled, turned to that face's rotation plus a
     * further 90 degrees and moved 0.01 along its local negative Z so it sits just off the
     * surface.
     */
    private void renderEnd(int animFrame, Direction direction, PoseStack poseStack, VertexConsumer consumer, float size, int packedLight) {
        poseStack.m_85836_();
        Quaternionf quaternion = this.f_114476_.m_253208_();
        poseStack.m_252781_(quaternion);
        this.renderFlatQuad(animFrame, poseStack, consumer, size, packedLight, false);
        poseStack.m_85849_();
        // A null side skips only the face quad; the flare above has already been drawn.
        if (direction == null) return;
        poseStack.m_85836_();
        Quaternionf faceRotation = direction.m_253075_();
        faceRotation.mul(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_252781_(faceRotation);
        poseStack.m_252880_(0.0F, 0.0F, -0.01F);
        this.renderFlatQuad(animFrame, poseStack, consumer, size, packedLight, true);
        poseStack.m_85849_();
    }

    /**
     * The three outer rotations turn the local Y axis, along which drawBeam stretches its strip
     * from 0 to len, toward the beam's yaw and pitch. Each of the four planes then adds its own
     * turn so the strips cross.
     */
    private void renderBeam(float len, float yaw, float pitch, int animFrame, PoseStack poseStack, VertexConsumer consumer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(yaw - 90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
        // Four beam planes, each turned relative to the camera pitch
        for (int i = 0; i < 4; i++) {
            poseStack.m_85836_();
            // Camera pitch is read again for every plane; at a pitch of 30 the four turns come out
            // as 120, -120, 150 and -210 degrees.
            float cameraX = Minecraft.m_91087_().f_91063_.m_109153_().m_90589_();
            float planeYaw;
            switch (i) {
                case 0: planeYaw = cameraX + 90.0F; break;
                case 1: planeYaw = -cameraX - 90.0F; break;
                case 2: planeYaw = -cameraX + 180.0F; break;
                default: planeYaw = -cameraX - 180.0F; break;
            }
            poseStack.m_252781_(Axis.f_252436_.m_252977_(planeYaw));
            this.drawBeam(len, animFrame, poseStack, consumer, packedLight);
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    /**
     * Takes one 20 px wide, 1 px tall row from the lower half of the texture: frame 2 uses v
     * 0.5625 to 0.59375 and u 0 to 0.078125.
     */
    private void drawBeam(float len, int animFrame, PoseStack poseStack, VertexConsumer consumer, int packedLight) {
        float u0 = 0.0F;
        float v0 = 0.5F + 0.03125F * animFrame;
        float u1 = u0 + 0.078125F;
        float v1 = v0 + 0.03125F;
        this.drawVertex(len, poseStack, consumer, this.beamRadius, 0.0F, u0, v0, v1, u1, packedLight);
    }

    /**
     * Emits one quad in the local XY plane at z = 0, with x from -halfWidth to halfWidth and y from
     * yBottom to yTop. Flat quads span -size to size, while the beam spans 0 to len.
     */
    private void drawVertex(float yTop, PoseStack poseStack, VertexConsumer consumer, float halfWidth, float yBottom, float u0, float v0, float v1, float u1, int packedLight) {
        // Takes the current pose, so every corner is moved by the rotations and translations the
        // callers pushed.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        // Corners go bottom-left, top-left, top-right, bottom-right, with v0 on the bottom edge
        // and v1 on the top.
        this.drawVertex(matrix4f, normal, consumer, -halfWidth, yBottom, 0.0F, u0, v0, packedLight);
        this.drawVertex(matrix4f, normal, consumer, -halfWidth, yTop, 0.0F, u0, v1, packedLight);
        this.drawVertex(matrix4f, normal, consumer, halfWidth, yTop, 0.0F, u1, v1, packedLight);
        this.drawVertex(matrix4f, normal, consumer, halfWidth, yBottom, 0.0F, u1, v0, packedLight);
    }

    private void drawVertex(Matrix4f matrix4f, Matrix3f matrix3f, VertexConsumer consumer, float x, float y, float z, float u, float v, int packedLight) {
        // Every vertex is opaque white with no overlay, so only the texture and packedLight decide
        // how it looks. The normal is a fixed local up vector passed through the pose's normal
        // matrix.
        consumer.m_252986_(matrix4f, x, y, z).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_252939_(matrix3f, 0.0F, 1.0F, 0.0F).m_5752_();
    }

    /**
     * Always true, so the laser is drawn even when the entity's own frustum test would fail, e.g.
     * when its origin is off-screen but the beam crosses the view.
     */
    @Override
    public boolean m_5523_(MGGuardianLaserEntity laser, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }
}
