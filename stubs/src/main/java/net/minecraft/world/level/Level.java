// Stand-in of Minecraft's Level: entities, day time, game rules and block and sky light.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final GameRules gameRules = new GameRules();
    protected final List<Entity> entities = new ArrayList<>();
    protected long dayTime;
    public final Map<BlockPos, Integer> blockLight = new HashMap<>();
    public final Map<BlockPos, Integer> skyLight = new HashMap<>();
    public final Set<BlockPos> opaqueBlocks = new HashSet<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.clientSide = clientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    public GameRules getGameRules() { return gameRules; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Light comes only from the blockLight and skyLight maps, which default to 0 and 15, with no
     * spreading of light as Minecraft's light engine does.
     */
    public int getBlockLight(BlockPos pos) { return blockLight.getOrDefault(pos.immutable(), 0); }
    public int getSkyLight(BlockPos pos) { return skyLight.getOrDefault(pos.immutable(), 15); }

    public boolean addFreshEntity(Entity entity) { return addEntity(entity, false); }

    /** Adds an entity, new or loaded from disk, unless a listener of EntityJoinLevelEvent refuses it. */
    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        if (entity.isRemoved() || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk)).isCanceled()) return false;
        // The same entity can be added twice here, whereas Minecraft refuses an entity whose UUID
        // is already in the level.
        return entities.add(entity);
    }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.getBoundingBox().intersects(box) && filter.test(e)).toList();
    }
    public List<Player> players() { return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }
}
