/*
 * Tests the server-side rules on FTB commands, team chat and chunk claims in one world opened for
 * the class. Commands run through the server's command system with a player's source, and the test
 * reads back that player's chat messages. Chunk requests go straight to
 * RequestChunkChangePacket.handle for chunk (3, 4), as if sent by the given player.
 */
package net.welnovo.ftb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;

import dev.ftb.mods.ftbchunks.net.RequestChunkChangePacket;
import dev.ftb.mods.ftbchunks.net.RequestChunkChangePacket.ChunkChangeOp;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ServerRulesTest {
    private static final String SURVIVAL_REFUSAL = "Dieser Befehl ist im Survival-Modus nicht verfügbar.";
    private static final String TEAM_CHAT_REFUSAL = "Team-Chat ist deaktiviert.";
    private static final XZ CHUNK = XZ.of(3, 4);
    private static MinecraftServer server;

    @BeforeAll
    static void openWorld() {
        server = ModLoader.openWorld();
    }

    /**
     * Each call makes a new player in the overworld with the given game mode, so every test works
     * with players that have no earlier history.
     */
    private static ServerPlayer player(GameType mode) {
        ServerPlayer player = new ServerPlayer(server.overworld());
        player.gameMode.changeGameModeForPlayer(mode);
        return player;
    }

    /**
     * Clears the player's messages first, so the returned strings are only what this one command
     * produced.
     */
    private static List<String> run(ServerPlayer player, String command) {
        player.messages.clear();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return player.messages.stream().map(Component::getString).toList();
    }

    /**
     * Sends a change request for the single chunk CHUNK, handled as though it had arrived from
     * player.
     */
    private static void request(ServerPlayer player, ChunkChangeOp op, Optional<UUID> teamId) {
        RequestChunkChangePacket.handle(new RequestChunkChangePacket(op, Set.of(CHUNK), teamId), () -> player);
    }

    @Test
    void ftbCommandsAreRefusedAndHiddenInSurvivalOnly() {
        ServerPlayer survival = player(GameType.SURVIVAL);
        // In survival, both commands, including a doubled slash and mixed case, get the refusal
        // text. The command tree sent to that player lists only teammsg and tm.
        assertEquals(List.of(SURVIVAL_REFUSAL), run(survival, "/ftbchunks"));
        assertEquals(List.of(SURVIVAL_REFUSAL), run(survival, "//FTBTeams info"));
        assertEquals(List.of("teammsg", "tm"), server.getCommands().sendCommands(survival));

        ServerPlayer creative = player(GameType.CREATIVE);
        // In creative, the same commands run normally, and the tree includes ftbchunks, ftbteams
        // and ftblibrary.
        assertEquals(List.of("FTB Chunks"), run(creative, "/ftbchunks"));
        assertEquals(List.of("Team info"), run(creative, "ftbteams info"));
        assertTrue(server.getCommands().sendCommands(creative).containsAll(List.of("ftbchunks", "ftbteams", "ftblibrary")));

        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        // Run from the server's own command source, ftblibrary executes and returns 1.
        assertEquals(1, dispatcher.execute(dispatcher.parse("ftblibrary", server.createCommandSourceStack())));
    }

    @Test
    void teamChatIsRefusedInEveryGameMode() {
        ServerPlayer creative = player(GameType.CREATIVE);
        // The refusal covers the tm alias, TeamMsg in mixed case without an argument, and
        // redirect_chat, even in creative.
        for (String command : List.of("/tm hi", "/TeamMsg", "/ftbteams redirect_chat")) {
            assertEquals(List.of(TEAM_CHAT_REFUSAL), run(creative, command), command);
        }
        // A command that merely starts with tm is not refused as team chat.
        assertFalse(run(creative, "/tmx").contains(TEAM_CHAT_REFUSAL));
    }

    @Test
    void claimingAndLoadingNeedAPartyTeam() {
        FTBTeamsAPI.TeamManager manager = FTBTeamsAPI.api().getManager();
        ServerPlayer loner = player(GameType.SURVIVAL);
        Team own = manager.getTeamForPlayer(loner).orElseThrow();
        // A player whose own team is not a party gets the German message, and nothing is claimed.
        request(loner, ChunkChangeOp.CLAIM, Optional.empty());
        assertEquals("Du musst in einem Team sein, um Chunks zu claimen.", loner.messages.getLast().getString());
        assertTrue(own.claimedChunks.isEmpty());

        ServerPlayer member = player(GameType.SURVIVAL);
        Team party = manager.createParty(member);
        // Claiming and then loading the same chunk both succeed without any message, and the chunk
        // ends up forced for the party.
        request(member, ChunkChangeOp.CLAIM, Optional.empty());
        request(member, ChunkChangeOp.LOAD, Optional.empty());
        assertEquals(Set.of(CHUNK), party.forcedChunks);
        assertTrue(member.messages.isEmpty());

        // A team the loner isn't in counts as his own team, which is no party.
        party.claimedChunks.clear();
        request(loner, ChunkChangeOp.CLAIM, Optional.of(party.getId()));
        assertTrue(party.claimedChunks.isEmpty());

        own.claimedChunks.add(CHUNK);
        loner.messages.clear();
        // Unclaiming is not limited to parties: the loner frees his own team's chunk and gets no
        // message.
        request(loner, ChunkChangeOp.UNCLAIM, Optional.empty());
        assertTrue(own.claimedChunks.isEmpty());
        assertTrue(loner.messages.isEmpty());
    }
}
