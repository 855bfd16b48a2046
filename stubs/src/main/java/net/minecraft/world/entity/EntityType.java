// Stand-in of Minecraft's EntityType: size, default health and how to create the entity.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Animal> COW = new EntityType<>("cow", 0.9f, 1.4f, 10, Animal::new);
    public static final EntityType<Animal> MOOSHROOM = new EntityType<>("mooshroom", 0.9f, 1.4f, 10, Animal::new);
    public static final EntityType<Animal> PIG = new EntityType<>("pig", 0.9f, 0.9f, 10, Animal::new);
    public static final EntityType<Sheep> SHEEP = new EntityType<>("sheep", 0.9f, 1.3f, 8, Sheep::new);
    public static final EntityType<Animal> CHICKEN = new EntityType<>("chicken", 0.4f, 0.7f, 4, Animal::new);
    public static final EntityType<Animal> HORSE = new EntityType<>("horse", 1.4f, 1.6f, 22, Animal::new);
    public static final EntityType<Animal> WOLF = new EntityType<>("wolf", 0.6f, 0.85f, 8, Animal::new);
    public static final EntityType<Animal> CAT = new EntityType<>("cat", 0.6f, 0.7f, 10, Animal::new);
    public static final EntityType<Rabbit> RABBIT = new EntityType<>("rabbit", 0.4f, 0.5f, 3, Rabbit::new);
    public static final EntityType<Mob> ZOMBIE = new EntityType<>("zombie", 0.6f, 1.95f, 20, Mob::new);
    public static final EntityType<Mob> ZOMBIE_VILLAGER = new EntityType<>("zombie_villager", 0.6f, 1.95f, 20, Mob::new);
    public static final EntityType<Mob> PIGLIN = new EntityType<>("piglin", 0.6f, 1.95f, 16, Mob::new);
    public static final EntityType<Mob> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin", 0.6f, 1.95f, 20, Mob::new);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6f, 1.8f, 20, null);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25f, 0.25f, 0, null);

    public final String id;
    public final float width, height, maxHealth;
    private final BiFunction<EntityType<T>, Level, T> factory;

    /**
     * Default health lives on the type only here, whereas Minecraft takes it from each entity's
     * attribute defaults.
     */
    private EntityType(String id, float width, float height, float maxHealth, BiFunction<EntityType<T>, Level, T> factory) {
        this.id = id; this.width = width; this.height = height; this.maxHealth = maxHealth; this.factory = factory;
    }
    /**
     * With a null factory, as for PLAYER and ITEM, this throws NullPointerException, whereas
     * Minecraft gives null for a player and a new item entity for an item.
     */
    public T create(Level level) { return factory.apply(this, level); }
    @Override public String toString() { return id; }
}
