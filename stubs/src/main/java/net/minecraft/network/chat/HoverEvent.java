// Stand-in of Minecraft's HoverEvent.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Object value) {
    public enum Action { SHOW_TEXT }
}
