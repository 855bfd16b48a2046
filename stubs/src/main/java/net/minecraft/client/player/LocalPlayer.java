// Stand-in of Minecraft's LocalPlayer: keeps the chat messages it was shown.
package net.minecraft.client.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final List<Component> messages = new CopyOnWriteArrayList<>();

    public LocalPlayer(Level level) { super(level); }
    public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }
}
