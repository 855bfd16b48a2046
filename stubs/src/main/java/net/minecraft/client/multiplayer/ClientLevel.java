// Stand-in of Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    /**
     * Gives a copied list here; Minecraft returns an Iterable over its entities.
     */
    public List<Entity> entitiesForRendering() { return List.copyOf(entities); }
}
