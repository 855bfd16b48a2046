// Stand-in of Minecraft's AgeableListModel: head and body parts, with the baby head offsets in model pixels.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    private final float babyYHeadOffset;
    private final float babyZHeadOffset;

    protected AgeableListModel(float babyYHeadOffset, float babyZHeadOffset) { this.babyYHeadOffset = babyYHeadOffset; this.babyZHeadOffset = babyZHeadOffset; }
    protected abstract Iterable<ModelPart> headParts();
    protected abstract Iterable<ModelPart> bodyParts();
}
