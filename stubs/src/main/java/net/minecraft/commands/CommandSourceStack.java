// Stand-in of Minecraft's CommandSourceStack: who runs a command (no entity for the console).
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
    /**
     * The broadcast flag is ignored here, whereas in Minecraft a true flag also passes the message
     * on to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { send(message.get()); }
    public void sendFailure(Component message) { send(message); }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else System.out.println(message.getString());
    }
}
