// Stand-in of Minecraft's DataComponentType: a typed item component key.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
