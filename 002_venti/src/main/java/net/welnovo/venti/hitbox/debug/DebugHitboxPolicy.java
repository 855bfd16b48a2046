/*
 * Permits the debug hitbox toggle only in creative or spectator mode; a null mode is refused.
 */
package net.welnovo.venti.hitbox.debug;

import net.minecraft.world.level.GameType;

public final class DebugHitboxPolicy {
    private DebugHitboxPolicy() {
    }

    public static boolean allows(GameType gameType) {
        return gameType == GameType.CREATIVE || gameType == GameType.SPECTATOR;
    }
}
