// Stand-in of FTB Chunks' real-time minimap component: formats a time of day.
package dev.ftb.mods.ftbchunks.client.minimap.components;

public class RealTimeComponent {
    static String createTimeString(int hours, int minutes, boolean twentyFourHours) {
        if (twentyFourHours) return String.format("%02d:%02d", hours, minutes);
        return String.format("%d:%02d %s", hours % 12 == 0 ? 12 : hours % 12, minutes, hours < 12 ? "AM" : "PM");
    }
}
