// Stand-in of Minecraft's EntityRenderer: draws nothing; the entity's light comes from the level.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class EntityRenderer<T extends Entity> {
    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}

    public final int getPackedLightCoords(T entity, float partialTick) {
        BlockPos pos = entity.blockPosition();
        // Burning entities do not get full block light here, while Minecraft lights them at 15.
        return LightTexture.pack(entity.level().getBlockLight(pos), entity.level().getSkyLight(pos));
    }
}
