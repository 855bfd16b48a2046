/*
 * Tests per-cube hitboxes in one world: the crosshair ray meets the drawn model cubes instead of
 * the bounding box, and the tests also cover baby models, a turned head, child parts and the F3+B
 * toggle. Cube boxes are recorded when a frame renders. A zombie spawned after the last frame
 * therefore has none and is picked by its bounding box. HitboxAttachment.get returns the boxes
 * recorded for an entity.
 */
package net.welnovo.venti;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ModLoader;
import net.welnovo.venti.hitbox.mixin.accessors.AgeableListModelAccessor;
import net.welnovo.venti.hitbox.util.HitboxAttachment;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HitboxTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    @BeforeAll
    static void openWorld() {
        ModLoader.openWorld();
    }

    private static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.create(MINECRAFT.level);
        entity.setPos(x, 64, z);
        MINECRAFT.level.addFreshEntity(entity);
        return entity;
    }

    private static LivingEntityRenderer<?, ?> renderer(EntityType<?> type) {
        // Takes the renderer the dispatcher holds for the type and casts it to a living renderer,
        // so it fails for a type whose renderer is not living.
        return (LivingEntityRenderer<?, ?>) MINECRAFT.getEntityRenderDispatcher().renderers.get(type);
    }

    /** The crosshair ray from z = 0.5 towards +z at the given x and y. */
    private static EntityHitResult pick(double x, double y) {
        Vec3 start = new Vec3(x, y, 0.5);
        Vec3 end = new Vec3(x, y, 20.5);
        // The search box is the ray's line inflated by one block on every side. 400 is the squared
        // reach, 20 blocks, matching the ray's length.
        return ProjectileUtil.getEntityHitResult(MINECRAFT.player, start, end, new AABB(x, y, 0.5, x, y, 20.5).inflate(1), entity -> true, 400);
    }

    @Test
    void crosshairRayMeetsTheDrawnModelCubes() {
        Mob zombie = spawn(EntityType.ZOMBIE, 100.5, 5.5);
        Mob far = spawn(EntityType.ZOMBIE, 110.5, 8.5);
        Mob near = spawn(EntityType.ZOMBIE, 110.5, 5.5);
        MINECRAFT.renderFrame();
        Mob undrawn = spawn(EntityType.ZOMBIE, 120.5, 5.5);

        // At body height the torso cube is hit at z 5.375. The zombie's bounding box, 0.6 wide,
        // would be hit at 5.2.
        EntityHitResult body = pick(100.5, 65.0);
        assertSame(zombie, body.getEntity());
        assertEquals(5.375, body.getLocation().z, 1e-3);
        // x 100.78 and y 65.8 lie inside the zombie's bounding box (x 100.2 to 100.8, y 64 to
        // 65.95) but outside every drawn cube, so nothing is hit.
        assertNull(pick(100.78, 65.8));
        assertEquals(5.2, pick(120.78, 65.8).getLocation().z, 1e-6);
        assertSame(undrawn, pick(120.78, 65.8).getEntity());
        // The near zombie at z 5.5 is returned ahead of the far one at z 8.5 on the same ray.
        assertSame(near, pick(110.5, 65.0).getEntity());
        far.discard();
    }

    @Test
    void babiesOutsideTheAllowedTypesKeepTheirBoundingBox() {
        Animal calf = spawn(EntityType.COW, 130.5, 5.5);
        Animal mooshroom = spawn(EntityType.MOOSHROOM, 140.5, 5.5);
        calf.setAge(-24000);
        mooshroom.setAge(-24000);
        MINECRAFT.renderFrame();
        // The baby cow gets 6 boxes. The baby mooshroom gets none and is still picked by its
        // bounding box.
        assertEquals(6, HitboxAttachment.get(calf).size());
        assertTrue(HitboxAttachment.get(mooshroom).isEmpty());
        assertSame(mooshroom, pick(140.5, 64.5).getEntity());
    }

    @Test
    void turnedAndLoweredHeadIsHitInsideItsCube() {
        HumanoidModel<?> model = (HumanoidModel<?>) renderer(EntityType.ZOMBIE).getModel();
        Mob zombie = spawn(EntityType.ZOMBIE, 150.5, 5.5);
        // The head is turned and lowered only for the one frame that records the boxes, then reset
        // so later frames and tests see a neutral head. The ray at (150.16, 65.54) must fall
        // inside the turned cube.
        model.head.yRot = 0.8F;
        model.head.xRot = 0.7F;
        MINECRAFT.renderFrame();
        model.head.yRot = 0.0F;
        model.head.xRot = 0.0F;
        EntityHitResult hit = pick(150.16, 65.54);
        assertSame(zombie, hit == null ? null : hit.getEntity());
    }

    @Test
    void babyChildPartsStayWithTheirParent() {
        Animal piglet = spawn(EntityType.PIG, 160.5, 5.5);
        piglet.setAge(-24000);
        ModelPart head = ((AgeableListModelAccessor<?>) renderer(EntityType.PIG).getModel()).venti$headParts().iterator().next();
        ModelPart snout = new ModelPart(0, 0, 0, new ModelPart.Cube(-4, -4, -6, 8, 8, 6));
        // The snout stays on the shared pig model after this test, so it is hidden after the frame
        // to keep it out of later renders.
        head.addChild("snout", snout);
        MINECRAFT.renderFrame();
        snout.visible = false;
        assertEquals(HitboxAttachment.get(piglet).get(0), HitboxAttachment.get(piglet).get(1));
    }

    @Test
    void f3BTogglesHitboxesOnlyInCreativeAndSpectator() {
        EntityRenderDispatcher dispatcher = MINECRAFT.getEntityRenderDispatcher();
        // Hitboxes start off. In survival, F3+B is consumed but leaves them off; in creative, it
        // turns them on.
        dispatcher.setRenderHitBoxes(false);
        MINECRAFT.gameMode.setLocalMode(GameType.SURVIVAL);
        assertTrue(MINECRAFT.keyboardHandler.handleDebugKeys(GLFW.GLFW_KEY_B));
        assertFalse(dispatcher.shouldRenderHitBoxes());
        MINECRAFT.gameMode.setLocalMode(GameType.CREATIVE);
        assertTrue(MINECRAFT.keyboardHandler.handleDebugKeys(GLFW.GLFW_KEY_B));
        assertTrue(dispatcher.shouldRenderHitBoxes());
    }
}
