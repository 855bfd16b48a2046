// Stand-in of FTB Library's Theme.
package dev.ftb.mods.ftblibrary.ui;

public class Theme {
    public static final Theme DEFAULT = new Theme();
}
