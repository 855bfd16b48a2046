/*
 * Stops chunk claim and force-load requests when server-side handling starts, and rejects them
 * unless the requesting player resolves to a party team; all other actions pass through. The
 * handler gets the target team from the helper below. The helper prefers a team id carried in the
 * packet if the player is a member, and otherwise uses the player's own team. Any failure there
 * yields null, which leads to rejection.
 */
package net.welnovo.ftb.mixin;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftbchunks.net.RequestChunkChangePacket;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RequestChunkChangePacket.class, remap = false)
public abstract class RequestChunkChangePacketMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private static void ventiftb$teamsOnlyClaims(
            RequestChunkChangePacket packet,
            NetworkManager.PacketContext context,
            CallbackInfo ci
    ) {
        // Only CLAIM and LOAD are checked; every other op returns without touching ci, so the
        // original handler runs as normal.
        if (packet.action() != RequestChunkChangePacket.ChunkChangeOp.CLAIM
                && packet.action() != RequestChunkChangePacket.ChunkChangeOp.LOAD) return;

        // Without a server-side player there is nobody to check or notify, so the request is
        // dropped with no message.
        if (!(context.getPlayer() instanceof ServerPlayer player)) { ci.cancel(); return; }

        var team = ventiftb$getTargetTeam(player, packet);
        // A non-party team is treated the same as no team at all.
        if (team == null || !team.isPartyTeam()) {
            player.sendSystemMessage(
                    Component.literal("Du musst in einem Team sein, um Chunks zu claimen.")
                            .withStyle(ChatFormatting.RED)
            );
            // Cancelling at HEAD means the original handler never runs, so nothing is claimed or
            // loaded.
            ci.cancel();
        }
    }

    private static Team ventiftb$getTargetTeam(ServerPlayer player, RequestChunkChangePacket packet) {
        try {
            var manager = FTBTeamsAPI.api().getManager();

            // an explicit team id in the packet takes precedence over the player's own team,
            // as long as the player is a member of that team
            Optional<UUID> maybeTargetId = packet.teamId();
            if (maybeTargetId.isPresent()) {
                Team target = manager.getTeamByID(maybeTargetId.get()).orElse(null);
                // An unknown id or a team the player doesn't belong to falls through to the
                // player's own team instead of failing.
                if (target != null && target.getMembers().contains(player.getUUID())) {
                    return target;
                }
            }

            return manager.getTeamForPlayer(player).orElse(null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
