/*
 * Gives listed mobs a random body scale when they first spawn, passes scale on through breeding
 * with noise and a pull toward the extremes, and scales drops by size. Size is stored only as the
 * base value of the SCALE attribute, which every handler reads through getScale. applySize also
 * rewrites max health to follow the size. Spawn sizing skips mobs loaded from disk or whose scale
 * is already off 1.0, so a mob that already has a size is left alone.
 */
package net.welnovo.venti.mobs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber(modid = "venti")
public class MobSizes {

    private static final Map<EntityType<?>, SizeConfig> MOBS = new HashMap<>();

    private static final double BREEDING_MULTIPLIER = 1.5;
    private static final double GENETIC_VARIATION = 0.15;
    private static final double MAX_SELECTION_CHANCE = 0.5;
    private static final double HEALTH_MULTIPLIER = 8;

    static {
        add(EntityType.COW, 0.8, 1.25);
        add(EntityType.PIG, 0.7, 1.0);
        add(EntityType.SHEEP, 0.8, 1.2);
        add(EntityType.CHICKEN, 0.6, 1.05);
        add(EntityType.HORSE, 0.9, 1.2);
        add(EntityType.WOLF, 0.8, 1.4);
        add(EntityType.CAT, 0.7, 1.3);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {

        if (event.getLevel().isClientSide() || event.loadedFromDisk()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;

        SizeConfig config = MOBS.get(mob.getType());
        if (config == null) return;

        // A scale within 0.0001 of 1.0 counts as unsized; any other value means the mob was sized
        // already.
        if (Math.abs(getScale(mob) - 1.0) > 0.0001) return;

        double size = randomBetween(mob.getRandom(), config.minSize(), config.maxSize());

        applySize(mob, size);
    }

    @SubscribeEvent
    public static void onBreed(BabyEntitySpawnEvent event) {

        Mob parent1 = event.getParentA();
        Mob parent2 = event.getParentB();
        Mob baby = event.getChild();

        if (parent1 == null || parent2 == null || baby == null) return;
        if (parent1.getType() != parent2.getType()) return;
        if (baby.getType() != parent1.getType()) return;

        SizeConfig config = MOBS.get(baby.getType());
        if (config == null) return;

        RandomSource random = baby.getRandom();

        double p1 = getScale(parent1);
        double p2 = getScale(parent2);

        double average = (p1 + p2) / 2;

        double childSize = average * randomBetween(random, 1 - GENETIC_VARIATION, 1 + GENETIC_VARIATION);

        double midpoint = (config.minSize() + config.maxSize()) / 2;
        double range = (config.maxSize() - config.minSize()) / 2;

        if (range > 0) {

            // Example: a cow's range of 0.8 to 1.25 gives a midpoint of 1.025 and a half-range of
            // 0.225; parents averaging 1.2 give a tendency of 0.78, hence a 23% chance of a
            // further 5 to 20% gain.
            double tendency = clamp((average - midpoint) / range, -2, 2);
            double chance = Math.min(Math.abs(tendency) * 0.3, MAX_SELECTION_CHANCE);

            if (random.nextDouble() < chance) {
                childSize *= tendency > 0
                        ? randomBetween(random, 1.05, 1.20)
                        : randomBetween(random, 0.80, 0.95);
            }
        }

        // A 3% chance applies an extra jump of 10 to 25% up or down, whatever the parents' size.
        if (random.nextDouble() < 0.03) {
            childSize *= random.nextBoolean()
                    ? randomBetween(random, 1.10, 1.25)
                    : randomBetween(random, 0.75, 0.90);
        }

        // Bred sizes may leave the spawn range by a factor of 1.5, which for cows allows 0.533 to
        // 1.875.
        double min = config.minSize() / BREEDING_MULTIPLIER;
        double max = config.maxSize() * BREEDING_MULTIPLIER;

        childSize = clamp(childSize, min, max);

        applySize(baby, childSize);
    }

    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {

        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!MOBS.containsKey(mob.getType())) return;

        double size = getScale(mob);
        RandomSource random = mob.getRandom();

        double multiplier;

        // A size of 0.8 or less halves drops, up to 1.0 gives 1.5 times, and above that each unit
        // over 1.0 adds 10, so a size of 1.2 gives 3.5 times.
        if (size <= 0.8) {
            multiplier = 0.5;
        } else if (size <= 1.0) {
            multiplier = 1.5;
        } else {
            multiplier = 1.5 + (size - 1.0) * 10;
        }

        for (Iterator<ItemEntity> drops = event.getDrops().iterator(); drops.hasNext(); ) {
            ItemEntity drop = drops.next();

            var stack = drop.getItem();
            int original = stack.getCount();

            double raw = original * multiplier;

            int result = (int) Math.floor(raw);

            // The fractional part becomes the chance of one more item: 3 items at 0.5 give 1.5, so
            // 1 item, or 2 half the time.
            if (random.nextDouble() < (raw - result)) result++;

            // Stacks that round to nothing are discarded and taken out of the drop list.
            if (result <= 0) {
                drop.discard();
                drops.remove();
            } else {
                stack.setCount(result);
            }
        }
    }

    private static void applySize(Mob mob, double size) {

        AttributeInstance scale = mob.getAttribute(Attributes.SCALE);
        AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);

        if (scale == null) return;

        double oldScale = scale.getBaseValue();

        scale.setBaseValue(size);

        if (health == null) return;

        double base = health.getBaseValue();
        // Dividing by the old scale estimates the health at scale 1: a base of 10 at scale 1.0,
        // resized to 1.1, becomes 10 × 1.1 × 8 = 88.
        double baseAtOne = oldScale > 0 ? base / oldScale : base;

        double newHealth = baseAtOne * size * HEALTH_MULTIPLIER;

        health.setBaseValue(newHealth);
        // Current health is set to the new maximum, so the resized mob starts at full health.
        mob.setHealth((float) newHealth);
    }

    private static double getScale(Mob mob) {
        AttributeInstance scale = mob.getAttribute(Attributes.SCALE);
        // Mobs without the attribute count as scale 1.0.
        return scale != null ? scale.getBaseValue() : 1.0;
    }

    private static void add(EntityType<?> type, double min, double max) {
        MOBS.put(type, new SizeConfig(min, max));
    }

    private static double randomBetween(RandomSource random, double min, double max) {
        return min + random.nextDouble() * (max - min);
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    private record SizeConfig(double minSize, double maxSize) {}
}
