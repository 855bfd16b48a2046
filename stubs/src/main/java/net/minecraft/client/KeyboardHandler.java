// Stand-in of Minecraft's KeyboardHandler: F3 debug keys, of which B toggles hitbox display.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    /** Called with the key pressed while F3 is held; true when the key was handled. */
    public boolean handleDebugKeys(int key) {
        if (key != GLFW.GLFW_KEY_B) return false;
        var dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        dispatcher.setRenderHitBoxes(!dispatcher.shouldRenderHitBoxes());
        return true;
    }
}
