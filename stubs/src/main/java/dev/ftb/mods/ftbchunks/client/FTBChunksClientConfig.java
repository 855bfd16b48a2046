// Stand-in of FTB Chunks' client settings.
package dev.ftb.mods.ftbchunks.client;

import dev.ftb.mods.ftblibrary.snbt.config.BooleanValue;

/**
 * These values are fixed here; FTB Chunks reads them from its client config file.
 */
public final class FTBChunksClientConfig {
    public static final BooleanValue MINIMAP_RETICLE = new BooleanValue(true);
    public static final BooleanValue MINIMAP_24_HOUR_CLOCK = new BooleanValue(false);

    private FTBChunksClientConfig() {}
}
