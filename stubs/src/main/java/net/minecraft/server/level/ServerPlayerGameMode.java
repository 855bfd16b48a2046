// Stand-in of Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType gameType = GameType.SURVIVAL;

    public GameType getGameModeForPlayer() { return gameType; }
    /**
     * Returns true even when the mode is unchanged, whereas Minecraft returns false then.
     */
    public boolean changeGameModeForPlayer(GameType type) { gameType = type; return true; }
}
