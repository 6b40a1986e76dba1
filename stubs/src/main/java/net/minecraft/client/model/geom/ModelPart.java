// Stand-in for Minecraft's ModelPart: a part with its pose, boxes and named children. Drawing a
// box hands its eight corners, placed by the pose stack, to the vertex consumer.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public Stream<ModelPart> m_171331_() { // getAllParts
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_233560_(PartPose pose) { // setInitialPose
        initialPose = pose;
        m_233569_();
    }

    public void m_233569_() { // resetPose
        PartPose p = initialPose;
        setPose(p.f_171405_, p.f_171406_, p.f_171407_, p.f_171408_, p.f_171409_, p.f_171410_);
    }

    public void m_104315_(ModelPart o) { // copyFrom
        setPose(o.f_104200_, o.f_104201_, o.f_104202_, o.f_104203_, o.f_104204_, o.f_104205_);
    }

    private void setPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
        f_104203_ = xRot;
        f_104204_ = yRot;
        f_104205_ = zRot;
    }

    public void m_104299_(PoseStack pose) { // translateAndRotate
        pose.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }

    public void m_104301_(PoseStack pose, VertexConsumer buffer, int light, int overlay) { // render
        m_104306_(pose, buffer, light, overlay, 1, 1, 1, 1);
    }

    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) { // render
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        for (Cube cube : cubes) {
            // Each box gives only its eight corners, once each, with zero texture coordinates and
            // normals, where the game emits four vertices, with UVs and a normal, for each of the
            // six faces.
            for (int i = 0; i < 8; i++) {
                var v = pose.m_85850_().m_252922_().transform(new Vector4f(
                        (i & 1) == 0 ? cube.minX : cube.maxX, (i & 2) == 0 ? cube.minY : cube.maxY, (i & 4) == 0 ? cube.minZ : cube.maxZ, 16).div(16));
                buffer.m_5954_(v.x, v.y, v.z, red, green, blue, alpha, 0, 0, overlay, light, 0, 0, 0);
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    public static class Cube {
        final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            this.minX = minX;
            this.minY = minY;
            this.minZ = minZ;
            this.maxX = maxX;
            this.maxY = maxY;
            this.maxZ = maxZ;
        }
    }
}
