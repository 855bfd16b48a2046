// Stand-in of FTB Library's boolean config value.
package dev.ftb.mods.ftblibrary.snbt.config;

public class BooleanValue {
    private boolean value;

    public BooleanValue(boolean defaultValue) { value = defaultValue; }
    public boolean get() { return value; }
    public void set(boolean value) { this.value = value; }
}
