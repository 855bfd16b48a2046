/*
 * Drives dynamic lighting from the client frame loop: before each frame it hands the
 * DynamicLightManager singleton the client, its level renderer and the current wall-clock time in
 * milliseconds.
 */
package net.welnovo.venti.dynamiclight.client;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

/**
 * Refreshes the light sources once per rendered frame; the manager itself limits rebuilds.
 */
@EventBusSubscriber(modid = "venti", value = Dist.CLIENT)
public final class DynamicLightEvents {
    private DynamicLightEvents() {
    }

    @SubscribeEvent
    public static void onRenderFrame(RenderFrameEvent.Pre event) {
        Minecraft minecraft = Minecraft.getInstance();
        DynamicLightManager.get().refresh(minecraft, minecraft.levelRenderer, System.currentTimeMillis());
    }
}
