package net.welnovo.ftb.mixin;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftbchunks.net.RequestChunkChangePacket;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RequestChunkChangePacket.class, remap = false)
public abstract class RequestChunkChangePacketMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private static void ventiftb$teamsOnlyClaims(
            RequestChunkChangePacket p,
            NetworkManager.PacketContext ctx,
            CallbackInfo ci
    ) {
        // Only claiming and force-loading are gated; every other operation falls through to the
        // original handler unchanged.
        if (p.action() != RequestChunkChangePacket.ChunkChangeOp.CLAIM
                && p.action() != RequestChunkChangePacket.ChunkChangeOp.LOAD) return;

        // Without a server player there is no team to check, so the whole request is dropped.
        if (!(ctx.getPlayer() instanceof net.minecraft.server.level.ServerPlayer sp)) { ci.cancel(); return; }

        var team = ventiftb$getTargetTeam(sp, p);
        // A missing team, including a failed lookup, counts the same as a player without a party
        // team.
        if (team == null || !team.isPartyTeam()) {
            sp.sendSystemMessage(
                    net.minecraft.network.chat.Component.literal("Du musst in einem Team sein, um Chunks zu claimen.")
                            .withStyle(net.minecraft.ChatFormatting.RED)
            );
            ci.cancel();
        }
    }

    private static Team ventiftb$getTargetTeam(ServerPlayer sp, RequestChunkChangePacket p) {
        try {
            var api = FTBTeamsAPI.api();
            var tm = api.getManager();

            // an explicit team id in the packet takes precedence over the player's own team,
            // as long as the player is a member of that team
            Optional<UUID> maybeTargetId = p.teamId();
            if (maybeTargetId.isPresent()) {
                Team target = tm.getTeamByID(maybeTargetId.get()).orElse(null);
                // A target the player isn't a member of is ignored and falls back to the player's
                // own team.
                if (target != null && target.getMembers().contains(sp.getUUID())) {
                    return target;
                }
            }

            return tm.getTeamForPlayer(sp).orElse(null);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
}
