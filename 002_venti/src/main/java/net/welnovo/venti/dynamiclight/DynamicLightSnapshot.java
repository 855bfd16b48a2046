/*
 * Holds an immutable set of light sources, indexed by id and by every 16-block section their
 * radius can reach. A light lookup therefore checks only the sources indexed for that block's
 * section. Two snapshots can be compared to find the sections that need rebuilding. A new snapshot
 * can also keep the previously rendered copy of any source that barely moved, so small jitter
 * leaves sections clean.
 */
package net.welnovo.venti.dynamiclight;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.util.Mth;

public final class DynamicLightSnapshot {
    /**
     * A squared distance of 0.01 is a movement threshold of 0.1 block.
     */
    private static final double MOVEMENT_THRESHOLD_SQUARED = 0.01D;
    /**
     * Absorbs rounding error, so a move of exactly 0.1 block still counts as unchanged.
     */
    private static final double COMPARISON_EPSILON = 1.0E-9D;
    private static final DynamicLightSnapshot EMPTY =
        new DynamicLightSnapshot(Map.of(), Map.of(), Map.of());

    private final Map<String, DynamicLightSource> sourcesById;
    /**
     * Section key to the sources whose radius box touches that section. It is read by lightAt.
     */
    private final Map<Long, List<DynamicLightSource>> sourcesBySection;
    /**
     * The reverse index, used to find which sections to redraw when a source changes.
     */
    private final Map<String, Set<Long>> sectionsBySourceId;

    private DynamicLightSnapshot(
        Map<String, DynamicLightSource> sourcesById,
        Map<Long, List<DynamicLightSource>> sourcesBySection,
        Map<String, Set<Long>> sectionsBySourceId
    ) {
        this.sourcesById = sourcesById;
        this.sourcesBySection = sourcesBySection;
        this.sectionsBySourceId = sectionsBySourceId;
    }

    public static DynamicLightSnapshot empty() {
        return EMPTY;
    }

    public static DynamicLightSnapshot create(Collection<DynamicLightSource> sources) {
        if (sources.isEmpty()) {
            return EMPTY;
        }

        // Zero-luminance sources are dropped. For a duplicate id, the later source replaces the
        // earlier one.
        Map<String, DynamicLightSource> byId = new LinkedHashMap<>();
        for (DynamicLightSource source : sources) {
            if (source.luminance() > 0) {
                byId.put(source.id(), source);
            }
        }

        if (byId.isEmpty()) {
            return EMPTY;
        }

        Map<Long, List<DynamicLightSource>> mutableIndex = new HashMap<>();
        Map<String, Set<Long>> mutableSections = new HashMap<>();

        for (DynamicLightSource source : byId.values()) {
            Set<Long> sectionKeys = affectedSections(source);
            mutableSections.put(source.id(), sectionKeys);

            for (long sectionKey : sectionKeys) {
                mutableIndex.computeIfAbsent(sectionKey, ignored -> new ArrayList<>()).add(source);
            }
        }

        // Each list is copied into an immutable list before the map itself is copied.
        Map<Long, List<DynamicLightSource>> immutableIndex = new HashMap<>();
        mutableIndex.forEach((key, value) -> immutableIndex.put(key, List.copyOf(value)));

        return new DynamicLightSnapshot(
            Map.copyOf(byId),
            Map.copyOf(immutableIndex),
            Map.copyOf(mutableSections)
        );
    }

    public double lightAt(BlockPos pos) {
        // Only sources indexed for this block's section are checked. affectedSections covers every
        // block whose centre can lie within the radius, so no reachable source is skipped.
        List<DynamicLightSource> candidates = sourcesBySection.get(SectionPos.asLong(pos));
        if (candidates == null) {
            return 0.0D;
        }

        double brightest = 0.0D;
        // Light is sampled at the block's centre.
        double sampleX = pos.getX() + 0.5D;
        double sampleY = pos.getY() + 0.5D;
        double sampleZ = pos.getZ() + 0.5D;

        for (DynamicLightSource source : candidates) {
            // The strongest single source wins, and overlapping sources do not add together.
            brightest = Math.max(brightest, DynamicLightMath.levelAt(sampleX, sampleY, sampleZ, source));
        }

        return brightest;
    }

    public Set<Long> dirtySectionsComparedTo(DynamicLightSnapshot oldSnapshot) {
        // The union of ids makes added and removed sources count as changes as well as moved ones.
        Set<String> ids = new HashSet<>(sourcesById.keySet());
        ids.addAll(oldSnapshot.sourcesById.keySet());
        Set<Long> dirty = new HashSet<>();

        for (String id : ids) {
            DynamicLightSource current = sourcesById.get(id);
            DynamicLightSource old = oldSnapshot.sourcesById.get(id);
            if (meaningfullyEqual(current, old)) {
                continue;
            }

            // Both the new and the old sections are marked. A source moving from one section to
            // the next dirties both, so the light is drawn in its new place and cleared from the
            // old one.
            dirty.addAll(sectionsBySourceId.getOrDefault(id, Set.of()));
            dirty.addAll(oldSnapshot.sectionsBySourceId.getOrDefault(id, Set.of()));
        }

        return Set.copyOf(dirty);
    }

    /**
     * Sources are compared with the rendered snapshot, not the previous one. Slow drift therefore
     * builds up until it passes 0.1 block and then shows in one step.
     */
    public DynamicLightSnapshot stabilizedAgainst(DynamicLightSnapshot renderedSnapshot) {
        List<DynamicLightSource> stabilized = new ArrayList<>(sourcesById.size());
        for (DynamicLightSource current : sourcesById.values()) {
            DynamicLightSource rendered = renderedSnapshot.sourcesById.get(current.id());
            stabilized.add(meaningfullyEqual(current, rendered) ? rendered : current);
        }
        // Rebuilding through create makes the section indexes follow the positions that were
        // actually kept.
        return create(stabilized);
    }

    private static boolean meaningfullyEqual(DynamicLightSource current, DynamicLightSource old) {
        // One null side, or a change in luminance, counts as a change. Two nulls count as equal.
        if (current == null || old == null || current.luminance() != old.luminance()) {
            return current == null && old == null;
        }

        double dx = current.x() - old.x();
        double dy = current.y() - old.y();
        double dz = current.z() - old.z();
        // A move of 0.1 along x gives 0.01 and is treated as equal. A move of 0.11 gives 0.0121
        // and is treated as a change.
        return dx * dx + dy * dy + dz * dz <=
            MOVEMENT_THRESHOLD_SQUARED + COMPARISON_EPSILON;
    }

    private static Set<Long> affectedSections(DynamicLightSource source) {
        // For x = 20, the block range is floor(12.25) = 12 to floor(27.75) = 27, which is sections
        // 0 to 1. A 15.5-block span reaches at most two sections per axis, so at most 8 in total.
        int minX = SectionPos.blockToSectionCoord(Mth.floor(source.x() - DynamicLightMath.RADIUS));
        int minY = SectionPos.blockToSectionCoord(Mth.floor(source.y() - DynamicLightMath.RADIUS));
        int minZ = SectionPos.blockToSectionCoord(Mth.floor(source.z() - DynamicLightMath.RADIUS));
        int maxX = SectionPos.blockToSectionCoord(Mth.floor(source.x() + DynamicLightMath.RADIUS));
        int maxY = SectionPos.blockToSectionCoord(Mth.floor(source.y() + DynamicLightMath.RADIUS));
        int maxZ = SectionPos.blockToSectionCoord(Mth.floor(source.z() + DynamicLightMath.RADIUS));

        Set<Long> keys = new HashSet<>();
        for (int sectionX = minX; sectionX <= maxX; sectionX++) {
            for (int sectionY = minY; sectionY <= maxY; sectionY++) {
                for (int sectionZ = minZ; sectionZ <= maxZ; sectionZ++) {
                    keys.add(SectionPos.asLong(sectionX, sectionY, sectionZ));
                }
            }
        }
        return Set.copyOf(keys);
    }
}
