// Stand-in of Minecraft's CompoundTag: absent keys read as 0 and false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }
    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    /**
     * Only values stored by putBoolean count here, whereas Minecraft reads any stored nonzero
     * number as true.
     */
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
    public void remove(String key) { values.remove(key); }
}
