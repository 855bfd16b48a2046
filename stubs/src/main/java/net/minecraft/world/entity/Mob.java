// Stand-in of Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Concrete here, where Minecraft's Mob is abstract.
 */
public class Mob extends LivingEntity {
    public Mob(EntityType<?> type, Level level) { super(type, level); }
}
