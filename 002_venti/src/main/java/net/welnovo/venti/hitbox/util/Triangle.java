/*
 * Holds the three corner vectors of one triangle for ray hit tests.
 */
package net.welnovo.venti.hitbox.util;

import org.joml.Vector3f;

public record Triangle(Vector3f v0, Vector3f v1, Vector3f v2) {
}
