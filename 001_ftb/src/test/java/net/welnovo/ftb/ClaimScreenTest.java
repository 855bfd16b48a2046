/*
 * Tests the chunk-claim screen against a world and one ChunkScreen that are opened once and shared
 * by every test, so any zoom a test sets carries over unless it is undone. Scrolling over the grid
 * panel changes how many chunks the grid shows. Rendering into a fresh GuiGraphics records draw
 * operations, which the tests filter by kind and compare. Claim results reported through
 * ChunkScreenPanel.notifyChunkUpdates appear as a coloured box with text.
 */
package net.welnovo.ftb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreen;
import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;
import dev.ftb.mods.ftbchunks.client.map.MapDimension;
import dev.ftb.mods.ftbchunks.client.map.MapRegion;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Widget;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.fml.loading.ModLoader;
import net.welnovo.ftb.client.ClaimFeedback;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClaimScreenTest {
    /**
     * Created once in openScreen and never replaced, so a test that zooms must scroll back or
     * reopen the screen to leave the 225-chunk grid that the other tests expect.
     */
    private static ChunkScreen screen;

    @BeforeAll
    static void openScreen() {
        ModLoader.openWorld();
        screen = new ChunkScreen();
        screen.openGui();
    }

    /**
     * Scrolls 5 pixels inside the grid panel's top-left corner so the event lands on the panel.
     * The result tells whether the screen used the scroll, and a false result marks a zoom limit.
     */
    private static boolean scroll(double amount) {
        ChunkScreenPanel panel = screen.chunkScreenPanel;
        return screen.mouseScrolled(panel.getX() + 5, panel.getY() + 5, 0, amount);
    }

    /**
     * Renders the whole screen and keeps only the recorded operations whose first element equals
     * kind, such as "texture", "fill", "vLine" or "text". The remaining elements of each list are
     * that operation's arguments in order.
     */
    private static List<List<Object>> drawn(String kind) {
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics);
        return graphics.drawn.stream().filter(op -> op.getFirst().equals(kind)).toList();
    }

    @Test
    void wheelZoomsTheGridUntilItsBoundsAndClosingDropsTheZoom() {
        ChunkScreenPanel panel = screen.chunkScreenPanel;
        // One step out grows the grid from 15 by 15 (225 chunks) to 25 by 25 (625). Index 25 is
        // therefore the first cell of the second row, at x 0 and y 9.
        assertTrue(scroll(-1));
        assertEquals(625, panel.getChunkedPosList().size());
        Widget secondRow = panel.getWidgets().get(25);
        assertEquals(List.of(0, 9), List.of(secondRow.posX, secondRow.posY));

        // Four more steps out reach 65 by 65, where a further step is refused. Five steps back in
        // return to 15 by 15, where zooming in is refused, so the grid has six zoom sizes.
        for (int i = 0; i < 4; i++) assertTrue(scroll(-1));
        assertFalse(scroll(-1));
        assertEquals(65 * 65, panel.getChunkedPosList().size());
        for (int i = 0; i < 5; i++) assertTrue(scroll(1));
        assertFalse(scroll(1));
        assertEquals(225, panel.getChunkedPosList().size());

        // Zooms out once before closing, so seeing 225 chunks after reopening shows that closing
        // the screen resets the zoom.
        scroll(-1);
        screen.closeGui();
        screen.openGui();
        assertEquals(225, panel.getChunkedPosList().size());

        // A plain panel with a 100-pixel widget inside a 50-pixel frame still scrolls its content
        // by 16 pixels per wheel step.
        Panel other = new Panel(null) {
            @Override public void addWidgets() { add(new Widget(this)); getWidgets().getFirst().setPosAndSize(0, 0, 10, 100); }
            @Override public void alignWidgets() {}
        };
        other.setPosAndSize(0, 0, 10, 50);
        other.refreshWidgets();
        assertTrue(other.mouseScrolled(1, 1, 0, -1));
        assertEquals(16, other.getScrollY());
    }

    @Test
    void mapIsDrawnFromTheRegionsUnderTheGrid() {
        // The player stands in chunk (0, 0): the grid shows blocks -112 to 128, across regions -1 and 0.
        MapDimension dimension = MapDimension.getCurrent().orElseThrow();
        // Only the two regions added below exist, so the draw list can be compared exactly.
        dimension.getRegions().clear();
        MapRegion west = new MapRegion(dimension, XZ.of(-1, 0));
        MapRegion east = new MapRegion(dimension, XZ.of(0, 0));
        dimension.getRegions().put(west.pos, west);
        dimension.getRegions().put(east.pos, east);

        // Each entry holds the texture id, then x, y, width and height on screen, then u0, v0, u1,
        // v1. West covers u 0.78125 to 1, which is blocks -112 to -1 of its 512, in 105 pixels.
        // East covers u 0 to 0.25, which is blocks 0 to 127, in 120 pixels.
        assertEquals(List.of(
                List.of("texture", west.getRenderedMapImageTextureId(), 127, 135, 105, 120, 0.78125F, 0F, 1F, 0.25F),
                List.of("texture", east.getRenderedMapImageTextureId(), 232, 135, 120, 120, 0F, 0F, 0.25F, 0.25F)
        ), drawn("texture"));
        // The background fill spans x 127 to 352 and y 30 to 255, the same 225-pixel square that
        // the two textures fill.
        assertTrue(drawn("fill").contains(List.of("fill", 127, 30, 352, 255, 0xFF20242C)));

        // At zoom 35 the 6-pixel cells leave 15 pixels of the panel: the map ends at the last grid line.
        scroll(-1);
        scroll(-1);
        // Element 3 of a fill is its right edge. The first fill in the background colour is the
        // map backdrop.
        Object mapRight = drawn("fill").stream().filter(op -> op.getLast().equals(0xFF20242C)).findFirst().orElseThrow().get(3);
        assertEquals(drawn("vLine").getLast().get(1), mapRight);
        // Zooms back in two steps so the shared screen returns to its starting grid.
        scroll(1);
        scroll(1);
    }

    @Test
    void claimResultsAreShownAsRedOrGreenBoxes() {
        // Five chunks requested, three changed and two refused for lack of power. The first text
        // drawn is the shortage message with the changed and requested counts, on a box in
        // 0xE0A02020.
        ChunkScreenPanel.notifyChunkUpdates(5, 3, Map.of("not_enough_power", 2));
        assertEquals("Nicht genug Claim-Chunks! 3/5 geändert", drawn("text").getFirst().get(1));
        assertTrue(drawn("fill").stream().anyMatch(op -> op.getLast().equals(0xE0A02020)));

        // With every chunk changed and no errors, the success text is drawn on a box in
        // 0xE0208020.
        ChunkScreenPanel.notifyChunkUpdates(2, 2, Map.of());
        assertEquals("2 Chunks erfolgreich geändert", drawn("text").getFirst().get(1));
        assertTrue(drawn("fill").stream().anyMatch(op -> op.getLast().equals(0xE0208020)));

        ClaimFeedback.show("", false, 0L);
        // A result that changed nothing and whose only error is already_unclaimed draws no text.
        ChunkScreenPanel.notifyChunkUpdates(1, 0, Map.of("already_unclaimed", 1));
        assertTrue(drawn("text").isEmpty());
    }

    @Test
    void topPanelLosesOnlyTheMouseReferenceButton() {
        // Each top-panel widget is cast to Button, so a widget of another kind there fails the
        // test with a ClassCastException rather than an assertion.
        List<String> titles = screen.topPanel.getWidgets().stream().map(widget -> ((Button) widget).getTitle().getString()).toList();
        assertEquals(List.of("Close", "Unclaim all"), titles);
    }
}
