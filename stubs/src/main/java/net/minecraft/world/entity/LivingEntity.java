// Stand-in of Minecraft's LivingEntity: attributes, health, body yaw and death drops.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
    private float health;
    public float yBodyRot;
    /** What the entity's loot table gives when it dies. */
    public List<ItemStack> loot = List.of();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.SCALE, new AttributeInstance(1.0));
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.maxHealth));
        health = type.maxHealth;
    }
    public AttributeInstance getAttribute(Attributes attribute) { return attributes.get(attribute); }
    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue(); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Mth.clamp(health, 0.0F, getMaxHealth()); }
    public boolean isBaby() { return false; }

    /**
     * Only spawns copies of loot at the entity's exact position, whereas Minecraft's die also
     * takes a damage source and marks the entity dead.
     */
    public void die() {
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : loot) drops.add(new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(stack.getItem(), stack.getCount())));
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled()) drops.forEach(level()::addFreshEntity);
    }
}
