/*
 * Walks an entity model's part tree during rendering and turns every visible cube into eight
 * world-space corner points, storing the resulting list on the entity through HitboxAttachment for
 * later ray tests. renderAtPart starts one traversal per root part, and createHitboxes recurses
 * through the children on a shared PoseStack, pushing and popping around each part so transforms
 * nest as in the model's own rendering. A baby's root parts get an extra pose from
 * scaleBabyMatrices, and babies of types outside BABY_ALLOWED get an empty list.
 */
package net.welnovo.venti.hitbox.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.AgeableListModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.welnovo.venti.hitbox.mixin.accessors.AgeableListModelAccessor;
import net.welnovo.venti.hitbox.mixin.accessors.ModelPartAccessor;
import net.welnovo.venti.hitbox.util.HitboxAttachment;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class HitboxFeatureRenderer<T extends LivingEntity, M extends EntityModel<T>> extends ModStuckObjectsFeatureRenderer<T, M> {

    public HitboxFeatureRenderer(LivingEntityRenderer<T, M> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    protected void renderAtPart(List<ModelPart> modelPartList, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float partialTick) {
        // Disallowed babies are given an empty list rather than skipped, which the projectile
        // raycast treats as having no custom hitbox.
        if (entity.isBaby() && !BABY_ALLOWED.contains(entity.getType())) {
            HitboxAttachment.set(entity, Collections.emptyList());
            return;
        }

        List<List<Vector3f>> allHitboxes = new ArrayList<>();
        for (ModelPart modelPart : modelPartList) {
            // A fresh exclusion set per root part means a hat_rim found under one root only
            // suppresses itself within that root's traversal.
            Set<ModelPart> excludedParts = new HashSet<>();
            allHitboxes.addAll(createHitboxes(poseStack, modelPart, entity, excludedParts, true));
        }
        HitboxAttachment.set(entity, allHitboxes);
    }

    private List<List<Vector3f>> createHitboxes(PoseStack poseStack, ModelPart modelPart, T entity, Set<ModelPart> excludedParts, boolean rootPart) {
        // The hat_rim child is marked before the recursion reaches it, so when createHitboxes is
        // later called on that child it returns empty and skips its whole subtree.
        if (modelPart.hasChild("hat_rim")) {
            excludedParts.add(modelPart.getChild("hat_rim"));
        }
        if (excludedParts.contains(modelPart)) {
            return Collections.emptyList();
        }

        List<List<Vector3f>> hitboxes = new ArrayList<>();

        // Every transform below is undone by the matching popPose, so siblings start from the
        // parent's pose rather than from each other's.
        poseStack.pushPose();
        {
            // Children inherit their root part's baby pose through the stack.
            if (rootPart && entity.isBaby()) {
                scaleBabyMatrices(modelPart, poseStack);
            }

            if (entity.getType() == EntityType.RABBIT) {
                // magic that seems to work?
                poseStack.scale(0.6f, 0.6f, 0.6f);
                poseStack.translate(0, 1, 0);
            }

            // An invisible part adds nothing and hides its entire subtree, since the child loop is
            // inside this check.
            if (modelPart.visible) {
                modelPart.translateAndRotate(poseStack);

                for (ModelPart.Cube cube : ((ModelPartAccessor) modelPart).venti$getCubes()) {
                    List<Vector3f> vertices = getCubeHitbox(cube, poseStack);

                    // Adding the camera position moves each corner from the camera-relative render
                    // space into world coordinates so the corners can be compared with projectile
                    // rays.
                    Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
                    Vec3 cameraPos = camera.getPosition();
                    Vector3f cameraVector = new Vector3f((float) cameraPos.x, (float) cameraPos.y, (float) cameraPos.z);
                    for (Vector3f vertex : vertices) {
                        vertex.add(cameraVector);
                    }

                    hitboxes.add(vertices);
                }

                for (ModelPart child : ((ModelPartAccessor) modelPart).venti$getChildren().values()) {
                    hitboxes.addAll(createHitboxes(poseStack, child, entity, excludedParts, false));
                }
            }
        }
        poseStack.popPose();

        return hitboxes;
    }

    /**
     * Only root parts of a baby reach here. A humanoid head is scaled by 0.75 and raised one
     * block, and the first head part of an ageable list model is shifted by its baby offsets
     * divided by 16 to turn model pixels into blocks, so an offset of 8 moves half a block. Every
     * other part is halved and raised 1.5 blocks.
     */
    private void scaleBabyMatrices(ModelPart modelPart, PoseStack poseStack) {
        EntityModel<T> model = this.getParentModel();
        if (model instanceof HumanoidModel<?> humanoidModel) {
            if (modelPart == humanoidModel.head) {
                poseStack.scale(0.75f, 0.75f, 0.75f);
                poseStack.translate(0, 1, 0);
                return;
            }
        } else if (model instanceof AgeableListModel<?> ageableModel) {
            AgeableListModelAccessor<?> accessor = (AgeableListModelAccessor<?>) ageableModel;
            List<ModelPart> headParts = new ArrayList<>();
            accessor.venti$headParts().forEach(headParts::add);

            if (!headParts.isEmpty() && headParts.getFirst() == modelPart) {
                poseStack.translate(0.0, accessor.venti$getBabyYHeadOffset() / 16.0, accessor.venti$getBabyZHeadOffset() / 16.0);
                return;
            }
        }

        poseStack.scale(0.5f, 0.5f, 0.5f);
        poseStack.translate(0, 1.5, 0);
    }

    /**
     * Baby types missing from this list get no custom hitboxes at all.
     */
    private static final List<EntityType<?>> BABY_ALLOWED = List.of(
            EntityType.ZOMBIE, EntityType.ZOMBIE_VILLAGER, EntityType.PIGLIN, EntityType.ZOMBIFIED_PIGLIN,
            EntityType.COW, EntityType.PIG, EntityType.SHEEP
    );

    /**
     * Cube bounds are in model pixels, so dividing by 16 gives blocks: a min of -4 becomes -0.25.
     * Corners are emitted with x changing fastest, then y, then z, the order the raycast's sorter
     * reads its edge axes from, and each corner is transformed in place by the current pose
     * matrix.
     */
    private static List<Vector3f> getCubeHitbox(ModelPart.Cube cube, PoseStack poseStack) {
        float x1 = cube.minX / 16.0f;
        float y1 = cube.minY / 16.0f;
        float z1 = cube.minZ / 16.0f;

        float x2 = cube.maxX / 16.0f;
        float y2 = cube.maxY / 16.0f;
        float z2 = cube.maxZ / 16.0f;

        final Vector3f[] vertices = {
                new Vector3f(x1, y1, z1),
                new Vector3f(x2, y1, z1),
                new Vector3f(x1, y2, z1),
                new Vector3f(x2, y2, z1),

                new Vector3f(x1, y1, z2),
                new Vector3f(x2, y1, z2),
                new Vector3f(x1, y2, z2),
                new Vector3f(x2, y2, z2),
        };

        Matrix4f matrix = poseStack.last().pose();
        for (Vector3f vertex : vertices) {
            matrix.transformPosition(vertex);
        }

        return Arrays.asList(vertices);
    }
}
