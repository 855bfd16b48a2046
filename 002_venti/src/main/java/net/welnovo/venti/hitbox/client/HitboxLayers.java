/*
 * When renderer layers are registered, goes through the renderer of every entity type and every
 * player skin model and attaches a HitboxFeatureRenderer to each one that is a
 * LivingEntityRenderer. Other renderers are left as they are.
 */
package net.welnovo.venti.hitbox.client;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Adds the hitbox recorder to every living entity renderer, player skins included.
 */
@EventBusSubscriber(modid = "venti", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class HitboxLayers {
    private HitboxLayers() {
    }

    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (EntityType<?> type : event.getEntityTypes()) {
            // If a lookup returns null, the instanceof test in addLayer is false and nothing is
            // added.
            addLayer(event.getRenderer(type));
        }
        for (PlayerSkin.Model skin : event.getSkins()) {
            addLayer(event.getSkin(skin));
        }
    }

    /**
     * Raw types are used because the renderer's entity and model types are not known here. Each
     * new layer is built from the same renderer it is added to.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addLayer(EntityRenderer<?> renderer) {
        if (renderer instanceof LivingEntityRenderer livingRenderer) {
            livingRenderer.addLayer(new HitboxFeatureRenderer<>(livingRenderer));
        }
    }
}
