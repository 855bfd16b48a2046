/*
 * Stores a zoom step for each chunk panel as an index into ZOOM_LEVELS; an unknown panel uses
 * index 0, a 15-chunk grid. zoomIn and zoomOut move the index one step and return false without
 * change at either end. After a change, refresh rebuilds and realigns the panel's widgets so the
 * new grid size applies. WeakHashMap keys let an entry disappear once the panel is no longer
 * referenced elsewhere, and remove drops an entry explicitly.
 */
package net.welnovo.ftb.client;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;

import java.util.Map;
import java.util.WeakHashMap;

public final class ClaimMapZoom {
    /**
     * Every level is odd, so gridSize/2 leaves the player chunk in the exact centre; 65 gives
     * radius 32, with 32 chunks on each side.
     */
    private static final int[] ZOOM_LEVELS = {
            15, // sehr nah
            25,
            35,
            45,
            55,
            65  // sehr weit raus
    };

    private static final Map<ChunkScreenPanel, Integer> ZOOM_INDEX = new WeakHashMap<>();

    private ClaimMapZoom() {
    }

    public static int getGridSize(ChunkScreenPanel panel) {
        int index = ZOOM_INDEX.getOrDefault(panel, 0);
        return ZOOM_LEVELS[index];
    }

    public static int getRadius(ChunkScreenPanel panel) {
        return getGridSize(panel) / 2;
    }

    /**
     * A lower index means fewer chunks, so stepping down zooms in.
     */
    public static boolean zoomIn(ChunkScreenPanel panel) {
        int current = ZOOM_INDEX.getOrDefault(panel, 0);

        if (current <= 0) {
            return false;
        }

        ZOOM_INDEX.put(panel, current - 1);
        refresh(panel);
        return true;
    }

    public static boolean zoomOut(ChunkScreenPanel panel) {
        int current = ZOOM_INDEX.getOrDefault(panel, 0);

        if (current >= ZOOM_LEVELS.length - 1) {
            return false;
        }

        ZOOM_INDEX.put(panel, current + 1);
        refresh(panel);
        return true;
    }

    public static void remove(ChunkScreenPanel panel) {
        ZOOM_INDEX.remove(panel);
    }

    private static void refresh(ChunkScreenPanel panel) {
        panel.refreshWidgets();
        panel.alignWidgets();
    }
}
