/*
 * Tests a ray against one triangle and returns the hit point, or empty when there is none, doing
 * the math in JOML floats on Minecraft's double vectors. The ray is bounded by a length measured
 * in multiples of its direction vector, so a unit direction makes that length a distance.
 */
package net.welnovo.venti.hitbox.util;

import java.util.Optional;

import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class HitboxGeometry {
    private HitboxGeometry() {
    }

    // Möller–Trumbore ray/triangle test with a small tolerance on the edges
    public static Optional<Vec3> rayTriangleIntersect(Vec3 origin, Vec3 rayDirection, double rayLength, Triangle triangle) {
        // The same tolerance widens the edge checks, rejects near-parallel rays and forbids hits
        // closer than 0.01 direction lengths to the origin.
        float epsilon = 0.01F;
        final Vector3f vertex1 = triangle.v0(), vertex2 = triangle.v1(), vertex3 = triangle.v2();
        final Vector3f edge1 = new Vector3f(vertex2).sub(vertex1);
        final Vector3f edge2 = new Vector3f(vertex3).sub(vertex1);
        final Vector3f direction = new Vector3f((float) rayDirection.x, (float) rayDirection.y, (float) rayDirection.z);
        final Vector3f rayDirectionEdge2 = direction.cross(edge2, new Vector3f());
        final float det = edge1.dot(rayDirectionEdge2);
        // A determinant near zero means the ray runs parallel to the triangle's plane.
        if (det > -epsilon && det < epsilon) {
            return Optional.empty();
        }

        final float invDet = 1f / det;

        final Vector3f s = new Vector3f((float) origin.x - vertex1.x, (float) origin.y - vertex1.y, (float) origin.z - vertex1.z);
        final float u = invDet * s.dot(rayDirectionEdge2);
        if (u < -epsilon || u > 1 + epsilon) {
            return Optional.empty();
        }

        final Vector3f sEdge1 = s.cross(edge1, new Vector3f());
        final float v = invDet * direction.dot(sEdge1);
        if (v < -epsilon || u + v > 1 + epsilon) {
            return Optional.empty();
        }

        final float t = invDet * edge2.dot(sEdge1);
        // t counts direction lengths: with direction (0,0,2) and t of 1.5 the hit lies 3 units
        // along z, and t must not exceed rayLength.
        if (t < epsilon || t > rayLength) {
            return Optional.empty();
        }

        // The hit point is origin plus t times the direction, computed in doubles from the
        // unconverted direction.
        return Optional.of(new Vec3(origin.x + rayDirection.x * t, origin.y + rayDirection.y * t, origin.z + rayDirection.z * t));
    }
}
