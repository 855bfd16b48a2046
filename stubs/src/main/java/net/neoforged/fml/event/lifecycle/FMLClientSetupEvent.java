// Stand-in of NeoForge's FMLClientSetupEvent, posted on each mod bus at client start.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
