// Stand-in of FTB Teams' request to open the team screen; the integrated server answers by opening it on the client.
package dev.ftb.mods.ftbteams.net;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class OpenGUIMessage {
    private OpenGUIMessage() {}

    public static void sendToServer() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.execute(() -> minecraft.setScreen(new Screen(Component.literal("My Team"))));
    }
}
