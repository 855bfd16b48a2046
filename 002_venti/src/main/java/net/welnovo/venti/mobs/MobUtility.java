/*
 * Cancels some player interactions with mobs on the server side: using dye on a sheep, and using a
 * name tag whose custom name matches one of a few special names. Each blocked interaction is
 * canceled with a SUCCESS result.
 */
package net.welnovo.venti.mobs;

import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "venti")
public class MobUtility {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {

        if (event.getLevel().isClientSide()) return;

        if (!(event.getTarget() instanceof Mob mob)) return;

        ItemStack stack = event.getItemStack();

        if (mob instanceof Sheep && stack.getItem() instanceof DyeItem) {
            cancel(event);
            return;
        }

        if (!stack.is(Items.NAME_TAG)) return;

        // Only tags that carry a custom name are checked; a plain tag falls through to normal
        // behaviour.
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        if (name == null) return;

        // Lower-casing with the root locale makes the match ignore case, so both Dinnerbone and
        // DINNERBONE are caught.
        String lowerName = name.getString().toLowerCase(Locale.ROOT);

        // dinnerbone and grumm are blocked on every mob, jeb_ only on sheep and toast only on
        // rabbits.
        boolean blocked =
                lowerName.equals("dinnerbone") ||
                        lowerName.equals("grumm") ||
                        (mob instanceof Sheep && lowerName.equals("jeb_")) ||
                        (mob instanceof Rabbit && lowerName.equals("toast"));

        if (blocked) {
            cancel(event);
        }
    }

    private static void cancel(PlayerInteractEvent.EntityInteract event) {

        event.setCanceled(true);
        // The SUCCESS result reports the interaction as handled rather than passing it on.
        event.setCancellationResult(InteractionResult.SUCCESS);
    }
}
