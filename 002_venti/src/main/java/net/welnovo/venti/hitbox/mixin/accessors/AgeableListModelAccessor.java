/*
 * Exposes the ageable list model's private baby head offsets and its head parts method, which the
 * hitbox renderer uses to reposition a baby's first head part at the model root.
 */
package net.welnovo.venti.hitbox.mixin.accessors;

import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AgeableListModel.class)
public interface AgeableListModelAccessor<E extends Entity> {

    @Accessor("babyYHeadOffset")
    float venti$getBabyYHeadOffset();

    @Accessor("babyZHeadOffset")
    float venti$getBabyZHeadOffset();

    @Invoker("headParts")
    Iterable<ModelPart> venti$headParts();
}
