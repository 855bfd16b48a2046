// Stand-in of Minecraft's EntityRenderDispatcher: a renderer per entity type and per player skin.
package net.minecraft.client.renderer.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);
    private boolean renderHitBoxes;

    public EntityRenderDispatcher() {
        for (EntityType<?> type : List.of(EntityType.ZOMBIE, EntityType.ZOMBIE_VILLAGER, EntityType.PIGLIN, EntityType.ZOMBIFIED_PIGLIN)) {
            renderers.put(type, new LivingEntityRenderer<>(new HumanoidModel<>()));
        }
        for (EntityType<?> type : List.of(EntityType.COW, EntityType.MOOSHROOM, EntityType.PIG, EntityType.SHEEP)) {
            renderers.put(type, new LivingEntityRenderer<>(new QuadrupedModel<>()));
        }
        renderers.put(EntityType.ITEM, new EntityRenderer<>());
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) playerRenderers.put(skin, new LivingEntityRenderer<Player, HumanoidModel<Player>>(new HumanoidModel<>()));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Every player gets the wide-skin renderer here, while Minecraft picks it by the player's
        // own skin model.
        return (EntityRenderer<? super T>) (entity instanceof Player ? playerRenderers.get(PlayerSkin.Model.WIDE) : renderers.get(entity.getType()));
    }
    public <T extends Entity> int getPackedLightCoords(T entity, float partialTick) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        return renderer == null ? 0 : renderer.getPackedLightCoords(entity, partialTick);
    }

    /** Draws an entity at x, y, z relative to the camera. */
    public <T extends Entity> void render(T entity, double x, double y, double z, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super T> renderer = getRenderer(entity);
        if (renderer == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // This stub never draws hit boxes, shadows or fire, whatever shouldRenderHitBoxes says,
        // while Minecraft's dispatcher draws them after the entity.
        renderer.render(entity, 0.0F, partialTick, poseStack, buffer, packedLight);
        poseStack.popPose();
    }

    public void setRenderHitBoxes(boolean render) { renderHitBoxes = render; }
    public boolean shouldRenderHitBoxes() { return renderHitBoxes; }
}
