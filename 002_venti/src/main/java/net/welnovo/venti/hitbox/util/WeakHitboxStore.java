/*
 * Maps keys weakly to hitbox point lists behind a synchronized map, and reads an unknown key as an
 * empty list instead of null.
 */
package net.welnovo.venti.hitbox.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.joml.Vector3f;

final class WeakHitboxStore<K> {
    private final Map<K, List<List<Vector3f>>> hitboxes = Collections.synchronizedMap(new WeakHashMap<>());

    void set(K key, List<List<Vector3f>> value) {
        this.hitboxes.put(key, value);
    }

    List<List<Vector3f>> get(K key) {
        return this.hitboxes.getOrDefault(key, Collections.emptyList());
    }
}
