// Stand-in of Architectury's NetworkManager: the context a packet is handled in.
package dev.architectury.networking;

import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private NetworkManager() {}

    public interface PacketContext {
        Player getPlayer();
    }
}
