// Stand-in of Minecraft's QuadrupedModel (cow, pig, sheep, mooshroom): head, lying body and four legs.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.ModelPart.Cube;
import net.minecraft.world.entity.Entity;

public class QuadrupedModel<T extends Entity> extends AgeableListModel<T> {
    protected final ModelPart head = new ModelPart(0, 4, -8, new Cube(-4, -4, -6, 8, 8, 6));
    protected final ModelPart body = new ModelPart(0, 5, 2, new Cube(-6, -10, -7, 12, 18, 10));
    protected final ModelPart rightHindLeg = new ModelPart(-4, 12, 7, new Cube(-2, 0, -2, 4, 12, 4));
    protected final ModelPart leftHindLeg = new ModelPart(4, 12, 7, new Cube(-2, 0, -2, 4, 12, 4));
    protected final ModelPart rightFrontLeg = new ModelPart(-4, 12, -6, new Cube(-2, 0, -2, 4, 12, 4));
    protected final ModelPart leftFrontLeg = new ModelPart(4, 12, -6, new Cube(-2, 0, -2, 4, 12, 4));

    public QuadrupedModel() {
        // Every animal gets the cow's baby head offsets and shapes here, while Minecraft's pig and
        // sheep models pass their own.
        super(10.0F, 4.0F);
        body.xRot = (float) (Math.PI / 2);
    }
    @Override protected Iterable<ModelPart> headParts() { return List.of(head); }
    @Override protected Iterable<ModelPart> bodyParts() { return List.of(body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg); }
}
