/*
 * Exports one FTB Chunks dimension's map as PNG files and reports progress through a shared status
 * that screens read each frame. export sets a busy flag and hands the work to the FTB Chunks map
 * executor. doExport first re-renders every region's image, then stitches the region images into
 * tiles of at most 8192 pixels per side and writes each tile. Progress runs from 0 to 50% while
 * rendering and from 50 to 100% while writing tiles. When done, a clickable chat link to the file
 * or folder is posted on the game thread.
 */
package net.welnovo.ftb.client;

import com.mojang.blaze3d.platform.NativeImage;

import dev.ftb.mods.ftbchunks.client.FTBChunksClient;
import dev.ftb.mods.ftbchunks.client.map.MapDimension;
import dev.ftb.mods.ftbchunks.client.map.MapRegion;
import dev.ftb.mods.ftbchunks.client.map.RenderMapImageTask;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;

public final class MapExporter {
    /**
     * Width and height in pixels of one region image in the output; region coordinates are
     * multiplied by it to get pixel offsets.
     */
    private static final int REGION_SIZE = 512;
    /**
     * Largest side of one output PNG; maps wider or taller than this are split into several tile
     * files.
     */
    private static final int TILE_SIZE = 8192;

    /**
     * Blocks overlapping exports; export sets it before submitting and the executor task's finally
     * block clears it.
     */
    private static volatile boolean exporting = false;
    private static volatile String statusText = "";
    private static volatile StatusType statusType = StatusType.NONE;
    /**
     * Wall-clock millisecond after which a non-WORKING status is cleared; Long.MAX_VALUE while
     * working.
     */
    private static volatile long statusUntil = 0L;

    private MapExporter() {}

    public enum StatusType {
        NONE,
        WORKING,
        SUCCESS,
        ERROR
    }

    public static boolean isExporting() {
        return exporting;
    }

    public static String getStatusText() {
        // Expiry happens lazily on read: once the deadline passes, a SUCCESS or ERROR message is
        // wiped here, while a WORKING message stays until it is replaced.
        if (System.currentTimeMillis() > statusUntil && statusType != StatusType.WORKING) {
            statusText = "";
            statusType = StatusType.NONE;
        }

        return statusText;
    }

    public static StatusType getStatusType() {
        // Called first so that an expired status resets the type to NONE together with the text.
        getStatusText();
        return statusType;
    }

    public static void setStatus(String text, StatusType type) {
        statusText = text;
        statusType = type;

        // Working messages never expire; finished or failed ones stay visible for five seconds
        // after being set.
        if (type == StatusType.WORKING) {
            statusUntil = Long.MAX_VALUE;
        } else {
            statusUntil = System.currentTimeMillis() + 5_000L;
        }
    }

    public static void export(MapDimension dimension) {
        if (dimension == null) {
            setStatus("Keine FTB-Map gefunden", StatusType.ERROR);
            return;
        }

        // A second request while an export runs only changes the text; the running export's next
        // progress update overwrites it.
        if (exporting) {
            setStatus("Export läuft bereits...", StatusType.WORKING);
            return;
        }

        exporting = true;
        setStatus("Exportiere Map...", StatusType.WORKING);

        // Runs off the render thread. Any throwable, including an ArithmeticException from an
        // oversized map, ends as an error status, and finally frees the flag for the next export.
        FTBChunksClient.MAP_EXECUTOR.submit(() -> {
            try {
                doExport(dimension);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                setStatus("Export fehlgeschlagen", StatusType.ERROR);
            } finally {
                exporting = false;
            }
        });
    }

    private static void doExport(MapDimension dimension) throws IOException {
        Collection<MapRegion> regionCollection = dimension.getRegions().values();

        if (regionCollection.isEmpty()) {
            setStatus("Keine Kartendaten vorhanden", StatusType.ERROR);
            return;
        }

        // A single snapshot used by both passes and by regions.size() in the progress maths.
        List<MapRegion> regions = new ArrayList<>(regionCollection);

        int minRegionX = Integer.MAX_VALUE;
        int minRegionZ = Integer.MAX_VALUE;
        int maxRegionX = Integer.MIN_VALUE;
        int maxRegionZ = Integer.MIN_VALUE;

        // Bounding box in region coordinates, so regions with negative coordinates are shifted to
        // the image's left or top edge.
        for (MapRegion region : regions) {
            int x = region.pos.x();
            int z = region.pos.z();

            minRegionX = Math.min(minRegionX, x);
            minRegionZ = Math.min(minRegionZ, z);
            maxRegionX = Math.max(maxRegionX, x);
            maxRegionZ = Math.max(maxRegionZ, z);
        }

        // Computed in long so the multiplication cannot overflow before the check; for example,
        // regions from x = -1 to 2 give (2 - (-1) + 1) * 512 = 2048 pixels.
        long widthLong = ((long) maxRegionX - minRegionX + 1L) * REGION_SIZE;
        long heightLong = ((long) maxRegionZ - minRegionZ + 1L) * REGION_SIZE;

        if (widthLong <= 0L || heightLong <= 0L) {
            setStatus("Ungültige Kartengröße", StatusType.ERROR);
            return;
        }

        Path outputDirectory = Minecraft.getInstance().gameDirectory.toPath().resolve("screenshots").resolve("ftb-map-exports");
        Files.createDirectories(outputDirectory);

        String dimensionName = dimension.dimension.location().toString().replace(':', '_').replace('/', '_');

        LocalDateTime now = LocalDateTime.now();
        String filenameTimestamp = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));
        String chatTimestamp = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss"));

        // toIntExact throws if a side exceeds int range, and export turns that into an error
        // status.
        int totalWidth = Math.toIntExact(widthLong);
        int totalHeight = Math.toIntExact(heightLong);

        // Ceiling division: a width of 10240 gives (10240 + 8191) / 8192 = 2 tiles, the second one
        // 2048 pixels wide.
        int tilesX = (totalWidth + TILE_SIZE - 1) / TILE_SIZE;
        int tilesZ = (totalHeight + TILE_SIZE - 1) / TILE_SIZE;

        int currentRegion = 0;

        for (MapRegion region : regions) {
            currentRegion++;

            // Re-renders each region's image before stitching; a failing region is only logged so
            // the remaining regions still export.
            try {
                new RenderMapImageTask(region).runMapTask();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // First half of the progress: region 3 of 6 gives round(0.5 * 50) = 25%.
            int percent = (int) Math.round((double) currentRegion / regions.size() * 50D);
            setStatus("Exportiere Map... " + percent + "%", StatusType.WORKING);
        }

        int totalTiles = tilesX * tilesZ;
        int processedTiles = 0;
        Path singleFile = null;

        for (int tileZ = 0; tileZ < tilesZ; tileZ++) {
            for (int tileX = 0; tileX < tilesX; tileX++) {
                int tileStartX = tileX * TILE_SIZE;
                int tileStartZ = tileZ * TILE_SIZE;

                int tileWidth = Math.min(TILE_SIZE, totalWidth - tileStartX);
                int tileHeight = Math.min(TILE_SIZE, totalHeight - tileStartZ);

                // A new ARGB image starts fully transparent, so areas without a region image stay
                // transparent.
                BufferedImage output = new BufferedImage(tileWidth, tileHeight, BufferedImage.TYPE_INT_ARGB);

                // Every region is tested against every tile; regions without a rendered image are
                // skipped.
                for (MapRegion region : regions) {
                    NativeImage nativeImage = region.getRenderedMapImage();

                    if (nativeImage == null) {
                        continue;
                    }

                    int globalRegionX = (region.pos.x() - minRegionX) * REGION_SIZE;
                    int globalRegionZ = (region.pos.z() - minRegionZ) * REGION_SIZE;

                    // Skips regions whose 512-pixel square lies wholly outside this tile; a partly
                    // overlapping region gets a negative or overhanging offset that copyRegion
                    // clips.
                    if (globalRegionX + REGION_SIZE <= tileStartX
                            || globalRegionZ + REGION_SIZE <= tileStartZ
                            || globalRegionX >= tileStartX + tileWidth
                            || globalRegionZ >= tileStartZ + tileHeight) {
                        continue;
                    }

                    copyRegion(nativeImage, output, globalRegionX - tileStartX, globalRegionZ - tileStartZ);
                }

                String filename;

                // A single tile gets a plain name; otherwise the tile column and row are appended,
                // for example _1_0 for the second tile in the first row.
                if (tilesX == 1 && tilesZ == 1) {
                    filename = "ftb-map_" + dimensionName + "_" + filenameTimestamp + ".png";
                } else {
                    filename = "ftb-map_" + dimensionName + "_" + filenameTimestamp + "_" + tileX + "_" + tileZ + ".png";
                }

                Path outputFile = outputDirectory.resolve(filename);
                ImageIO.write(output, "PNG", outputFile.toFile());
                output.flush();

                if (tilesX == 1 && tilesZ == 1) {
                    singleFile = outputFile;
                }

                processedTiles++;

                // Second half of the progress: tile 1 of 4 gives 50 + round(12.5) = 63%.
                int percent = 50 + (int) Math.round((double) processedTiles / totalTiles * 50D);
                setStatus("Exportiere Map... " + percent + "%", StatusType.WORKING);
            }
        }

        // The link opens the single PNG, or the output folder when the map was split into tiles.
        if (tilesX == 1 && tilesZ == 1) {
            setStatus("Map exportiert", StatusType.SUCCESS);
            sendExportLink(singleFile, "Map-" + chatTimestamp);
        } else {
            setStatus("Map exportiert", StatusType.SUCCESS);
            sendExportLink(outputDirectory, "Map-" + chatTimestamp);
        }
    }

    /**
     * Posts a clickable chat line that opens the given path. It is queued onto the game thread
     * with execute because doExport runs on the executor, and it is dropped when no player is
     * present.
     */
    private static void sendExportLink(Path path, String label) {
        if (path == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();

        minecraft.execute(() -> {
            if (minecraft.player == null) {
                return;
            }

            Component link = Component.literal("[" + label + "]")
                    .withStyle(style -> style
                            .withColor(ChatFormatting.AQUA)
                            .withUnderlined(true)
                            .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, path.toAbsolutePath().normalize().toString()))
                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Öffnen")))
                    );

            minecraft.player.displayClientMessage(link, false);
        });
    }

    /**
     * Copies up to 512 by 512 pixels of a region image into the tile at the given offset. Each
     * pixel is clipped against the tile bounds, so partial overlaps and negative offsets work.
     * Capping at REGION_SIZE keeps a larger source image from spilling into neighbouring regions'
     * area.
     */
    private static void copyRegion(NativeImage source, BufferedImage destination, int destinationX, int destinationY) {
        int sourceWidth = Math.min(REGION_SIZE, source.getWidth());
        int sourceHeight = Math.min(REGION_SIZE, source.getHeight());

        for (int y = 0; y < sourceHeight; y++) {
            int targetY = destinationY + y;

            if (targetY < 0 || targetY >= destination.getHeight()) {
                continue;
            }

            for (int x = 0; x < sourceWidth; x++) {
                int targetX = destinationX + x;

                if (targetX < 0 || targetX >= destination.getWidth()) {
                    continue;
                }

                // NativeImage stores pixels as ABGR, BufferedImage expects ARGB
                int abgr = source.getPixelRGBA(x, y);
                int alpha = (abgr >>> 24) & 0xFF;
                int blue = (abgr >>> 16) & 0xFF;
                int green = (abgr >>> 8) & 0xFF;
                int red = abgr & 0xFF;

                // For example, ABGR 0xFF0000FF, an opaque pure red, becomes ARGB 0xFFFF0000.
                int argb = (alpha << 24) | (red << 16) | (green << 8) | blue;
                destination.setRGB(targetX, targetY, argb);
            }
        }
    }
}
