// Stand-in of Minecraft's client: its world, screen, helpers, task queue and a frame that draws the level's entities.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public File gameDirectory = new File(".");
    public final Font font = new Font();
    public final Options options = new Options();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    /**
     * This stub always queues the task until renderFrame, while Minecraft runs it at once when it
     * is called on the render thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
    }

    /** One frame: queued tasks run, RenderFrameEvent.Pre is posted, then every other entity is drawn from the camera at the player's eyes. */
    public void renderFrame() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        NeoForge.EVENT_BUS.post(new RenderFrameEvent.Pre());
        if (level == null || player == null) return;
        Camera camera = gameRenderer.getMainCamera();
        camera.setPosition(new Vec3(player.getX(), player.getEyeY(), player.getZ()));
        Vec3 eye = camera.getPosition();
        for (Entity entity : level.entitiesForRendering()) {
            // Only first person is imitated: the player is never drawn and the camera stays at the
            // eyes, unlike Minecraft's third-person views.
            if (entity == player) continue;
            entityRenderDispatcher.render(entity, entity.getX() - eye.x, entity.getY() - eye.y, entity.getZ() - eye.z, 1.0F,
                    new PoseStack(), null, entityRenderDispatcher.getPackedLightCoords(entity, 1.0F));
        }
    }
}
