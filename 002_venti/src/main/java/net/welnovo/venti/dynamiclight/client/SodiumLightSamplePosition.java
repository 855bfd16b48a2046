/*
 * Gives each thread its own reusable mutable block position, created on first use, so callers can
 * set coordinates without allocating.
 */
package net.welnovo.venti.dynamiclight.client;

import net.minecraft.core.BlockPos;

public final class SodiumLightSamplePosition {
    private static final ThreadLocal<BlockPos.MutableBlockPos> POSITION =
        ThreadLocal.withInitial(BlockPos.MutableBlockPos::new);

    private SodiumLightSamplePosition() {
    }

    public static BlockPos.MutableBlockPos get() {
        return POSITION.get();
    }
}
