/*
 * Client-side singleton that refreshes light sources no more often than every 50 ms while the
 * level stays the same. It collects players holding glowing items and dropped glowing items around
 * the local player, then builds a stabilized snapshot. The snapshot is swapped in, and only the
 * render sections whose light changed are marked dirty. Light queries read whichever snapshot is
 * current through a volatile field.
 */
package net.welnovo.venti.dynamiclight.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.welnovo.venti.dynamiclight.DynamicLightItems;
import net.welnovo.venti.dynamiclight.DynamicLightMath;
import net.welnovo.venti.dynamiclight.DynamicLightSnapshot;
import net.welnovo.venti.dynamiclight.DynamicLightSource;
import net.welnovo.venti.dynamiclight.DynamicLightSourceSelection;

public final class DynamicLightManager {
    private static final DynamicLightManager INSTANCE = new DynamicLightManager();
    private static final long REFRESH_INTERVAL_MILLIS = 50L;

    private volatile DynamicLightSnapshot snapshot = DynamicLightSnapshot.empty();
    private ClientLevel observedLevel;
    private long lastRefreshMillis;
    /**
     * Forces a refresh on the first call after a reset, whatever lastRefreshMillis holds.
     */
    private boolean hasRefreshed;

    private DynamicLightManager() {
    }

    public static DynamicLightManager get() {
        return INSTANCE;
    }

    public void refresh(Minecraft minecraft, LevelRenderer renderer, long nowMillis) {
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        // With no world, publishing an empty snapshot dirties the sections lit before. The reset
        // makes the next world refresh at once.
        if (level == null || player == null) {
            publish(DynamicLightSnapshot.empty(), renderer);
            observedLevel = null;
            hasRefreshed = false;
            return;
        }

        // A refresh is skipped only within 50 ms on the same level. For example, calls at 1000 and
        // 1030 run only the first, while a call at 1050 runs again. A new level always refreshes.
        if (level == observedLevel &&
            hasRefreshed &&
            nowMillis - lastRefreshMillis < REFRESH_INTERVAL_MILLIS
        ) {
            return;
        }

        observedLevel = level;
        hasRefreshed = true;
        lastRefreshMillis = nowMillis;

        List<DynamicLightSource> sources = new ArrayList<>();

        // Every player in the level, the local one included, is checked, and the light is placed
        // at eye height. The "player:" and "item:" prefixes keep the two kinds of id apart.
        for (Player levelPlayer : level.players()) {
            int luminance = DynamicLightSourceSelection.strongerHand(
                DynamicLightItems.luminance(levelPlayer.getMainHandItem()),
                DynamicLightItems.luminance(levelPlayer.getOffhandItem())
            );
            if (luminance > 0) {
                sources.add(new DynamicLightSource(
                    "player:" + levelPlayer.getUUID(),
                    levelPlayer.getX(),
                    levelPlayer.getEyeY(),
                    levelPlayer.getZ(),
                    luminance
                ));
            }
        }

        // The render distance in chunks times 16, plus one more chunk. For example, 12 chunks
        // gives 208 blocks around the player's box.
        double searchRadius = minecraft.options.getEffectiveRenderDistance() * 16.0D + 16.0D;
        List<ItemEntity> itemEntities = level.getEntitiesOfClass(
            ItemEntity.class,
            player.getBoundingBox().inflate(searchRadius),
            entity -> entity.isAlive() && !entity.getItem().isEmpty()
        );

        for (ItemEntity itemEntity : itemEntities) {
            int luminance = DynamicLightItems.luminance(itemEntity.getItem());
            if (luminance > 0) {
                sources.add(new DynamicLightSource(
                    "item:" + itemEntity.getUUID(),
                    itemEntity.getX(),
                    itemEntity.getY() + 0.25D,
                    itemEntity.getZ(),
                    luminance
                ));
            }
        }

        // Stabilizing against the current snapshot keeps sources that barely moved, so they dirty
        // nothing.
        DynamicLightSnapshot next = DynamicLightSnapshot.create(sources).stabilizedAgainst(snapshot);
        publish(next, renderer);
    }

    public double lightAt(BlockPos pos) {
        return snapshot.lightAt(pos);
    }

    public int raisePackedLight(BlockPos pos, int packedLight, boolean fullyOpaque) {
        // Fully opaque blocks keep their light as it is.
        if (fullyOpaque) {
            return packedLight;
        }

        return DynamicLightMath.raiseBlockLight(snapshot.lightAt(pos), packedLight);
    }

    private void publish(DynamicLightSnapshot next, LevelRenderer renderer) {
        DynamicLightSnapshot previous = snapshot;
        // The new snapshot is stored before sections are marked, so rebuilds read the new lights.
        // The sections are the union of old and new areas for each changed source.
        snapshot = next;

        for (long section : next.dirtySectionsComparedTo(previous)) {
            renderer.setSectionDirty(
                SectionPos.x(section),
                SectionPos.y(section),
                SectionPos.z(section)
            );
        }
    }
}
