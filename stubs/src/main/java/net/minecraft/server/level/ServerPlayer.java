// Stand-in of Minecraft's ServerPlayer: game mode, and the messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level) { super(level); }
    /**
     * Keeps the message in the messages list instead of sending it to a client.
     */
    public void sendSystemMessage(Component message) { messages.add(message); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }
}
