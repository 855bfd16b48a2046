/*
 * Maps an item stack to a light level from 0 to 15. A fixed table keyed by item id takes priority.
 * Otherwise a block item uses its block's default light emission, and any other item gives 0.
 */
package net.welnovo.venti.dynamiclight;

import static java.util.Map.entry;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

public final class DynamicLightItems {
    private static final Map<String, Integer> ITEM_LUMINANCE = Map.ofEntries(
        entry("minecraft:lava_bucket", 15),
        entry("minecraft:glow_berries", 14),
        entry("minecraft:glow_ink_sac", 12),
        entry("minecraft:blaze_rod", 10),
        entry("minecraft:blaze_powder", 10),
        entry("minecraft:fire_charge", 10),
        entry("minecraft:spectral_arrow", 10),
        entry("minecraft:glowstone_dust", 8),
        entry("minecraft:nether_star", 8),
        entry("minecraft:prismarine_crystals", 8)
    );

    private DynamicLightItems() {
    }

    public static int luminance(ItemStack stack) {
        // Null and empty stacks give 0 before the registry lookup is reached.
        if (stack == null || stack.isEmpty()) {
            return 0;
        }

        int blockLuminance = 0;
        if (stack.getItem() instanceof BlockItem blockItem) {
            blockLuminance = blockItem.getBlock().defaultBlockState().getLightEmission();
        }

        // The registry key is turned into a "namespace:path" string so that it matches the table
        // keys.
        return luminance(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), blockLuminance);
    }

    static int luminance(String itemId, int blockLuminance) {
        if (itemId == null) {
            return 0;
        }

        Integer configured = ITEM_LUMINANCE.get(itemId);
        // Table values are returned as they are, and only block emission is clamped. A lava bucket
        // gives 15 from the table even though it is not a block item.
        return configured != null ? configured : Mth.clamp(blockLuminance, 0, 15);
    }
}
