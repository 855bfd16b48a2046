/*
 * Tests dynamic light from a held lava bucket, from dropped items, and under small or quick moves,
 * in one world. Block light is read the way Sodium meshes it, through ArrayLightDataCache.get and
 * LightDataAccess.getLightmap, the two calls the Sodium mixins hook. Entity light comes from the
 * render dispatcher. The level renderer's dirty sections show which chunk sections were queued for
 * rebuild, and nextFrame waits past the refresh interval so the manager actually refreshes.
 */
package net.welnovo.venti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.caffeinemc.mods.sodium.client.model.light.data.ArrayLightDataCache;
import net.caffeinemc.mods.sodium.client.model.light.data.LightDataAccess;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.ModLoader;
import net.welnovo.venti.dynamiclight.DynamicLightMath;
import net.welnovo.venti.dynamiclight.DynamicLightSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DynamicLightTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private static ArrayLightDataCache sodium;

    @BeforeAll
    static void openWorld() {
        ModLoader.openWorld();
        sodium = new ArrayLightDataCache(MINECRAFT.level);
    }

    /** A frame after the manager's 50 ms refresh interval has passed. */
    private static void nextFrame() throws InterruptedException {
        Thread.sleep(60);
        MINECRAFT.renderFrame();
    }

    /**
     * Sampling through the cache first lets the position be remembered, so the lightmap unpacked
     * next can be raised for this block.
     */
    private static int blockLight(int x, int y, int z) {
        return LightTexture.block(LightDataAccess.getLightmap(sodium.get(x, y, z)));
    }

    private static ItemEntity drop(Item item, double x, double z) {
        // Height 64.25 puts the item in block y 64.
        ItemEntity drop = new ItemEntity(MINECRAFT.level, x, 64.25, z, new ItemStack(item, 1));
        MINECRAFT.level.addFreshEntity(drop);
        return drop;
    }

    @Test
    void heldLavaBucketLightsEntitiesAndBlocksUntilPutAway() throws InterruptedException {
        Animal cow = EntityType.COW.create(MINECRAFT.level);
        cow.setPos(2.5, 64, 0.5);
        MINECRAFT.level.addFreshEntity(cow);
        // Sky light 7 at the cow's block checks that only block light is raised. The opaque block
        // at x 1 must stay dark.
        MINECRAFT.level.skyLight.put(new BlockPos(2, 64, 0), 7);
        MINECRAFT.level.opaqueBlocks.add(new BlockPos(1, 64, 0));
        MINECRAFT.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.LAVA_BUCKET, 1));
        MINECRAFT.levelRenderer.dirtySections.clear();
        nextFrame();

        DynamicLightSource bucket = new DynamicLightSource("bucket", 0.5, MINECRAFT.player.getEyeY(), 0.5, 15);
        // The expected level is a level-15 source at the player's eye above (0.5, 0.5), evaluated
        // at the cow's block centre (2.5, 64.5, 0.5) and floored to a whole light level.
        int expected = (int) Math.floor(DynamicLightMath.levelAt(2.5, 64.5, 0.5, bucket));
        int packed = MINECRAFT.getEntityRenderDispatcher().getPackedLightCoords(cow, 1.0F);
        assertEquals(List.of(expected, 7), List.of(LightTexture.block(packed), LightTexture.sky(packed)));
        assertEquals(expected, blockLight(2, 64, 0));
        assertEquals(0, blockLight(1, 64, 0));
        // Section (0, 4, 0) covers blocks y 64 to 79 and is queued for rebuild when the light
        // appears.
        assertTrue(MINECRAFT.levelRenderer.dirtySections.contains(SectionPos.asLong(0, 4, 0)));

        MINECRAFT.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        MINECRAFT.levelRenderer.dirtySections.clear();
        nextFrame();
        // The same section is queued again when the light goes away, so the lit blocks are rebuilt
        // dark.
        assertTrue(MINECRAFT.levelRenderer.dirtySections.contains(SectionPos.asLong(0, 4, 0)));
        assertEquals(0, LightTexture.block(MINECRAFT.getEntityRenderDispatcher().getPackedLightCoords(cow, 1.0F)));
        cow.discard();
    }

    @Test
    void droppedItemsLightByWhatTheyAre() throws InterruptedException {
        // The items are 20 blocks apart so their lights do not overlap. Glowstone dust gives 8, a
        // torch 14 and a stick nothing.
        List<ItemEntity> drops = List.of(drop(Items.GLOWSTONE_DUST, 40.5, 40.5), drop(Items.TORCH, 60.5, 40.5), drop(Items.STICK, 80.5, 40.5));
        nextFrame();
        assertEquals(List.of(8, 14, 0), List.of(blockLight(40, 64, 40), blockLight(60, 64, 40), blockLight(80, 64, 40)));
        drops.forEach(ItemEntity::discard);
    }

    @Test
    void smallMovesAndQuickFramesChangeNothing() throws InterruptedException {
        ItemEntity dust = drop(Items.GLOWSTONE_DUST, 0.5, 60.5);
        nextFrame();
        MINECRAFT.levelRenderer.dirtySections.clear();
        // A 0.05-block move after a full interval queues no section.
        dust.setPos(0.55, 64.25, 60.5);
        nextFrame();
        assertTrue(MINECRAFT.levelRenderer.dirtySections.isEmpty());

        // A large move rendered at once, inside the interval, is not applied: nothing is queued
        // and the old spot still reads 8.
        dust.setPos(0.5, 64.25, 90.5);
        MINECRAFT.renderFrame();
        assertTrue(MINECRAFT.levelRenderer.dirtySections.isEmpty());
        assertEquals(8, blockLight(0, 64, 60));
        dust.discard();
    }
}
