// Stand-in of the game's launcher: loads every mod on the class path, opens a world and prints what was loaded.
package net.neoforged.fml.loading;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) {
        ModLoader.openWorld();
        // Loads every mixin target that has not loaded yet, so each config is applied in full.
        MixinEnvironment.getCurrentEnvironment().audit();
        MixinAgent.APPLIED.stream().sorted().forEach(applied -> System.out.println("[Launcher] mixin " + applied));
    }
}
