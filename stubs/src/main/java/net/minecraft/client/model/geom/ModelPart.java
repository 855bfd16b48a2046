// Stand-in of Minecraft's ModelPart: a pivot with rotations, cubes in model pixels and named children.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

public class ModelPart {
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children = new LinkedHashMap<>();

    public ModelPart(float x, float y, float z, Cube... cubes) { this.x = x; this.y = y; this.z = z; this.cubes = List.of(cubes); }
    public ModelPart addChild(String name, ModelPart child) { children.put(name, child); return this; }
    public boolean hasChild(String name) { return children.containsKey(name); }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        // This stub never scales the part, while Minecraft's ModelPart also scales by xScale,
        // yScale and zScale when they are not 1.
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    public static class Cube {
        public final float minX, minY, minZ, maxX, maxY, maxZ;

        public Cube(float x, float y, float z, float width, float height, float depth) {
            minX = x; minY = y; minZ = z; maxX = x + width; maxY = y + height; maxZ = z + depth;
        }
    }
}
