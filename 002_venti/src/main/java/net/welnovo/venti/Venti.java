/*
 * Mod entry class, registered under the id "venti".
 */
package net.welnovo.venti;

import net.neoforged.fml.common.Mod;

@Mod(Venti.MODID)
public class Venti {
    public static final String MODID = "venti";

    public Venti(){}
}
