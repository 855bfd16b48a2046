/*
 * Declares a mixin on FTBChunksClient that adds no members or injections.
 */
package net.welnovo.ftb.mixin;

import dev.ftb.mods.ftbchunks.client.FTBChunksClient;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = FTBChunksClient.class, remap = false)
public abstract class MinimapCrossLinesMixin {

}
