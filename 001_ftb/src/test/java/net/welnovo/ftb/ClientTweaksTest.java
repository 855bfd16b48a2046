/*
 * Checks that starting the client turns the minimap reticle setting off and force-hides the team
 * sidebar button, while the claims sidebar button stays visible.
 */
package net.welnovo.ftb;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ftb.mods.ftbchunks.client.FTBChunksClientConfig;
import dev.ftb.mods.ftblibrary.api.sidebar.SidebarButton;
import dev.ftb.mods.ftblibrary.sidebar.SidebarButtonManager;

import java.util.Map;
import java.util.stream.Collectors;

import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.Test;

class ClientTweaksTest {
    @Test
    void clientStartTurnsTheReticleOffAndHidesOnlyTheTeamButton() {
        ModLoader.startClient();

        assertFalse(FTBChunksClientConfig.MINIMAP_RETICLE.get());
        // Maps each sidebar button's id to its force-hidden flag. Collectors.toMap throws on
        // duplicate ids, so two buttons sharing an id would fail this test.
        Map<String, Boolean> hidden = SidebarButtonManager.INSTANCE.buttons.stream()
                .collect(Collectors.toMap(button -> button.getId().toString(), SidebarButton::isForceHidden));
        assertTrue(hidden.get("ftbteams:my_team"));
        assertFalse(hidden.get("ftbchunks:claims"));
    }
}
