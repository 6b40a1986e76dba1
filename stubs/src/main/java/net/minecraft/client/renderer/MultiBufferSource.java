// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type.
// BufferSource is the recorder that stands in for the game's buffers: it keeps each vertex drawn,
// by render type, and each item drawn, with where it was drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type); // getBuffer

    class BufferSource implements MultiBufferSource {
        public record ItemDraw(ItemStack stack, Vector3f position) {
        }

        private final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();
        private final List<ItemDraw> items = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            List<Vector3f> list = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            // Only each vertex's position is kept; its color, texture coordinates, overlay, light
            // and normal are dropped.
            return (x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz) -> list.add(new Vector3f(x, y, z));
        }

        /** The vertices drawn with this render type, in drawing order. */
        public List<Vector3f> vertices(RenderType type) {
            return vertices.getOrDefault(type, List.of());
        }

        /** The vertices drawn with every render type of that name, in drawing order by type. */
        public List<Vector3f> vertices(String name) {
            List<Vector3f> out = new ArrayList<>();
            vertices.forEach((type, list) -> {
                if (type.toString().equals(name)) out.addAll(list);
            });
            return out;
        }

        public List<ItemDraw> items() {
            return items;
        }

        /** Stand-in helper: the item renderer records an item drawn at the pose. */
        public void item(ItemStack stack, PoseStack pose) {
            items.add(new ItemDraw(stack, pose.m_85850_().m_252922_().getTranslation(new Vector3f())));
        }
    }
}
