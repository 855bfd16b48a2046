// Stand-in of FTB Chunks' claim screen: a top panel of buttons and the claim grid.
package dev.ftb.mods.ftbchunks.client.gui;

import dev.ftb.mods.ftblibrary.icon.Icons;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.Button;
import dev.ftb.mods.ftblibrary.ui.Panel;
import dev.ftb.mods.ftblibrary.ui.SimpleButton;

import net.minecraft.network.chat.Component;

public class ChunkScreen extends BaseScreen {
    public final CustomTopPanel topPanel = new CustomTopPanel();
    public final ChunkScreenPanel chunkScreenPanel = new ChunkScreenPanel(this);

    @Override public void addWidgets() { add(topPanel); add(chunkScreenPanel); }

    @Override
    public void alignWidgets() {
        topPanel.setPosAndSize(0, 0, width, 20);
        chunkScreenPanel.setPosAndSize((width - 225) / 2, 30, 225, 225);
    }

    public class CustomTopPanel extends Panel {
        private final Button closeButton = new SimpleButton(this, Component.literal("Close"), Icons.INFO, (button, mouse) -> closeGui());
        private final Button mouseReferenceButton = new SimpleButton(this, Component.literal("Mouse reference"), Icons.INFO, (button, mouse) -> {});
        /**
         * Clicking does nothing in this stub; FTB Chunks' button unclaims the team's chunks.
         */
        private final Button unclaimAllButton = new SimpleButton(this, Component.literal("Unclaim all"), Icons.INFO, (button, mouse) -> {});

        public CustomTopPanel() { super(ChunkScreen.this); }
        @Override public void addWidgets() { add(closeButton); add(mouseReferenceButton); add(unclaimAllButton); }

        @Override
        public void alignWidgets() {
            for (int i = 0; i < getWidgets().size(); i++) getWidgets().get(i).setPosAndSize(2 + i * 18, 2, 16, 16);
        }
    }
}
