// Stand-in of Minecraft's ProjectileUtil: the nearest entity whose box a ray meets.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        EntityHitResult best = null;
        double bestDistance = maxDistanceSqr;
        for (Entity target : shooter.level().getEntities(shooter, box, filter)) {
            // Minecraft also picks a target whose box holds the start point, but here only clip
            // decides.
            Optional<Vec3> hit = target.getBoundingBox().inflate(target.getPickRadius()).clip(start, end);
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < bestDistance) {
                bestDistance = start.distanceToSqr(hit.get());
                best = new EntityHitResult(target, hit.get());
            }
        }
        return best;
    }
}
