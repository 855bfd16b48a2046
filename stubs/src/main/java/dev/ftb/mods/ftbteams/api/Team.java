// Stand-in of FTB Teams' Team: a player's own team or a party, with its members and chunks.
package dev.ftb.mods.ftbteams.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import dev.ftb.mods.ftblibrary.math.XZ;

public class Team {
    private final UUID id;
    private final boolean party;
    private final Set<UUID> members = new HashSet<>();
    public final Set<XZ> claimedChunks = new HashSet<>();
    public final Set<XZ> forcedChunks = new HashSet<>();

    public Team(UUID id, boolean party) { this.id = id; this.party = party; }
    public UUID getId() { return id; }
    public boolean isPartyTeam() { return party; }
    public Set<UUID> getMembers() { return members; }
}
