// Stand-in of Minecraft's Rabbit.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    /**
     * Takes any EntityType, where Minecraft's takes EntityType<? extends Rabbit>.
     */
    public Rabbit(EntityType<?> type, Level level) { super(type, level); }
}
