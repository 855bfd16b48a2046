/*
 * Slows growth and breeding recovery for a fixed set of animals. It keeps its own tick counters in
 * each animal's persistent data and copies them into the vanilla age on every server tick. The
 * join handler sets up a counter once per entity, the breed handler sets the parents' cooldown and
 * the child's growth, and the post-tick handler counts both down. Vanilla age is negative while a
 * baby grows and positive during a breeding cooldown, so the two counters map onto it with
 * opposite signs.
 */
package net.welnovo.venti.mobs;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "venti")
public class MobAging {

    private static final Map<EntityType<?>, AgingConfig> MOBS = new HashMap<>();

    /**
     * A configured day lasts this many minutes; at 1200 ticks per minute, one day is 108000 ticks.
     */
    private static final int DAY_MINUTES = 90;
    private static final int TICKS_PER_MINUTE = 20 * 60;

    private static final String GROWTH_REMAINING = "venti_growth_remaining";
    private static final String BREEDING_COOLDOWN = "venti_breeding_cooldown";
    private static final String AGING_INITIALIZED = "venti_aging_initialized";

    static {
        add(EntityType.COW, 2.0, 0.5);
        add(EntityType.PIG, 1.0, 0.5);
        add(EntityType.SHEEP, 1.5, 0.5);
        add(EntityType.CHICKEN, 0.5, 0.5);
        add(EntityType.HORSE, 3.0, 0.5);
        add(EntityType.WOLF, 2, 0.25);
        add(EntityType.CAT, 1.5, 0.25);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {

        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Animal animal)) return;

        AgingConfig config = MOBS.get(animal.getType());
        if (config == null) return;

        CompoundTag tag = animal.getPersistentData();

        // The flag lives in persistent data, so a baby that is reloaded keeps its remaining growth
        // instead of starting over.
        if (tag.getBoolean(AGING_INITIALIZED)) return;
        tag.putBoolean(AGING_INITIALIZED, true);

        if (animal.isBaby()) {
            int growth = daysToTicks(config.growthDays());
            tag.putInt(GROWTH_REMAINING, growth);

            animal.setAge(-growth);
        }
    }

    @SubscribeEvent
    public static void onBreed(BabyEntitySpawnEvent event) {

        if (!(event.getParentA() instanceof Animal parent1)) return;
        if (!(event.getParentB() instanceof Animal parent2)) return;

        AgingConfig config = MOBS.get(parent1.getType());
        if (config == null) return;

        // The config is taken from parent A's type, and pairs of different types are skipped, so
        // both parents get the same cooldown.
        if (parent2.getType() != parent1.getType()) return;

        int cooldown = daysToTicks(config.breedingCooldownDays());

        parent1.getPersistentData().putInt(BREEDING_COOLDOWN, cooldown);
        parent2.getPersistentData().putInt(BREEDING_COOLDOWN, cooldown);

        if (event.getChild() instanceof Animal child) {

            int growth = daysToTicks(config.growthDays());

            CompoundTag tag = child.getPersistentData();

            // Setting the flag here keeps the join handler from setting up this child a second
            // time.
            tag.putBoolean(AGING_INITIALIZED, true);
            tag.putInt(GROWTH_REMAINING, growth);

            child.setAge(-growth);
        }
    }

    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {

        if (!(event.getEntity() instanceof Animal animal)) return;
        if (animal.level().isClientSide()) return;

        AgingConfig config = MOBS.get(animal.getType());
        if (config == null) return;

        CompoundTag tag = animal.getPersistentData();

        if (animal.isBaby()) {

            int remaining = tag.getInt(GROWTH_REMAINING);

            // An absent counter reads as 0, so such a baby is made adult at once.
            if (remaining <= 0) {
                animal.setAge(0);
                tag.remove(GROWTH_REMAINING);
                return;
            }

            remaining--;

            tag.putInt(GROWTH_REMAINING, remaining);

            // Writing the vanilla age after each tick replaces vanilla's own growth step with this
            // counter.
            animal.setAge(-remaining);

        } else {

            int cooldown = tag.getInt(BREEDING_COOLDOWN);

            // Only adults whose cooldown was set by breeding count down; at zero the key is
            // dropped and the age returns to 0, so the animal can breed again.
            if (cooldown > 0) {

                cooldown--;

                tag.putInt(BREEDING_COOLDOWN, cooldown);

                animal.setAge(cooldown);

                if (cooldown == 0) {
                    animal.setAge(0);
                    tag.remove(BREEDING_COOLDOWN);
                }
            }
        }
    }

    private static void add(EntityType<?> type, double growthDays, double cooldownDays) {
        MOBS.put(type, new AgingConfig(growthDays, cooldownDays));
    }

    /**
     * Example: half a day gives 0.5 × 90 × 1200 = 54000 ticks.
     */
    private static int daysToTicks(double days) {
        return (int) Math.round(days * DAY_MINUTES * TICKS_PER_MINUTE);
    }

    private record AgingConfig(double growthDays, double breedingCooldownDays) {}
}
