package net.welnovo.venti.hitbox.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.welnovo.venti.hitbox.mixin.accessors.ModelPartAccessor;

/**
 * A render layer that hands its subclass the parent model's top-level parts, with the pose of the
 * entity being drawn.
 */
public abstract class ModStuckObjectsFeatureRenderer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    private M partsModel;
    private List<ModelPart> parts;

    protected ModStuckObjectsFeatureRenderer(LivingEntityRenderer<T, M> entityRenderer) {
        super(entityRenderer);
    }

    protected abstract void renderAtPart(List<ModelPart> modelPartList, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float partialTick);

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // A model's part fields never change, so they are looked up by reflection once per model,
        // not on every frame; a renderer that swaps its model gets the new model's parts.
        M model = getParentModel();
        if (model != partsModel) {
            parts = topLevelParts(model);
            partsModel = model;
        }
        renderAtPart(parts, poseStack, bufferSource, packedLight, entity, partialTick);
    }

    /**
     * Every ModelPart field of the model's class and its superclasses, less the parts that lie in
     * the tree under another of them, since subclasses walk the children themselves.
     */
    private static List<ModelPart> topLevelParts(EntityModel<?> model) {
        List<ModelPart> parts = new ArrayList<>();
        for (Class<?> type = model.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != ModelPart.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    ModelPart part = (ModelPart) field.get(model);
                    if (part != null && !parts.contains(part)) {
                        parts.add(part);
                    }
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        parts.removeIf(part -> parts.stream().anyMatch(other -> isBelow(part, other)));
        return parts;
    }

    private static boolean isBelow(ModelPart part, ModelPart root) {
        for (ModelPart child : ((ModelPartAccessor) root).venti$getChildren().values()) {
            if (child == part || isBelow(part, child)) {
                return true;
            }
        }
        return false;
    }
}
