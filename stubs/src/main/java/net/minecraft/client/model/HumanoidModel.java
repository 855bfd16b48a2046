// Stand-in of Minecraft's HumanoidModel (zombies and players): the usual head, body, arms and legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.ModelPart.Cube;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends AgeableListModel<T> {
    public final ModelPart head = new ModelPart(0, 0, 0, new Cube(-4, -8, -4, 8, 8, 8));
    public final ModelPart body = new ModelPart(0, 0, 0, new Cube(-4, 0, -2, 8, 12, 4));
    public final ModelPart rightArm = new ModelPart(-5, 2, 0, new Cube(-3, -2, -2, 4, 12, 4));
    public final ModelPart leftArm = new ModelPart(5, 2, 0, new Cube(-1, -2, -2, 4, 12, 4));
    public final ModelPart rightLeg = new ModelPart(-1.9F, 12, 0, new Cube(-2, 0, -2, 4, 12, 4));
    public final ModelPart leftLeg = new ModelPart(1.9F, 12, 0, new Cube(-2, 0, -2, 4, 12, 4));

    public HumanoidModel() { super(16.0F, 0.0F); }
    @Override protected Iterable<ModelPart> headParts() { return List.of(head); }
    /**
     * This stub has no hat part, while Minecraft's HumanoidModel also lists its hat among the body
     * parts.
     */
    @Override protected Iterable<ModelPart> bodyParts() { return List.of(body, rightArm, leftArm, rightLeg, leftLeg); }
}
