/*
 * Exposes a model part's private cube list and named child map so the hitbox renderer can read
 * cube bounds and recurse into children.
 */
package net.welnovo.venti.hitbox.mixin.accessors;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ModelPart.class)
public interface ModelPartAccessor {

    @Accessor("cubes")
    List<ModelPart.Cube> venti$getCubes();

    @Accessor("children")
    Map<String, ModelPart> venti$getChildren();
}
