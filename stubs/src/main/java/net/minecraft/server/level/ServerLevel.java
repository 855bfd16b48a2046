// Stand-in of Minecraft's ServerLevel: its tick advances the clock and ticks the entities.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }
    public MinecraftServer getServer() { return server; }

    public void tick() {
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            // Posts only the Post event, whereas Minecraft also posts Pre and ticks the entity
            // itself.
            if (!entity.isRemoved()) NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
