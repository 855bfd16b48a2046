// Stand-in of Minecraft's AgeableMob: a negative age is a baby, a positive one a breeding cooldown.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends Mob {
    private int age;

    public AgeableMob(EntityType<?> type, Level level) { super(type, level); }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    @Override public boolean isBaby() { return age < 0; }
}
