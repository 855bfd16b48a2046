/*
 * Replaces the projectile entity raycast with a test against per-entity hitbox geometry recorded
 * on each target, falling back to the bounding box widened by the pick radius when a target's list
 * is empty. For each candidate in the search box, each stored cube, or quad thickened into a box,
 * is sorted into a fixed corner order, split into twelve triangles and intersected with the ray.
 * Hits are compared by squared distance from start. The result replaces the vanilla method's
 * return value.
 */
package net.welnovo.venti.hitbox.mixin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.welnovo.venti.hitbox.util.HitboxAttachment;
import net.welnovo.venti.hitbox.util.HitboxGeometry;
import net.welnovo.venti.hitbox.util.Triangle;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProjectileUtil.class)
public abstract class ModProjectileUtilMixin {

    /**
     * Injected at HEAD and always assigns a return value, so the vanilla search never runs for
     * this overload.
     */
    @Inject(method = "getEntityHitResult(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;D)Lnet/minecraft/world/phys/EntityHitResult;",
            at = @At("HEAD"), cancellable = true)
    private static void venti$accurateHitboxRaycast(Entity entity,
                                      Vec3 start,
                                      Vec3 end,
                                      AABB searchBox,
                                      Predicate<Entity> predicate,
                                      double maxDistance,
                                      CallbackInfoReturnable<EntityHitResult> callback) {
        Level level = entity.level();
        // closestDistance starts at maxDistance and is compared directly with squared distances
        // from distanceToSqr; a hit replaces the current one when it is nearer or whenever
        // closestDistance is zero.
        double closestDistance = maxDistance;
        Entity closestEntity = null;
        Vec3 hitPos = null;
        // The triangle test takes the ray as a unit direction and a length rather than two
        // endpoints.
        Vec3 rayDirection = end.subtract(start).normalize();
        double rayLength = start.distanceTo(end);

        for (Entity target : level.getEntities(entity, searchBox, predicate)) {
            List<List<Vector3f>> hitboxes = HitboxAttachment.get(target);
            if (hitboxes.isEmpty()) {
                // no custom hitbox, use 'vanilla' hitbox code

                AABB fallback = target.getBoundingBox().inflate(target.getPickRadius());
                Optional<Vec3> optional = fallback.clip(start, end);
                // If the ray starts inside the box the target counts as distance zero, with the
                // clip point as hit position, or start itself when clip returns nothing.
                if (fallback.contains(start)) {
                    // A target sharing the shooter's root vehicle is only taken while
                    // closestDistance is zero.
                    if ((0.0 < closestDistance || closestDistance == 0.0)
                            && (!target.getRootVehicle().equals(entity.getRootVehicle()) || closestDistance == 0.0)) {
                        closestEntity = target;
                        hitPos = optional.orElse(start);
                        closestDistance = 0.0;
                    }
                } else if (optional.isPresent()) {
                    Vec3 intersection = optional.get();
                    double distance = start.distanceToSqr(intersection);
                    if ((distance < closestDistance || closestDistance == 0.0)
                            && (!target.getRootVehicle().equals(entity.getRootVehicle()) || closestDistance == 0.0)) {
                        closestEntity = target;
                        hitPos = intersection;
                        closestDistance = distance;
                    }
                }

                continue;
            }

            for (List<Vector3f> cubeVertices : hitboxes) {
                List<Vector3f> vertices = cubeVertices;

                if (vertices.size() == 4) {
                    // quad, inflate out to a cube
                    vertices = venti$inflateQuadToBox(vertices, 0.01f);
                }
                // Lists of any other size, after quad inflation, are ignored.
                if (vertices.size() != 8) {
                    continue;
                }

                // Sorting puts the eight corners into the index order that the fixed table in
                // venti$buildCubeTriangles expects, however the pose rotated them.
                List<Vector3f> sortedVertices = venti$sortVertices(vertices);
                List<Triangle> triangles = venti$buildCubeTriangles(sortedVertices);
                for (Triangle triangle : triangles) {
                    Optional<Vec3> intersection = HitboxGeometry.rayTriangleIntersect(start, rayDirection, rayLength, triangle);
                    if (intersection.isEmpty()) {
                        continue;
                    }

                    Vec3 pos = intersection.get();
                    double distance = start.distanceToSqr(pos);
                    if ((distance < closestDistance || closestDistance == 0.0)
                            && (!target.getRootVehicle().equals(entity.getRootVehicle()) || closestDistance == 0.0)) {
                        closestDistance = distance;
                        closestEntity = target;
                        hitPos = pos;
                    }
                }
            }
        }

        // null signals that no entity was hit; otherwise hitPos is the nearest clip or triangle
        // intersection that was accepted.
        callback.setReturnValue(closestEntity != null ? new EntityHitResult(closestEntity, hitPos) : null);
    }

    @Unique
    private static List<Vector3f> venti$inflateQuadToBox(List<Vector3f> quad, float thickness) {
        if (quad.size() != 4) {
            throw new IllegalArgumentException("Expected 4 vertices for quad");
        }

        // Compute the quad normal using two edges
        Vector3f a = quad.get(0);
        Vector3f b = quad.get(1);
        Vector3f c = quad.get(2);
        Vector3f ab = new Vector3f(b).sub(a);
        Vector3f ac = new Vector3f(c).sub(a);
        Vector3f normal = ab.cross(ac, new Vector3f()).normalize();
        normal.mul(thickness / 2.0f);

        // Offset each vertex on both sides along the normal
        List<Vector3f> inflated = new ArrayList<>(8);
        for (Vector3f vertex : quad) {
            inflated.add(new Vector3f(vertex).add(normal));
            inflated.add(new Vector3f(vertex).sub(normal));
        }

        return inflated;
    }

    /**
     * Sorts cube vertices relative to their centroid along the cube's own edges, taken from the
     * recorded corner order (x changing fastest, then y, then z): vertices at or above the
     * centroid's Y come first, then those at or beyond its Z, then those at or beyond its X.
     */
    @Unique
    private static List<Vector3f> venti$sortVertices(List<Vector3f> vertices) {
        if (vertices.size() != 8) {
            throw new IllegalArgumentException("Expected exactly 8 vertices");
        }

        // compute centroid
        Vector3f center = new Vector3f();
        // The centroid is the plain mean of the eight corners and serves as the split point along
        // each axis.
        for (Vector3f vertex : vertices) {
            center.add(vertex);
        }
        center.div(8.0f);

        // the cube's own edges from the first corner, so a cube rotated about several axes still
        // splits into its faces
        Vector3f xAxis = new Vector3f(vertices.get(1)).sub(vertices.get(0));
        Vector3f yAxis = new Vector3f(vertices.get(2)).sub(vertices.get(0));
        // zAxis uses corner 4, which differs from corner 0 only in z in the recorded order. In the
        // sort below false orders before true, so corners at or above the centroid along each axis
        // come first; for an unrotated cube from 0 to 1 the corner (0,1,1) is above on y and z but
        // below on x, giving index 1.
        Vector3f zAxis = new Vector3f(vertices.get(4)).sub(vertices.get(0));

        // sort by Y, then Z, then X
        return vertices.stream()
                .sorted(Comparator.<Vector3f, Boolean>comparing(v -> v.dot(yAxis) < center.dot(yAxis))
                        .thenComparing(v -> v.dot(zAxis) < center.dot(zAxis))
                        .thenComparing(v -> v.dot(xAxis) < center.dot(xAxis))
                )
                .toList();
    }

    @Unique
    private static List<Triangle> venti$buildCubeTriangles(List<Vector3f> vertices) {
        // Two triangles per face, indexed by the sorted order: index bit 0 means below the centre
        // along the cube's x edge, bit 1 along its z edge, bit 2 along its y edge.
        final int[][] indices = {
                // z = max
                {0, 1, 4}, {1, 5, 4},
                // z = min
                {2, 6, 3}, {3, 6, 7},
                // y = max
                {0, 2, 1}, {1, 2, 3},
                // y = min
                {4, 5, 6}, {5, 7, 6},
                // x = max
                {0, 4, 2}, {2, 4, 6},
                // x = min
                {1, 3, 5}, {3, 7, 5}
        };


        // Always exactly twelve triangles, built from the sorted list's vertex objects.
        List<Triangle> triangles = new ArrayList<>(12);
        for (int[] tri : indices) {
            triangles.add(new Triangle(
                    vertices.get(tri[0]),
                    vertices.get(tri[1]),
                    vertices.get(tri[2])
            ));
        }

        return triangles;
    }

}
