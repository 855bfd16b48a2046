/*
 * Slows the overworld day-night cycle by switching off the daylight rule every server tick and
 * moving the clock forward itself. Fractional progress builds up in a static buffer that is shared
 * across ticks.
 */
package net.welnovo.venti;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "venti")
public class Time {
    private static final double DAY_SPEED = 1.0 / 6.0;
    private static final double NIGHT_SPEED = 1.0 / 3.0;

    private static double timeBuffer = 0.0D;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        ServerLevel level = event.getServer().getLevel(Level.OVERWORLD);

        if (level == null)
            return;

        level.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, event.getServer());

        final long dayTime = level.getDayTime();
        final long timeOfDay = Math.floorMod(dayTime, 24000L);
        // The day half of the 24000-tick cycle adds 1/6 per server tick and the night half adds
        // 1/3. The clock therefore runs about six times slower by day and three times slower by
        // night.
        timeBuffer += timeOfDay < 12000L ? DAY_SPEED : NIGHT_SPEED;

        if (timeBuffer >= 1.0D) {
            // Only whole ticks are applied, and the leftover fraction stays in the buffer. For
            // example, a buffer of 1.2 advances the time by 1 and keeps 0.2.
            final long ticks = (long) timeBuffer;
            timeBuffer -= ticks;
            level.setDayTime(dayTime + ticks);
        }

    }
}
