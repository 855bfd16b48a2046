/*
 * NeoForge loads this class as the mod with this id; the constructor does nothing.
 */
package net.welnovo.ftb;

import net.neoforged.fml.common.Mod;

@Mod(VentiFTB.MODID)
public class VentiFTB {
    public static final String MODID = "ventiftb";

    public VentiFTB(){}
}
