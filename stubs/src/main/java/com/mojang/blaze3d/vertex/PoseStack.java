// Stand-in for Minecraft's PoseStack: a stack of real transform matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f()));
    }

    public void m_252880_(float x, float y, float z) { m_85850_().pose.translate(x, y, z); } // translate

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); } // translate

    public void m_85841_(float x, float y, float z) { m_85850_().pose.scale(x, y, z); } // scale

    public void m_252781_(Quaternionf rotation) { m_85850_().pose.rotate(rotation); } // mulPose

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().pose))); } // pushPose

    public void m_85849_() { poses.pop(); } // popPose

    public Pose m_85850_() { return poses.peek(); } // last

    public static final class Pose {
        private final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        public Matrix4f m_252922_() { return pose; } // pose

        /**
         * Inverse transpose of the pose here, so scaling by 2 halves it; Minecraft's own normal
         * matrix ignores uniform positive scaling.
         */
        public Matrix3f m_252943_() { return pose.normal(new Matrix3f()); } // normal
    }
}
