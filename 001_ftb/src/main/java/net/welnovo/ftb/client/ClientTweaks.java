/*
 * Runs on the client only, on the mod event bus. At client setup it turns off the FTB Chunks
 * minimap reticle and registers a sidebar listener that force-hides the FTB Teams "my_team"
 * button. apply is public and may be called again: the config write repeats on every call, but the
 * initialized flag ensures the listener is registered only once.
 */
package net.welnovo.ftb.client;

import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButtonCreatedEvent;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "ventiftb", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientTweaks {
    private static boolean initialized = false;

    private static final ResourceLocation FTB_TEAMS_BUTTON =
            ResourceLocation.fromNamespaceAndPath("ftbteams", "my_team");

    private ClientTweaks() {
    }

    /**
     * Client setup runs before FTB Library creates its sidebar buttons, so the listener sees them all.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        apply();
    }

    public static void apply() {
        try {
            // Any failure from the config write is printed and does not stop listener registration
            // below.
            FTBChunksClientConfig.MINIMAP_RETICLE.set(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (initialized) {
            return;
        }

        initialized = true;

        SidebarButtonCreatedEvent.EVENT.register(event -> {
            // Matches by button id, so all other sidebar buttons stay visible.
            if (FTB_TEAMS_BUTTON.equals(event.getButton().getId())) {
                event.getButton().setForceHidden(true);
            }
        });
    }
}
