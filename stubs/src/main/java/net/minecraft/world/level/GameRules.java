// Stand-in of Minecraft's GameRules: the daylight-cycle rule, on by default.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>(() -> new BooleanValue(true));
    private final Map<Key<?>, Object> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) { return (T) rules.computeIfAbsent(key, k -> k.factory.get()); }
    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public record Key<T>(Supplier<T> factory) {
    }

    public static class BooleanValue {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }
        public boolean get() { return value; }
        /**
         * Ignores the server, whereas Minecraft's set also runs the rule's change callback with
         * it.
         */
        public void set(boolean value, MinecraftServer server) { this.value = value; }
    }
}
