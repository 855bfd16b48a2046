/*
 * Draws a square window of the FTB Chunks map, centred on the player's chunk, into a screen
 * rectangle. render derives the chunk window from the zoom grid size held by ClaimMapZoom. It
 * converts that window to block bounds and to the range of map regions it overlaps, fills a
 * background, then calls renderRegion once per region. renderRegion draws the overlapping part of
 * that region's map texture, scaling each axis separately into the matching share of the
 * rectangle. Regions that the dimension returns as null leave the background showing.
 */
package net.welnovo.ftb.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;
import dev.ftb.mods.ftbchunks.client.map.MapDimension;
import dev.ftb.mods.ftbchunks.client.map.MapRegion;
import dev.ftb.mods.ftblibrary.icon.Color4I;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftblibrary.ui.GuiHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.ChunkPos;

public final class ClaimMapRenderer {
    /**
     * A region spans 32 chunks × 16 blocks = 512 blocks. The code uses REGION_PIXELS both as a
     * region's width in blocks and as its texture width, which assumes one texel per block.
     */
    private static final int CHUNK_SIZE = 16;        // FTB Chunks
    private static final int REGION_CHUNKS = 32;     // FTB Chunks
    private static final int REGION_PIXELS = 512;    // FTB Chunks

    private ClaimMapRenderer() {
    }

    public static void render(
            ChunkScreenPanel panel,
            GuiGraphics graphics,
            int x,
            int y,
            int width,
            int height
    ) {
        Minecraft minecraft = Minecraft.getInstance();

        if (minecraft.player == null) {
            return;
        }

        MapDimension dimension = MapDimension.getCurrent().orElse(null);

        if (dimension == null) {
            return;
        }

        // Example: grid 15 gives radius 7 (integer division). With the player in chunk x=100, the
        // window covers chunks 93..107 (exclusive end 108), and the player sits at index 7, the
        // centre.
        int gridSize = ClaimMapZoom.getGridSize(panel);
        int radius = gridSize / 2;

        ChunkPos playerChunk = minecraft.player.chunkPosition();

        int minChunkX = playerChunk.x - radius;
        int minChunkZ = playerChunk.z - radius;
        int maxChunkXExclusive = minChunkX + gridSize;
        int maxChunkZExclusive = minChunkZ + gridSize;

        // Continuing the example, chunk 93 starts at block 1488 and the exclusive end is
        // 108*16=1728, so 240 blocks are visible.
        int minBlockX = minChunkX * CHUNK_SIZE;
        int minBlockZ = minChunkZ * CHUNK_SIZE;
        int maxBlockX = maxChunkXExclusive * CHUNK_SIZE;
        int maxBlockZ = maxChunkZExclusive * CHUNK_SIZE;

        int totalBlocksX = maxBlockX - minBlockX;
        int totalBlocksZ = maxBlockZ - minBlockZ;

        // floorDiv assigns negative chunks to the correct region, so chunk -1 falls in region -1,
        // not 0. The max uses the last visible chunk (exclusive end minus 1), so chunks 93..107
        // span regions 2..3 and never an extra region.
        int minRegionX = Math.floorDiv(minChunkX, REGION_CHUNKS);
        int minRegionZ = Math.floorDiv(minChunkZ, REGION_CHUNKS);
        int maxRegionX = Math.floorDiv(maxChunkXExclusive - 1, REGION_CHUNKS);
        int maxRegionZ = Math.floorDiv(maxChunkZExclusive - 1, REGION_CHUNKS);

        // The opaque fill covers areas whose region is missing or only partly drawn.
        graphics.fill(x, y, x + width, y + height, 0xFF20242C);

        for (int regionZ = minRegionZ; regionZ <= maxRegionZ; regionZ++) {
            for (int regionX = minRegionX; regionX <= maxRegionX; regionX++) {
                renderRegion(
                        dimension,
                        graphics,
                        regionX,
                        regionZ,
                        minBlockX,
                        minBlockZ,
                        maxBlockX,
                        maxBlockZ,
                        totalBlocksX,
                        totalBlocksZ,
                        x,
                        y,
                        width,
                        height
                );
            }
        }
    }

    private static void renderRegion(
            MapDimension dimension,
            GuiGraphics graphics,
            int regionX,
            int regionZ,
            int visibleMinBlockX,
            int visibleMinBlockZ,
            int visibleMaxBlockX,
            int visibleMaxBlockZ,
            int visibleBlockWidth,
            int visibleBlockHeight,
            int screenX,
            int screenY,
            int screenWidth,
            int screenHeight
    ) {
        MapRegion region = dimension.getRegion(XZ.of(regionX, regionZ));

        if (region == null) {
            return;
        }

        int regionBlockX = regionX * REGION_PIXELS;
        int regionBlockZ = regionZ * REGION_PIXELS;

        int regionMaxBlockX = regionBlockX + REGION_PIXELS;
        int regionMaxBlockZ = regionBlockZ + REGION_PIXELS;

        // Clips the region's block span to the visible window. An empty overlap means the region
        // has nothing on screen.
        int intersectionMinX = Math.max(visibleMinBlockX, regionBlockX);
        int intersectionMinZ = Math.max(visibleMinBlockZ, regionBlockZ);
        int intersectionMaxX = Math.min(visibleMaxBlockX, regionMaxBlockX);
        int intersectionMaxZ = Math.min(visibleMaxBlockZ, regionMaxBlockZ);

        if (intersectionMinX >= intersectionMaxX || intersectionMinZ >= intersectionMaxZ) {
            return;
        }

        // Offsets of the overlap inside the region's texture, from 0 to 512.
        int sourceX = intersectionMinX - regionBlockX;
        int sourceZ = intersectionMinZ - regionBlockZ;
        int sourceEndX = intersectionMaxX - regionBlockX;
        int sourceEndZ = intersectionMaxZ - regionBlockZ;

        // Both ends of each edge use the same rounding formula, so neighbouring regions meet at
        // the same pixel without gaps or overlap. Example: window 1488..1728 (240 blocks), 200 px
        // wide at x=0. Region 3 begins at block 1536, so its start is round(48/240*200)=40 and its
        // end is round(240/240*200)=200.
        int destinationX = screenX
                + (int) Math.round((double) (intersectionMinX - visibleMinBlockX) / visibleBlockWidth * screenWidth);

        int destinationY = screenY
                + (int) Math.round((double) (intersectionMinZ - visibleMinBlockZ) / visibleBlockHeight * screenHeight);

        int destinationEndX = screenX
                + (int) Math.round((double) (intersectionMaxX - visibleMinBlockX) / visibleBlockWidth * screenWidth);

        int destinationEndY = screenY
                + (int) Math.round((double) (intersectionMaxZ - visibleMinBlockZ) / visibleBlockHeight * screenHeight);

        int destinationWidth = destinationEndX - destinationX;
        int destinationHeight = destinationEndY - destinationY;

        // A slice that rounds to zero pixels is skipped.
        if (destinationWidth <= 0 || destinationHeight <= 0) {
            return;
        }

        // Binds the region's rendered map texture to slot 0, which drawTexturedRect samples.
        int textureId = region.getRenderedMapImageTextureId();

        RenderSystem.setShaderTexture(0, textureId);

        // UVs are fractions of the region texture. In the example above, source 0..192 gives u
        // from 0 to 0.375.
        float u0 = sourceX / (float) REGION_PIXELS;
        float v0 = sourceZ / (float) REGION_PIXELS;
        float u1 = sourceEndX / (float) REGION_PIXELS;
        float v1 = sourceEndZ / (float) REGION_PIXELS;

        GuiHelper.drawTexturedRect(
                graphics,
                destinationX,
                destinationY,
                destinationWidth,
                destinationHeight,
                Color4I.WHITE,
                u0,
                v0,
                u1,
                v1
        );
    }
}
