// Stand-in of Minecraft's Animal: breeding as the game does it.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public class Animal extends AgeableMob {
    public Animal(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Makes a child of the parent's own type, whereas Minecraft asks getBreedOffspring and also
     * drops experience.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        BabyEntitySpawnEvent event = NeoForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, partner, (AgeableMob) getType().create(level)));
        AgeableMob child = event.getChild();
        if (event.isCanceled() || child == null) return;
        setAge(6000);
        partner.setAge(6000);
        child.setAge(-24000);
        child.setPos(getX(), getY(), getZ());
        level.addFreshEntity(child);
    }
}
