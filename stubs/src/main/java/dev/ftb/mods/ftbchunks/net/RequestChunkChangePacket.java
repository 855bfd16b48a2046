// Stand-in of FTB Chunks' claim request: the server applies it for a team and answers the client.
package dev.ftb.mods.ftbchunks.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftbchunks.client.gui.ChunkScreenPanel;
import dev.ftb.mods.ftblibrary.math.XZ;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.server.level.ServerPlayer;

public record RequestChunkChangePacket(ChunkChangeOp action, Set<XZ> chunks, Optional<UUID> teamId) {
    public enum ChunkChangeOp { CLAIM, UNCLAIM, LOAD, UNLOAD }

    public static void handle(RequestChunkChangePacket message, NetworkManager.PacketContext context) {
        FTBTeamsAPI.TeamManager manager = FTBTeamsAPI.api().getManager();
        Team team = message.teamId().flatMap(manager::getTeamByID).orElseGet(() -> manager.getTeamForPlayer((ServerPlayer) context.getPlayer()).orElseThrow());
        Map<String, Integer> problems = new HashMap<>();
        int changed = 0;
        for (XZ chunk : message.chunks()) {
            boolean done = switch (message.action()) {
                // A claim succeeds whenever this team's own set lacks the chunk; other teams'
                // claims and claim limits, which FTB Chunks checks, are not consulted.
                case CLAIM -> team.claimedChunks.add(chunk);
                case UNCLAIM -> team.claimedChunks.remove(chunk);
                case LOAD -> team.claimedChunks.contains(chunk) && team.forcedChunks.add(chunk);
                case UNLOAD -> team.forcedChunks.remove(chunk);
            };
            if (done) changed++;
            else problems.merge(message.action() == ChunkChangeOp.CLAIM ? "already_claimed" : "not_claimed", 1, Integer::sum);
        }
        ChunkScreenPanel.notifyChunkUpdates(message.chunks().size(), changed, problems);
    }
}
