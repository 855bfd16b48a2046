// Stand-in of FTB Chunks' side button panel of the large map.
package dev.ftb.mods.ftbchunks.client.gui;

import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.SimpleButton;
import dev.ftb.mods.ftblibrary.ui.Theme;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

class MapScreenButtonPanel extends Panel {
    private final Button claimChunksButton = new SimpleButton(this, Component.literal("Claim chunks"), Icons.INFO, (button, mouse) -> new ChunkScreen().openGui());
    /**
     * Dimension and Waypoints do nothing when clicked here, whereas FTB Chunks switches the shown
     * dimension and opens its waypoint manager.
     */
    private final Button dimensionButton = new SimpleButton(this, Component.literal("Dimension"), Icons.INFO, (button, mouse) -> {});
    private final Button infoButton = new SimpleButton(this, Component.literal("Info"), Icons.INFO, (button, mouse) -> {});
    private final Button waypointManagerButton = new SimpleButton(this, Component.literal("Waypoints"), Icons.INFO, (button, mouse) -> {});

    MapScreenButtonPanel(Panel screen) { super(screen); }
    @Override public void addWidgets() { add(claimChunksButton); add(dimensionButton); add(infoButton); add(waypointManagerButton); }

    @Override
    public void alignWidgets() {
        for (int i = 0; i < getWidgets().size(); i++) getWidgets().get(i).setPosAndSize(1, 1 + i * 18, 16, 16);
    }

    @Override
    public void drawBackground(GuiGraphics graphics, Theme theme, int x, int y, int w, int h) { graphics.fill(x, y, x + w, y + h, 0x80000000); }
}
