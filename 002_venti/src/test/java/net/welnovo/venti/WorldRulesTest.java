/*
 * Opens one world before any test and checks altered vanilla behaviour in it: slower days and
 * nights, longer baby growth and breeding cooldowns, a random size scale that sets health, bounds
 * calf size and changes drops, and interactions that are refused. All tests share the static
 * server and overworld. Each test places its animals at its own x coordinate and queries only a
 * small box around it, so one test's entities stay out of another's checks. Time moves only
 * through explicit server.tickServer calls.
 */
package net.welnovo.venti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WorldRulesTest {
    /**
     * Set once in openWorld and shared by every test, so entities and the day time one test leaves
     * behind remain in the level.
     */
    private static MinecraftServer server;
    private static ServerLevel level;

    @BeforeAll
    static void openWorld() {
        server = ModLoader.openWorld();
        level = server.overworld();
    }

    /**
     * Creates the animal but does not add it to the level; callers that need ticking or area
     * queries must add it themselves. The y of 64 and z of 0 put it inside the boxes the tests
     * query, which span y 63 to 66 and z -1 to 1.
     */
    private static Animal animal(EntityType<Animal> type, int age, double x) {
        Animal animal = type.create(level);
        animal.setAge(age);
        animal.setPos(x, 64, 0);
        return animal;
    }

    private static double scale(Animal animal) {
        return animal.getAttribute(Attributes.SCALE).getBaseValue();
    }

    /**
     * A box two blocks wide centred on x, matching where animal() places things, and every item
     * entity inside it is kept.
     */
    private static List<ItemEntity> itemsAt(double x) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 1, 63, -1, x + 1, 66, 1), item -> true);
    }

    private static ItemStack nameTag(String name) {
        ItemStack tag = new ItemStack(Items.NAME_TAG, 1);
        tag.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return tag;
    }

    /**
     * The rule check runs only after one tick, so the daylight-cycle rule is expected to be off by
     * then while day time still advances through the ticks.
     */
    @Test
    void daysRunAtASixthAndNightsAtAThird() {
        server.tickServer();
        assertFalse(level.getGameRules().getBoolean(GameRules.RULE_DAYLIGHT));
        level.setDayTime(1000);
        for (int i = 0; i < 600; i++) server.tickServer();
        // Day runs at a sixth of a unit per tick: 600 ticks from 1000 give 1000 + 600 / 6 = 1100,
        // and the delta of 1 allows for a fractional remainder.
        assertEquals(1100, level.getDayTime(), 1);
        level.setDayTime(13000);
        for (int i = 0; i < 300; i++) server.tickServer();
        // Night runs at a third: 300 ticks from 13000 give 13000 + 300 / 3 = 13100.
        assertEquals(13100, level.getDayTime(), 1);
    }

    @Test
    void babiesGrowSlowlyAndBreedingCoolsDown() {
        Animal calf = animal(EntityType.COW, -24000, 100);
        level.addFreshEntity(calf);
        // Adding the calf multiplies its baby age by nine, so -24000 becomes -216000.
        assertEquals(-216000, calf.getAge());
        server.tickServer();
        level.removeEntity(calf);
        level.addFreshEntity(calf);
        // After one tick the age is -215999, and removing and re-adding does not multiply it a
        // second time.
        assertEquals(-215999, calf.getAge());

        Animal grown = animal(EntityType.COW, 0, 110);
        level.addFreshEntity(grown);
        // The age is set only after the cow is already in the level; the check below expects 0
        // after a tick, so this does not make the adult a baby again.
        grown.setAge(-24000);

        Animal mother = animal(EntityType.COW, 0, 120);
        Animal father = animal(EntityType.COW, 0, 120);
        level.addFreshEntity(mother);
        level.addFreshEntity(father);
        mother.spawnChildFromBreeding(level, father);
        // The only baby in the box from x 119 to 121 is the newborn, since both parents were
        // created at age 0.
        Animal child = level.getEntitiesOfClass(Animal.class, new AABB(119, 63, -1, 121, 66, 1), Animal::isBaby).getFirst();

        Animal cow = animal(EntityType.COW, 0, 130);
        // Neither the cow nor the pig is added to the level, so the tick below leaves the cow's
        // age alone.
        cow.spawnChildFromBreeding(level, animal(EntityType.PIG, 0, 130));
        server.tickServer();

        assertEquals(0, grown.getAge());
        // Breeding sets each parent's cooldown to 54000, nine times 6000, minus the one tick gives
        // 53999; the child starts at -216000 and ticks to -215999.
        assertEquals(List.of(53999, 53999, -215999), List.of(mother.getAge(), father.getAge(), child.getAge()));
        // A cow bred with a pig keeps the plain 6000 cooldown, so the longer cooldown applies only
        // to same-type pairs.
        assertEquals(6000, cow.getAge());
    }

    @Test
    void sizesFollowSpawnBreedingAndDrops() {
        Animal fresh = animal(EntityType.COW, 0, 200);
        level.addFreshEntity(fresh);
        assertTrue(scale(fresh) >= 0.8 && scale(fresh) <= 1.25);
        // Base max health is 10 × scale × 8, so a scale of 1.0 gives 80; the next check requires
        // current health to be filled up to that maximum.
        assertEquals(10 * scale(fresh) * 8, fresh.getAttribute(Attributes.MAX_HEALTH).getBaseValue(), 1e-9);
        assertEquals(fresh.getMaxHealth(), fresh.getHealth());
        Animal loaded = animal(EntityType.COW, 0, 200);
        level.addEntity(loaded, true);
        // An animal added through addEntity with true keeps scale 1.0, so only addFreshEntity
        // rolls a size.
        assertEquals(1.0, scale(loaded));

        // Parents at both extremes, ten pairs each, test that a calf's scale stays within 0.8 /
        // 1.5 ≈ 0.533 and 1.25 × 1.5 = 1.875; the 1e-9 margin absorbs floating-point error at the
        // edges.
        for (double parentScale : new double[] {0.55, 1.85}) {
            for (int i = 0; i < 10; i++) {
                Animal mother = animal(EntityType.COW, 0, 210);
                Animal father = animal(EntityType.COW, 0, 210);
                mother.getAttribute(Attributes.SCALE).setBaseValue(parentScale);
                father.getAttribute(Attributes.SCALE).setBaseValue(parentScale);
                mother.spawnChildFromBreeding(level, father);
            }
        }
        for (Animal child : level.getEntitiesOfClass(Animal.class, new AABB(209, 63, -1, 211, 66, 1), Animal::isBaby)) {
            assertTrue(scale(child) >= 0.8 / 1.5 - 1e-9 && scale(child) <= 1.25 * 1.5 + 1e-9, "calf scale " + scale(child));
        }

        Animal big = animal(EntityType.COW, 0, 220);
        big.getAttribute(Attributes.SCALE).setBaseValue(1.2);
        // Three beef at scale 1.2 must drop as a single stack of 10 or 11; either count passes.
        big.loot = List.of(new ItemStack(Items.BEEF, 3));
        big.die();
        int count = itemsAt(220).getFirst().getItem().getCount();
        assertTrue(count == 10 || count == 11, "drop " + count);

        Animal small = animal(EntityType.COW, 0, 230);
        small.getAttribute(Attributes.SCALE).setBaseValue(0.7);
        small.loot = List.of(new ItemStack(Items.BEEF, 1));
        small.die();
        List<ItemEntity> drops = itemsAt(230);
        // At scale 0.7 a single beef may be lost entirely, but if a stack drops it never holds
        // more than one.
        assertTrue(drops.isEmpty() || drops.getFirst().getItem().getCount() == 1);
    }

    @Test
    void dyeOnSheepAndSpecialNameTagsAreRefused() {
        // The sheep and cow are never added to the level; the interactions below run on them
        // directly.
        ServerPlayer player = new ServerPlayer(level);
        Sheep sheep = EntityType.SHEEP.create(level);
        Animal cow = animal(EntityType.COW, 0, 300);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RED_DYE, 1));
        // The dye interaction still reports SUCCESS, yet the sheep stays white.
        assertEquals(InteractionResult.SUCCESS, player.interactOn(sheep, InteractionHand.MAIN_HAND));
        assertEquals("white", sheep.color);
        player.setItemInHand(InteractionHand.MAIN_HAND, nameTag("Dinnerbone"));
        assertEquals(InteractionResult.SUCCESS, player.interactOn(cow, InteractionHand.MAIN_HAND));
        // A Dinnerbone tag also reports SUCCESS but leaves the cow unnamed.
        assertNull(cow.getCustomName());

        player.setItemInHand(InteractionHand.MAIN_HAND, nameTag("jeb_"));
        player.interactOn(cow, InteractionHand.MAIN_HAND);
        // Other names, such as jeb_ here and toast from the off hand below, are applied normally.
        assertEquals("jeb_", cow.getCustomName().getString());
        player.setItemInHand(InteractionHand.OFF_HAND, nameTag("toast"));
        player.interactOn(sheep, InteractionHand.OFF_HAND);
        assertEquals("toast", sheep.getCustomName().getString());
    }
}
