// Stand-in of Minecraft's Sheep with its wool colour.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public String color = "white";

    public Sheep(EntityType<?> type, Level level) { super(type, level); }
}
