// Stand-in of FTB Teams' API: the server's team manager, the client's view of its team, and /ftbteams.
package dev.ftb.mods.ftbteams.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class FTBTeamsAPI {
    private static final API INSTANCE = new API();

    private FTBTeamsAPI() {}
    public static API api() { return INSTANCE; }

    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.literal("ftbteams", null)
                .then(Commands.literal("info", Commands.reply("Team info")))
                .then(Commands.literal("redirect_chat", Commands.reply("Chat redirected to your team"))));
    }

    public static final class API {
        private final TeamManager manager = new TeamManager();
        /** Set once the client has the server's team data. */
        public ClientTeamManager clientManager;

        public TeamManager getManager() { return manager; }
        public boolean isClientManagerLoaded() { return clientManager != null; }
        public ClientTeamManager getClientManager() { return clientManager; }
    }

    public static final class TeamManager {
        private final Map<UUID, Team> teams = new HashMap<>();

        public Optional<Team> getTeamByID(UUID id) { return Optional.ofNullable(teams.get(id)); }

        /** The party the player is in, else his own team, made on first use with the player's id. */
        public Optional<Team> getTeamForPlayer(ServerPlayer player) {
            return teams.values().stream().filter(team -> team.isPartyTeam() && team.getMembers().contains(player.getUUID())).findFirst()
                    .or(() -> Optional.of(teams.computeIfAbsent(player.getUUID(), id -> { Team own = new Team(id, false); own.getMembers().add(id); return own; })));
        }

        public Team createParty(ServerPlayer owner) {
            Team party = new Team(UUID.randomUUID(), true);
            party.getMembers().add(owner.getUUID());
            teams.put(party.getId(), party);
            return party;
        }
    }

    public record ClientTeamManager(Team selfTeam) {}
}
