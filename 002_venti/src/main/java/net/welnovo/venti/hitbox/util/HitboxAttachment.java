/*
 * Keeps hitbox geometry for each entity, as lists of points, in one shared weak-keyed store whose
 * entries go away once nothing else holds the entity.
 */
package net.welnovo.venti.hitbox.util;

import java.util.List;

import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;

public final class HitboxAttachment {
    private static final WeakHitboxStore<Entity> HITBOXES = new WeakHitboxStore<>();

    private HitboxAttachment() {
    }

    public static void set(Entity entity, List<List<Vector3f>> hitboxes) {
        HITBOXES.set(entity, hitboxes);
    }

    public static List<List<Vector3f>> get(Entity entity) {
        return HITBOXES.get(entity);
    }
}
