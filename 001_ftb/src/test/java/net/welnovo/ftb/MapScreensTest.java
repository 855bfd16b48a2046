/*
 * Tests the large map screen's side buttons, the PNG map export and the minimap clock, using one
 * world and one LargeMapScreen opened for the whole class. Each test sets up its case by swapping
 * the client team manager or the regions of the current dimension, then refreshes or renders the
 * screen. An export is a click followed by a wait for an empty task queued on
 * FTBChunksClient.MAP_EXECUTOR and one rendered frame. Only after these steps is the output folder
 * listed and the status, chat link and image pixels checked.
 */
package net.welnovo.ftb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbchunks.client.FTBChunksClient;
import dev.ftb.mods.ftbchunks.client.gui.LargeMapScreen;
import dev.ftb.mods.ftbchunks.client.map.MapDimension;
import dev.ftb.mods.ftbchunks.client.map.MapRegion;
import dev.ftb.mods.ftbchunks.client.minimap.components.GameTimeComponent;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.Widget;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.ModLoader;
import net.welnovo.ftb.client.MapExporter;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapScreensTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private static LargeMapScreen screen;
    private static MapDimension dimension;

    @BeforeAll
    static void openMap() {
        ModLoader.openWorld();
        screen = new LargeMapScreen();
        screen.openGui();
        dimension = MapDimension.getCurrent().orElseThrow();
    }

    /**
     * Finds a side-panel button by its displayed title, or returns null when none matches; tests
     * use null to assert that a button is absent. Every widget in the panel is cast to Button.
     */
    private static Button button(String title) {
        return (Button) ((Panel) screen.buttonPanel).getWidgets().stream()
                .filter(widget -> ((Button) widget).getTitle().getString().equals(title)).findFirst().orElse(null);
    }

    /**
     * Builds a region at region coordinates (x, 0) with every pixel set to argb and registers it
     * under its position. Map.put replaces any region already stored at that position.
     */
    private static MapRegion region(int x, int argb) {
        MapRegion region = new MapRegion(dimension, XZ.of(x, 0));
        Arrays.fill(region.colors, argb);
        dimension.getRegions().put(region.pos, region);
        return region;
    }

    /**
     * Points the game directory at a temporary folder, clicks export, and waits for an empty task
     * queued behind the export work before running one frame. The files are returned sorted by
     * name so that tile order is predictable.
     */
    private static List<Path> export(Path gameDirectory) throws Exception {
        MINECRAFT.gameDirectory = gameDirectory.toFile();
        button("Map als PNG exportieren").onClicked(0);
        FTBChunksClient.MAP_EXECUTOR.submit(() -> { }).get();
        MINECRAFT.renderFrame();
        try (Stream<Path> files = Files.list(gameDirectory.resolve("screenshots/ftb-map-exports"))) {
            return files.sorted().toList();
        }
    }

    @Test
    void sidePanelKeepsClaimingForPartiesAndAddsTeamAndExportButtons() {
        // The boolean given to Team decides whether Claim chunks appears: with true it stays, with
        // false it is gone, and it is also gone when the client team manager is null.
        FTBTeamsAPI.api().clientManager = new FTBTeamsAPI.ClientTeamManager(new Team(UUID.randomUUID(), true));
        screen.refreshWidgets();
        List<String> titles = ((Panel) screen.buttonPanel).getWidgets().stream().map(widget -> ((Button) widget).getTitle().getString()).toList();
        assertEquals(List.of("Claim chunks", "Waypoints", "Team bearbeiten", "Map als PNG exportieren"), titles);
        Widget team = button("Team bearbeiten");
        Widget export = button("Map als PNG exportieren");
        // The team and export buttons share column x 1 and sit 18 pixels apart, at y 37 and y 55.
        assertEquals(List.of(1, 37, 1, 55), List.of(team.posX, team.posY, export.posX, export.posY));

        FTBTeamsAPI.api().clientManager = new FTBTeamsAPI.ClientTeamManager(new Team(UUID.randomUUID(), false));
        screen.refreshWidgets();
        assertEquals(null, button("Claim chunks"));
        FTBTeamsAPI.api().clientManager = null;
        screen.refreshWidgets();
        assertEquals(null, button("Claim chunks"));

        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics);
        // The first two operations drawn are the side panel's backdrop, 18 pixels wide and 270
        // tall, and a divider line at x 17.
        assertEquals(List.of(List.of("fill", 0, 0, 18, 270, 0xFF20242C), List.of("vLine", 17, 0, 270, 0xFF4B5160)), graphics.drawn.subList(0, 2));

        button("Team bearbeiten").onClicked(0);
        MINECRAFT.renderFrame();
        // After the click and one frame, the current screen is titled My Team. openGui then brings
        // the map screen back for the later tests.
        assertEquals("My Team", MINECRAFT.screen.getTitle().getString());
        screen.openGui();
    }

    @Test
    void exportWritesTheMapAsPngWithALinkAndAGreenStatus(@TempDir Path directory) throws Exception {
        dimension.getRegions().clear();
        // Regions -1 and 0 sit side by side. One pixel of the east region is half-transparent, to
        // check that alpha survives the export.
        region(-1, 0xFF112233);
        MapRegion east = region(0, 0xFF445566);
        east.colors[1] = 0x80ABCDEF;

        List<Path> files = export(directory);
        assertEquals(1, files.size());
        assertTrue(files.getFirst().getFileName().toString().matches("ftb-map_minecraft_overworld_[-_0-9]+\\.png"));
        BufferedImage image = ImageIO.read(files.getFirst().toFile());
        // Two 512-pixel regions make a 1024 by 512 image. West pixels start at x 0 and east pixels
        // at x 512, so x 513 on row 0 holds east's colors[1].
        assertEquals(List.of(1024, 512), List.of(image.getWidth(), image.getHeight()));
        assertEquals(List.of(0xFF112233, 0xFF445566, 0x80ABCDEF), List.of(image.getRGB(0, 0), image.getRGB(512, 0), image.getRGB(513, 0)));

        Component link = MINECRAFT.player.messages.getLast();
        assertTrue(link.getString().startsWith("[Map-"));
        // The click event of the chat link carries the absolute, normalized path of the single
        // written file.
        assertEquals(files.getFirst().toAbsolutePath().normalize().toString(), link.getStyle().clickEvent().value());
        assertEquals(MapExporter.StatusType.SUCCESS, MapExporter.getStatusType());
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics);
        // The success status is drawn as green 0xFF55FF55 text at x 198, y 17.
        assertTrue(graphics.drawn.stream().anyMatch(op -> op.equals(List.of("text", "Map exportiert", 198, 17, 0xFF55FF55))));
    }

    @Test
    void wideMapsAreWrittenAsTilesAndEmptyOnesAreRefused(@TempDir Path directory) throws Exception {
        dimension.getRegions().clear();
        // Regions 0 and 16 are 16 regions apart, so the export is split into two tiles named with
        // _x_y suffixes. The second tile holds only region 16 and is 512 pixels wide. With several
        // files, the chat link points to the export folder instead of a single file.
        region(0, 0xFF112233);
        region(16, 0xFF445566);
        List<Path> files = export(directory);
        assertEquals(2, files.size());
        assertTrue(files.get(0).toString().endsWith("_0_0.png") && files.get(1).toString().endsWith("_1_0.png"));
        assertEquals(512, ImageIO.read(files.get(1).toFile()).getWidth());
        assertEquals(directory.resolve("screenshots/ftb-map-exports").toAbsolutePath().normalize().toString(),
                MINECRAFT.player.messages.getLast().getStyle().clickEvent().value());

        // With no regions at all, the export is refused with a no-data status, and the exporter is
        // not left in the exporting state.
        dimension.getRegions().clear();
        button("Map als PNG exportieren").onClicked(0);
        FTBChunksClient.MAP_EXECUTOR.submit(() -> { }).get();
        assertEquals("Keine Kartendaten vorhanden", MapExporter.getStatusText());
        assertFalse(MapExporter.isExporting());
    }

    @Test
    void minimapShowsGameTimeIn24HourForm() {
        // Day time 8000 reads 14:00, since tick 0 is 06:00 and each 1000 ticks is one hour: 6 + 8
        // = 14.
        MINECRAFT.level.setDayTime(8000);
        GuiGraphics graphics = new GuiGraphics();
        new GameTimeComponent().render(graphics, MINECRAFT.font, 0, 0);
        assertEquals("14:00", graphics.drawn.getFirst().get(1));
    }
}
