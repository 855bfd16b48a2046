// Stand-in of FTB Chunks' map of one dimension: its regions by position.
package dev.ftb.mods.ftbchunks.client.map;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import dev.ftb.mods.ftblibrary.math.XZ;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapDimension {
    private static final Map<ResourceKey<Level>, MapDimension> DIMENSIONS = new HashMap<>();
    public final ResourceKey<Level> dimension;
    private final Map<XZ, MapRegion> regions = new HashMap<>();

    public MapDimension(ResourceKey<Level> dimension) { this.dimension = dimension; }

    /** The map of the dimension the client is in. */
    public static Optional<MapDimension> getCurrent() {
        Level level = Minecraft.getInstance().level;
        return level == null ? Optional.empty() : Optional.of(DIMENSIONS.computeIfAbsent(level.dimension(), MapDimension::new));
    }
    public Map<XZ, MapRegion> getRegions() { return regions; }
    public MapRegion getRegion(XZ pos) { return regions.get(pos); }
}
