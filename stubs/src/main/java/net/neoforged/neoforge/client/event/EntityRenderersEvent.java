// Stand-in of NeoForge's EntityRenderersEvent.AddLayers: the entity and player-skin renderers to add layers to.
package net.neoforged.neoforge.client.event;

import java.util.Set;

import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class AddLayers extends EntityRenderersEvent {
        private final EntityRenderDispatcher dispatcher;

        public AddLayers(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }
        public Set<EntityType<?>> getEntityTypes() { return dispatcher.renderers.keySet(); }
        public EntityRenderer<?> getRenderer(EntityType<?> type) { return dispatcher.renderers.get(type); }
        public Set<PlayerSkin.Model> getSkins() { return dispatcher.playerRenderers.keySet(); }
        public EntityRenderer<? extends Player> getSkin(PlayerSkin.Model skin) { return dispatcher.playerRenderers.get(skin); }
    }
}
