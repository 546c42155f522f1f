package milenor.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_4051;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.minecraft.class_827;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

import milenor.GravityMobPullerSoundManager;

/**
 * Loaded only on the client; the constructor keeps nothing from its context, so every instance
 * behaves the same and all state that matters is static.
 */
@Environment(EnvType.CLIENT)
public class GravityMobPullerBlockEntityRenderer implements class_827<GravityMobPullerBlockEntity> {

    // Streak rendering constants
    private static final class_2960 STREAK_TEXTURE = new class_2960("minecraft", "textures/misc/white.png"); // White texture
    /**
     * Scrolled along its length by renderBeamLayer and requested twice per frame, once for each
     * beam layer with a different second argument to method_23592.
     */
    private static final class_2960 BEACON_BEAM_TEXTURE = new class_2960("minecraft",
            "textures/entity/beacon_beam.png");
    /**
     * Lifetime of a soul effect in world ticks; progress is age / 12, so an effect started at tick
     * 100 is pruned once the render time reaches 112.
     */
    private static final int SOUL_DURATION_TICKS = 12;
    /**
     * Threshold on the absolute sine in computeSurge: below it the surge is 0, and above it the
     * surge rises linearly to 1, e.g. 0.9825 gives (0.9825 - 0.965) / 0.035 = 0.5.
     */
    private static final float SURGE_TRIGGER = 0.965F;
    private static final float FIELD_RADIUS_SCALE = 24.0F;
    private static final float FIELD_WIDTH_SCALE = 3.25F;
    /**
     * Palette for space fragments; addFragmentLayer picks one entry per fragment with the seeded
     * random, as the last value drawn for that fragment.
     */
    private static final int[] FRAGMENT_COLORS = new int[] { 0xFF4D1A, 0xC2331E };
    private static final float SPIKE_MIN_LENGTH = 0.04F;
    /**
     * Every spike is built with this full length; appendSpike shortens it to 95 percent in the far
     * LOD buffers.
     */
    private static final float SPIKE_MAX_LENGTH = 0.42F;
    /**
     * Radius of the sphere the spike bases sit on: buildSpikes places each anchor at unit normal *
     * 0.5, so a tip reaches 0.5 + 0.42 = 0.92 in model units before any render scale.
     */
    private static final float SPIKE_BASE_RADIUS = 0.50F;
    /**
     * Multiplied with MAIN_SPHERE_MAIN_MULT in drawSpikes for a base factor of 3.0; with the
     * default widthScale 0.95 at LOD 0 and 100 percent size, the 0.92 tip radius lands about 0.92
     * * 2.85 = 2.62 blocks from the center.
     */
    private static final float MAIN_SPHERE_SCALE = 1.5F;
    private static final float MAIN_SPHERE_MAIN_MULT = 2.0F;
    private static final float MAIN_SATURN_RING_SCALE = 2.0F;
    /**
     * Outer and inner radius of the annulus baked into SATURN_RING_BUFFER, a band 0.72 units wide
     * before drawMainSaturnRing or renderCloneSaturnRing scale it.
     */
    private static final float SATURN_RING_OUTER_RADIUS = 3.34F;
    private static final float SATURN_RING_BASE_INNER = 2.62F;
    private static final float SPIKE_EDGE_BIAS = 0.38F;
    private static final float SPIKE_CORNER_BIAS = 0.18F;
    /**
     * Each spike's half-width is lerped between these two bounds from one random draw in
     * buildSpikes.
     */
    private static final float SPIKE_MIN_WIDTH = 0.012F;
    private static final float SPIKE_MAX_WIDTH = 0.04F;
    private static final int[] SPIKE_COLORS = new int[] { 0xFFFFFF, 0xF0F0F0 };
    /**
     * buildRings adds a counter-rotating partner after each of these, so RINGS holds 24 entries,
     * with primaries at even indices and partners at odd ones.
     */
    private static final int RING_COUNT = 12;
    private static final int BABY_COUNT = 8;
    /**
     * Baby spheres are scaled by this factor times the baby percent setting before
     * renderSpikeSphere applies its own scale step.
     */
    private static final float BABY_SCALE = 0.25F;
    private static final float BABY_ORBIT_RADIUS = 1.2F;
    /**
     * Multiplies a time that renderTripleAxisBabies has already scaled by 0.05, so each baby
     * advances 1.2 * 0.05 = 0.06 radians per tick.
     */
    private static final float BABY_ORBIT_SPEED = 1.2F;
    private static final float BABY_RENDER_DISTANCE = 160000.0F;
    /**
     * Clones are spaced by angleStep = 0.4π, a fifth of a turn, so the five clones always sit 72
     * degrees apart.
     */
    private static final int CLONE_COUNT = 5;
    private static final float CLONE_SCALE = 0.72F;
    private static final float CLONE_ORBIT_RADIUS = 2.05F;
    /**
     * Radians per tick; a clone completes one circuit in about 2π / 0.035 ≈ 180 ticks.
     */
    private static final float CLONE_ORBIT_SPEED = 0.035F;
    private static final float CLONE_ORBIT_HEIGHT = 0.35F;
    private static final float CLONE_RING_SCALE = 0.62F;
    /**
     * Fixed tilt in degrees applied between a clone ring's orbit turn and its spin.
     */
    private static final float CLONE_RING_TILT = 20.0F;
    private static final float CLONE_RING_SPIN = 0.06F;
    private static final float CLONE_RING_ORBIT = 0.03F;
    /**
     * Compared squared: beyond 12 blocks (distanceSq > 144), odd-indexed babies are not drawn.
     */
    private static final float BABY_THROTTLE_DISTANCE = 12F;
    /**
     * Together with CLOSE_RENDER_DISTANCE this defines the only band, 36 < distanceSq <= 56.25, in
     * which each baby shows two companions instead of one.
     */
    private static final float BABY_BABY_RENDER_DISTANCE = 7.5F;
    private static final float COSMIC_RENDER_DISTANCE = 18F;
    private static final float CLOSE_RENDER_DISTANCE = 6F;
    /**
     * Added as tickDelta * 0.02 to swapProgress on every frame a baby is drawn while it blends
     * between planes.
     */
    private static final float BABY_SWAP_SPEED = 0.02F;
    /**
     * Swaps are tried only on ticks divisible by 120, and the same 120-tick window index seeds the
     * swap RNG.
     */
    private static final int BABY_SWAP_INTERVAL = 120;
    private static final float BABY_SWAP_CHANCE = 0.25F;
    /**
     * Packed light value used for forced-fullbright spheres and written directly into arc and beam
     * vertices.
     */
    private static final int FULL_BRIGHT = 15728880;
    /**
     * Four segments make each ring a four-sided band; the tables below hold five boundaries so
     * segment i runs from entry i to i + 1, with the last entry closing back at a full turn.
     */
    private static final int RING_SEGMENTS = 4;
    /**
     * buildRings uses index 1 as the inner color, 0 as mid and 2 as highlight; primary ring i
     * takes the black set when i is even and the white set when odd, and its partner copies the
     * primary's set.
     */
    private static final int[] RING_COLORS_BLACK = new int[] { 0x060606, 0x000000, 0x121212 };
    private static final int[] RING_COLORS_WHITE = new int[] { 0xFFFFFF, 0xF2F2F2, 0xFFFFFF };
    // Precomputed ring segment angles (RING_SEGMENTS + 1 entries) to avoid per-vertex sin/cos calls
    private static final float[] RING_COS = new float[RING_SEGMENTS + 1];
    private static final float[] RING_SIN = new float[RING_SEGMENTS + 1];
    /**
     * The Ring constructor reads RING_ANGLE, so these tables must be filled before RINGS is built;
     * static initializers run in source order and the block below precedes the RINGS field.
     */
    private static final float[] RING_ANGLE = new float[RING_SEGMENTS + 1];

    static {
        // Precompute cos/sin for each ring segment boundary
        for (int i = 0; i <= RING_SEGMENTS; i++) {
            // ti steps 0, 0.25, 0.5, 0.75, 1, so the last angle is a full turn and its cos/sin
            // repeat the first boundary, closing the ring.
            float ti = i / (float) RING_SEGMENTS;
            float angle = (ti * (float) Math.PI * 2.0F);
            RING_ANGLE[i] = angle;
            RING_COS[i] = class_3532.method_15362(angle);
            RING_SIN[i] = class_3532.method_15374(angle);
        }
    }

    // Cached streak data
    private static final List<CosmicStreak> COSMIC_STREAKS = buildStreaks();
    /**
     * Built once at class load from fixed seeds, so every run and every puller gets the same
     * layout.
     */
    private static final List<SpaceFragment> SPACE_FRAGMENTS = buildFragments();
    /**
     * 8000 spikes whose list order and lodGroup values decide which spikes land in each prebuilt
     * spike buffer.
     */
    private static final List<Spike> SPIKES = buildSpikes();
    /**
     * Must stay declared after the static block and the RING_COLORS_* arrays, since buildRings and
     * the Ring constructor read them.
     */
    private static final List<Ring> RINGS = buildRings();
    /**
     * Shared by all pullers; each entry carries its anchor block, and readers skip entries for
     * other anchors and prune expired ones while iterating.
     */
    private static final List<SoulEffect> SOUL_EFFECTS = new ArrayList<>();
    /**
     * Filled once by initBabies with twelve orbits; the mutable swap state in these entries is
     * shared by every puller that draws babies.
     */
    private static final List<BabyOrbit> BABY_ORBITS = new ArrayList<>();
    /**
     * Live arcs, at most MAX_ARCS; aged and spawned at most once per world tick by
     * updateElectricArcs and drawn on every frame by renderElectricArcs.
     */
    private static final List<ElectricArc> ELECTRIC_ARCS = new ArrayList<>();
    private static final int MAX_ARCS = 4;
    private static final float ARC_SPAWN_CHANCE = 0.30F;
    /**
     * Arcs only connect babies closer than this, compared as the squared distance 4.84.
     */
    private static final float ARC_MAX_DISTANCE = 2.2F;
    /**
     * With the variance below an arc has 10 to 22 segments, i.e. 11 to 23 points.
     */
    private static final int ARC_MIN_SEGMENTS = 10;
    private static final int ARC_SEGMENT_VARIANCE = 12;
    private static final float ARC_JITTER = 0.12F;
    /**
     * With the variance below an arc lives 2 to 5 world ticks.
     */
    private static final int ARC_MIN_LIFE = 2;
    private static final int ARC_LIFE_VARIANCE = 3;
    private static final float ARC_THICKNESS = 0.022F;
    /**
     * World tick of the last arc update, -1 before the first; because it is class-wide, only the
     * first puller to draw babies in a tick ages and spawns arcs in that tick.
     */
    private static long LAST_ARC_TICK = -1L;

    // ThreadLocal scratch space to avoid per-frame allocations
    private static final ThreadLocal<Scratch> SCRATCH = ThreadLocal.withInitial(Scratch::new);

    // Set once a GL call fails; all further rendering is skipped
    private static boolean RENDER_DISABLED = false;

    // Prebuilt spike vertex buffers (two alternating near-LOD halves, two far LODs, and an all-white variant)
    private static class_291 SPIKE_BUFFER_LOD0_A;
    private static class_291 SPIKE_BUFFER_LOD0_B;
    private static class_291 SPIKE_BUFFER_LOD1;
    private static class_291 SPIKE_BUFFER_LOD2;
    private static class_291 SPIKE_BUFFER_WHITE;
    /**
     * Set only after all five spike buffers have uploaded; readers still null-check each buffer
     * because a failed attempt can leave some of them assigned and others null.
     */
    private static boolean SPIKE_BUFFER_READY = false;
    /**
     * Guards the spike buffer build so two render calls cannot build the buffers at the same time.
     */
    private static final Object SPIKE_BUFFER_LOCK = new Object();

    // Ring buffers are prebuilt per stride and per animation phase
    private static final int RING_PHASE_COUNT = 8;
    private static final float RING_PHASE_RATE = 0.35F;
    /**
     * Ring-index steps for the three LOD levels; row s of RING_BUFFERS and COSMIC_BUFFERS is baked
     * with RING_STRIDES[s].
     */
    private static final int[] RING_STRIDES = new int[] { 2, 4, 8 };
    private static final class_291[][] RING_BUFFERS = new class_291[RING_STRIDES.length][RING_PHASE_COUNT];
    private static final Object RING_BUFFER_LOCK = new Object();
    /**
     * The shell has only two snapshots, baked at these times; getCosmicBufferForTime alternates
     * between them every 1 / 0.15 ≈ 6.7 time units.
     */
    private static final float[] COSMIC_PHASE_OFFSETS = new float[] { 0.0F, 3.1415F };
    private static final class_291[][] COSMIC_BUFFERS = new class_291[RING_STRIDES.length][COSMIC_PHASE_OFFSETS.length];
    private static final Object COSMIC_BUFFER_LOCK = new Object();
    /**
     * The flat ring's circle is cut into 24 segments, giving 25 inner/outer vertex pairs, the last
     * pair at the same angle as the first.
     */
    private static final int SATURN_RING_SEGMENTS = 24;
    private static class_291 SATURN_RING_BUFFER;
    private static final Object SATURN_RING_LOCK = new Object();
    /**
     * Alternation state for the two near-LOD spike halves, shared by all pullers; see
     * getStableSpikeBuffer.
     */
    private static long LAST_SPIKE_SWAP_TICK = -1L;
    private static int SPIKE_SWAP_INDEX = 0;

    /**
     * Converts the entity's percent setting into a multiplier, e.g. 150 becomes 1.5; the 0.0001
     * floor keeps a setting of 0 or below from collapsing the transform to zero scale, and a null
     * entity yields 1.0.
     */
    private static float getMainSphereScale(GravityMobPullerBlockEntity entity) {
        if (entity == null) {
            return 1.0f;
        }
        float percent = entity.getMainSphereScalePercent() / 100.0f;
        return Math.max(0.0001f, percent);
    }

    /**
     * Same percent conversion and 0.0001 floor as getMainSphereScale, applied to the clone
     * setting.
     */
    private static float getCloneSphereScale(GravityMobPullerBlockEntity entity) {
        if (entity == null) {
            return 1.0f;
        }
        float percent = entity.getCloneSphereScalePercent() / 100.0f;
        return Math.max(0.0001f, percent);
    }

    private static float getBabySphereScale(GravityMobPullerBlockEntity entity) {
        if (entity == null) {
            return 1.0f;
        }
        float percent = entity.getBabySphereScalePercent() / 100.0f;
        return Math.max(0.0001f, percent);
    }

    /**
     * Returns the scale multiplier for the main saturn ring. Linear 1:1.
     */
    private static float getMainSaturnRingScale(GravityMobPullerBlockEntity entity) {
        if (entity == null) {
            return 1.0f;
        }
        // Same conversion as the sphere getters: 50 becomes 0.5, while 0 or a negative percent
        // becomes 0.0001.
        return Math.max(0.0001F, entity.getMainSaturnRingScalePercent() / 100.0F);
    }

    /**
     * Returns the scale multiplier for the clone saturn ring. Linear 1:1.
     */
    private static float getCloneSaturnRingScale(GravityMobPullerBlockEntity entity) {
        if (entity == null) {
            return 1.0f;
        }
        return Math.max(0.0001F, entity.getCloneSaturnRingScalePercent() / 100.0F);
    }

    /**
     * Returns RGB floats for a sphere at the given color palette index.
     * @param colorIndex index into GravityMobPullerBlockEntity.COLOR_PALETTE
     * @return float[3] with R, G, B in range [0..1]
     */
    private static float[] getSphereTint(int colorIndex) {
        // The modulo plus the negative correction wraps any index into range: with a 10-entry
        // palette, 13 maps to 3 and -1 maps to -1 + 10 = 9; an empty palette makes the modulo
        // throw ArithmeticException.
        int[] p = GravityMobPullerBlockEntity.COLOR_PALETTE;
        int idx = colorIndex % p.length;
        if (idx < 0) idx += p.length;
        int rgb = p[idx];
        // Channels are unpacked from an 0xRRGGBB int into 0..1; any bits above the lowest 24 are
        // ignored.
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8)  & 0xFF) / 255.0f;
        float b = (rgb         & 0xFF) / 255.0f;
        return new float[] { r, g, b };
    }

    /**
     * Per-thread reusable vectors and quaternions. Methods write specific fields, so a field's
     * value must be consumed before calling anything that writes the same field; for example,
     * renderArcSegmentQuad emits its first quad's four vertices before reloading v1..v4 for the
     * second quad.
     */
    @Environment(EnvType.CLIENT)
    private static final class Scratch {
        private final Vector3f dir = new Vector3f();
        private final Vector3f offset = new Vector3f();
        private final Vector3f tip = new Vector3f();
        private final Vector3f up = new Vector3f();
        private final Vector3f right = new Vector3f();
        private final Vector3f forward = new Vector3f();
        private final Vector3f v1 = new Vector3f();
        private final Vector3f v2 = new Vector3f();
        private final Vector3f v3 = new Vector3f();
        private final Vector3f v4 = new Vector3f();
        /**
         * edge1, edge2 and normal are written only by addTriangle, so it can run while the shard
         * methods still hold dir, tip, right, forward and v1..v4.
         */
        private final Vector3f edge1 = new Vector3f();
        private final Vector3f edge2 = new Vector3f();
        private final Vector3f normal = new Vector3f();
        private final Quaternionf q1 = new Quaternionf();
        private final Quaternionf q2 = new Quaternionf();
        private final Quaternionf q3 = new Quaternionf();
        private final Quaternionf q4 = new Quaternionf();
        private final Quaternionf q5 = new Quaternionf();
    }

    /**
     * Immutable parameters for one streak, produced by addStreakLayer: a unit base direction, gap
     * and bend drawn between layer bounds, and a signed radiusOffset within ±radiusJitter / 2.
     */
    @Environment(EnvType.CLIENT)
    private static final class CosmicStreak {
        private final Vector3f baseDirection;
        private final float gap;
        private final float length;
        private final float width;
        private final float alpha;
        private final float phase;
        private final float bend;
        private final float radiusOffset;

        private CosmicStreak(Vector3f baseDirection, float gap, float length, float width, float alpha, float phase,
                float bend, float radiusOffset) {
            this.baseDirection = baseDirection;
            this.gap = gap;
            this.length = length;
            this.width = width;
            this.alpha = alpha;
            this.phase = phase;
            this.bend = bend;
            this.radiusOffset = radiusOffset;
        }
    }

    /**
     * Holds the same parameters as CosmicStreak, plus a tumble rate between 0.7 and 1.8 and a
     * packed 0xRRGGBB color taken from FRAGMENT_COLORS.
     */
    @Environment(EnvType.CLIENT)
    private static final class SpaceFragment {
        private final Vector3f baseDirection;
        private final float gap;
        private final float length;
        private final float width;
        private final float alpha;
        private final float phase;
        private final float bend;
        private final float radiusOffset;
        private final float tumble;
        private final int color;

        private SpaceFragment(Vector3f baseDirection, float gap, float length, float width, float alpha, float phase,
                float bend, float radiusOffset, float tumble, int color) {
            this.baseDirection = baseDirection;
            this.gap = gap;
            this.length = length;
            this.width = width;
            this.alpha = alpha;
            this.phase = phase;
            this.bend = bend;
            this.radiusOffset = radiusOffset;
            this.tumble = tumble;
            this.color = color;
        }
    }

    /**
     * One pyramid on the base sphere: anchor is the base center, direction the outward axis, and
     * lodGroup (0 to 2) decides membership in the far LOD buffers through shouldIncludeSpike.
     */
    @Environment(EnvType.CLIENT)
    private static final class Spike {
        private final Vector3f anchor;
        private final Vector3f normal;
        private final Vector3f direction;
        private final float length;
        private final float width;
        private final float phaseX;
        private final float phaseY;
        private final float phaseZ;
        private final float r;
        private final float g;
        private final float b;
        private final int lodGroup;

        private Spike(Vector3f anchor, Vector3f normal, Vector3f direction, float length, float width, float phaseX,
                float phaseY, float phaseZ, float r, float g, float b, int lodGroup) {
            this.anchor = anchor;
            this.normal = normal;
            this.direction = direction;
            this.length = length;
            this.width = width;
            this.phaseX = phaseX;
            this.phaseY = phaseY;
            this.phaseZ = phaseZ;
            this.r = r;
            this.g = g;
            this.b = b;
            this.lodGroup = lodGroup;
        }
    }

    /**
     * One band with its own tilt, spin speed and phase; radii and per-boundary colors are
     * precomputed here so the buffer builders do no color math.
     */
    @Environment(EnvType.CLIENT)
    private static final class Ring {
        private final float radius;
        private final float thickness;
        private final float tiltX;
        private final float tiltZ;
        private final float speed;
        private final float phase;
        // Precomputed radii (avoids recompute per frame)
        private final float innerRadius;
        private final float outerRadius;
        // Precomputed interpolated colors along the ring, one per ring angle (RING_SEGMENTS + 1)
        private final float[] innerR;
        private final float[] innerG;
        private final float[] innerB;
        private final float[] outerR;
        private final float[] outerG;
        private final float[] outerB;

        private Ring(float radius, float thickness, float tiltX, float tiltZ, float speed, float phase, int innerColor,
                int midColor, int highlightColor) {
            this.radius = radius;
            this.thickness = thickness;
            this.tiltX = tiltX;
            this.tiltZ = tiltZ;
            this.speed = speed;
            this.phase = phase;
            // Thickness is centered on radius, e.g. radius 0.6 with thickness 0.08 gives inner
            // 0.56 and outer 0.64.
            this.innerRadius = radius - thickness * 0.5F;
            this.outerRadius = radius + thickness * 0.5F;

            int n = RING_SEGMENTS + 1;
            this.innerR = new float[n];
            this.innerG = new float[n];
            this.innerB = new float[n];
            this.outerR = new float[n];
            this.outerG = new float[n];
            this.outerB = new float[n];

            // Precompute colors
            for (int i = 0; i <= RING_SEGMENTS; i++) {
                float angle = RING_ANGLE[i];

                // highlight swings between 0.1 and 1.0 and innerMix between 0.2 and 0.7 as the
                // angle and ring phase change, so the color varies around the circumference;
                // lerpColor clamps them regardless.
                float highlight = 0.55F + 0.45F * class_3532.method_15374(angle * 3.0F + phase);
                float innerMix = 0.45F + 0.25F * class_3532.method_15362(angle * 2.0F + phase);

                // The inner edge blends the inner color toward the mid color and the outer edge
                // blends mid toward highlight; both results are unpacked to 0..1 floats for the
                // vertex colors.
                int inner = lerpColor(innerColor, midColor, innerMix);
                int outer = lerpColor(midColor, highlightColor, highlight);

                innerR[i] = ((inner >> 16) & 0xFF) / 255.0F;
                innerG[i] = ((inner >> 8) & 0xFF) / 255.0F;
                innerB[i] = (inner & 0xFF) / 255.0F;

                outerR[i] = ((outer >> 16) & 0xFF) / 255.0F;
                outerG[i] = ((outer >> 8) & 0xFF) / 255.0F;
                outerB[i] = (outer & 0xFF) / 255.0F;
            }
        }
    }

    /**
     * Coordinate plane a baby circles in; orbitPosition maps an angle onto the two axes named here
     * and leaves the third at 0.
     */
    @Environment(EnvType.CLIENT)
    private enum OrbitPlane {
        XY,
        XZ,
        YZ
    }

    /**
     * Tracks a plane change: currentPlane and targetPlane are blended by swapProgress, which
     * starts at 1 (no blend) and is reset to 0 when a swap begins.
     */
    @Environment(EnvType.CLIENT)
    private static final class BabyOrbit {
        private OrbitPlane currentPlane;
        private OrbitPlane targetPlane;
        private float swapProgress;
        /**
         * Fixed start angle; initBabies gives the four orbits of each plane 0, 90, 180 and 270
         * degrees.
         */
        private final float angleOffset;

        private BabyOrbit(OrbitPlane plane, float offset) {
            this.currentPlane = plane;
            this.targetPlane = plane;
            this.swapProgress = 1.0F;
            this.angleOffset = offset;
        }
    }

    /**
     * A shard trail that flies from start toward the anchor block's center, timed from startTick
     * in world ticks.
     */
    @Environment(EnvType.CLIENT)
    private static final class SoulEffect {
        private final class_2338 anchor;
        private final class_243 start;
        private final long startTick;

        private SoulEffect(class_2338 anchor, class_243 start, long startTick) {
            this.anchor = anchor;
            this.start = start;
            this.startTick = startTick;
        }
    }

    /**
     * Polyline in puller-centered coordinates that stays fixed after spawn; life counts the
     * remaining world ticks and seed staggers the arc's flicker.
     */
    @Environment(EnvType.CLIENT)
    private static final class ElectricArc {
        private final List<Vector3f> points;
        private int life;
        private final int seed;

        private ElectricArc(List<Vector3f> points, int life, int seed) {
            this.points = points;
            this.life = life;
            this.seed = seed;
        }
    }

    /**
     * Timestamps the effect with the current world tick; when client.field_1687 is null there is
     * no tick to measure age against, so the effect is dropped.
     */
    public static void addSoulEffect(class_2338 anchor, class_243 start) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }
        SOUL_EFFECTS.add(new SoulEffect(anchor, start, client.field_1687.method_8510()));
    }

    /**
     * Builds every vertex buffer and the baby orbits ahead of the first frame. Off the render
     * thread, it queues the work through client.execute and RenderSystem.recordRenderCall and
     * checks the thread again before building, because buffer creation needs the render context.
     * Each ensure method is idempotent, so a repeated prewarm or a later lazy call adds nothing.
     */
    public static void prewarmRenderCaches() {
        if (RenderSystem.isOnRenderThreadOrInit()) {
            // Already on the render thread: build the GL caches right away
            ensureSpikeBuffers();
            ensureRingBuffersBuilt();
            ensureCosmicBuffersBuilt();
            ensureSaturnRingBuffer();
            initBabies();
        } else {
            class_310 client = class_310.method_1551();
            // Without a client instance nothing is queued; the ensure methods still build lazily
            // during the first frame that needs them.
            if (client != null) {
                client.execute(() -> RenderSystem.recordRenderCall(() -> {
                    if (RenderSystem.isOnRenderThreadOrInit()) {
                        ensureSpikeBuffers();
                        ensureRingBuffersBuilt();
                        ensureCosmicBuffersBuilt();
                        ensureSaturnRingBuffer();
                        initBabies();
                    }
                }));
            }
        }
    }

    /**
     * The context is not stored; instances hold no fields, so any number of them share the same
     * static caches.
     */
    public GravityMobPullerBlockEntityRenderer(class_5614.class_5615 context) {
    }

    /**
     * Returns true whatever the block entity's state.
     */
    @Override
    public boolean method_3563(GravityMobPullerBlockEntity blockEntity) {
        return true;
    }

    @Override
    public boolean method_33892(GravityMobPullerBlockEntity blockEntity, class_243 pos) {
        // Always allow in view frustum for rendering
        return true;
    }

    /**
     * Per-frame entry point. It draws nothing for inactive pullers or once rendering has been
     * disabled. Otherwise it draws the flat rings in block coordinates, then, centered on the
     * block, the beam, spikes, rings, shell, clones and babies. Time is the world tick plus
     * tickDelta, or 0 when the entity has no world.
     */
    @Override
    public void method_3569(GravityMobPullerBlockEntity entity, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay) {
        if (!entity.isActive()) {
            return;
        }
        // Skip all rendering if disabled due to a previous error
        if (RENDER_DISABLED) {
            return;
        }

        // Adding the fractional tick keeps rotations smooth between ticks; every pass in this
        // frame reads this same value, so the sphere, rings and shell turn in step.
        float time = entity.method_10997() == null ? 0.0F : entity.method_10997().method_8510() + tickDelta;
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23580(STREAK_TEXTURE));

        // shouldRenderStreaks returns true for every entity, so this block runs on every frame
        // that passes the checks above.
        if (shouldRenderStreaks(entity)) {
            // Main saturn ring (composition + spin) rendered with world matrix
            matrices.method_22903();
            // drawMainSaturnRing applies its own 0.5 offset, which is why it runs in its own scope
            // before the centering translation below.
            drawMainSaturnRing(entity, matrices, time);
            matrices.method_22909();

            // Neutron star: beacon beam, then cosmic orb inside
            matrices.method_22903();
            matrices.method_22904(0.5, 0.5, 0.5); // Center the beam
            renderBeaconBeam(matrices, vertexConsumers, time);
            float surge = computeSurgeCached(entity, time);
            float soulInfluence = getSoulInfluence(entity, tickDelta);
            // A missing camera makes camPos the block center, giving distance 0 and pushing the
            // smoothed distance toward the near LOD.
            class_1297 camera = class_310.method_1551().method_1560();
            class_243 center = class_243.method_24953(entity.method_11016());
            class_243 camPos = camera != null ? camera.method_19538() : center;
            // Use ThreadLocal scratch to compute camera-local offset without allocations.
            Scratch scratch = SCRATCH.get();
            Vector3f cameraLocal = scratch.offset;
            // Offset from the block center to the camera; its squared length drives the LOD logic,
            // e.g. a camera 10 blocks away gives 100.
            cameraLocal.set(
                    (float) (camPos.field_1352 - center.field_1352),
                    (float) (camPos.field_1351 - center.field_1351),
                    (float) (camPos.field_1350 - center.field_1350));
            // Distance smoothing to reduce GPU buffer switching (spike LOD jumps)
            float distanceSq = cameraLocal.lengthSquared();
            // Must run before drawSpikes and drawRingsCombined, because it updates LAST_LOD_MODE,
            // which they read instead of distanceSq. The history is class-wide, so with several
            // pullers each call blends toward the distance of whichever puller was rendered last.
            distanceSq = stabilizeDistanceSq(distanceSq);

            // surge widens the spikes and, with soulInfluence, raises the shader alpha.
            drawSpikes(entity, matrices, consumer, FULL_BRIGHT, overlay, time, surge, soulInfluence, cameraLocal, distanceSq);
            drawSoulEffects(entity, matrices, consumer, FULL_BRIGHT, overlay, tickDelta);

            // Sparse combined rings (batched, no per-ring color math)
            drawRingsCombined(matrices, time, distanceSq);
            // Translucent shell around rings
            drawCosmicShell(matrices, time, distanceSq);

            // Orbiting clones
            if (entity.isClonesEnabled()) {
                // Clones and babies receive the integer world tick separately because they add
                // tickDelta themselves and apply their own time scales.
                renderOrbitingClones(entity, matrices, vertexConsumers, FULL_BRIGHT, tickDelta, entity.method_10997() != null ? entity.method_10997().method_8510() : 0L, distanceSq);
            }

            // Babies
            if (entity.isBabiesEnabled()) {
                renderTripleAxisBabies(entity, matrices, vertexConsumers, FULL_BRIGHT, tickDelta, entity.method_10997() != null ? entity.method_10997().method_8510() : 0L, distanceSq);
            }

            // Closes the centered scope opened before the beam, so no translation leaks into later
            // block entities.
            matrices.method_22909();
        }
    }

    /**
     * Draws one prebuilt spike buffer, chosen by LAST_LOD_MODE, under the shared spin and a
     * uniform scale, tinted with the main sphere color through the shader color. Worked scale at
     * LOD 0 and 100 percent: 1 * 0.95 * 1.0 * 1.5 * 2.0 * 1.0 = 2.85; at LOD 2 the 0.92 lodScale
     * gives about 2.62.
     */
    private void drawSpikes(GravityMobPullerBlockEntity entity, class_4587 matrices, class_4588 consumer, int light,
            int overlay, float time, float surge, float soulInfluence, Vector3f cameraLocal, float distanceSq) {
        // Buffers stay stable per LOD; intensity is applied through the shader color right before drawing
        ensureSpikeBuffers();

        float pulse = 1.0f;
        // With surge and soulInfluence both 0: widthScale 0.95 and alpha 0.85; with both at 1 the
        // width factor would be 1.05 and alpha 1.05.
        float widthScale = 0.95f + 0.10f * surge;
        float alpha = 0.85f + 0.12f * surge + 0.08f * soulInfluence;
        float swayStrength = 0.0f;
        float swayX = 0.0f;
        float swayZ = 0.0f;

        // LOD follows the smoothed, hysteresis-filtered distance mode
        int spikeLod;
        // Reads the hysteresis mode rather than distanceSq, so spikes switch LOD at
        // stabilizeDistanceSq's thresholds: above 90 to enter LOD 1 and above 274 to enter LOD 2.
        if (LAST_LOD_MODE == 2) {
            spikeLod = 2;
        } else if (LAST_LOD_MODE == 1) {
            spikeLod = 1;
        } else {
            spikeLod = 0;
        }

        // Select appropriate buffer based on LOD
        class_291 buffer;
        if (spikeLod == 2) {
            buffer = SPIKE_BUFFER_LOD2;
        } else if (spikeLod == 1) {
            buffer = SPIKE_BUFFER_LOD1;
        } else {
            // The near LOD alternates between the even-index and odd-index spike halves every 5
            // ticks.
            buffer = getStableSpikeBuffer(entity);
        }
        
        // Null when the buffers have not been built yet, e.g. off the render thread or after a
        // failed upload; spikes are then skipped for this frame.
        if (buffer == null) {
            return;
        }
        float lodScale = spikeLod == 2 ? 0.92f : (spikeLod == 1 ? 0.96f : 1.0f);

        matrices.method_22903();
        // Slow axis-free spin (no fixed axes)
        float spin = time * 0.08f;
        // Each axis mixes linear spin with a slow sine or cosine wobble; drawRingsCombined,
        // drawCosmicShell and renderSpikeSphere use the same formula, so at the same time value
        // those layers hold the same orientation.
        float spinX = spin * 0.93f + class_3532.method_15374(time * 0.07f) * 0.25f;
        float spinY = spin;
        float spinZ = spin * 1.12f + class_3532.method_15362(time * 0.06f) * 0.2f;
        Scratch scratch = SCRATCH.get();
        matrices.method_22907(scratch.q1.rotationX(spinX));
        matrices.method_22907(scratch.q2.rotationY(spinY));
        matrices.method_22907(scratch.q3.rotationZ(spinZ));
        matrices.method_22907(scratch.q4.rotationX(org.joml.Math.toRadians(swayX)));
        matrices.method_22907(scratch.q5.rotationZ(org.joml.Math.toRadians(swayZ)));
        float mainSpherePercent = getMainSphereScale(entity);
        float s = pulse * widthScale * lodScale * MAIN_SPHERE_SCALE * MAIN_SPHERE_MAIN_MULT * mainSpherePercent;
        matrices.method_22905(s, s, s);
        
        // The shader color set below tints the baked vertex colors at draw time, so a palette
        // change never requires rebuilding the buffers.
        RenderSystem.setShader(class_757::method_34540);

        // Tint from the chosen palette color
        float[] tint = getSphereTint(entity.getMainSphereColor());
        // Maps each channel into 0.05..1.0, so a black palette entry still shows as a faint 0.05
        // gray and a full channel stays at 1.0.
        float spikeR = class_3532.method_15363(tint[0] * 0.95f + 0.05f, 0.0f, 1.0f);
        float spikeG = class_3532.method_15363(tint[1] * 0.95f + 0.05f, 0.0f, 1.0f);
        float spikeB = class_3532.method_15363(tint[2] * 0.95f + 0.05f, 0.0f, 1.0f);
        RenderSystem.setShaderColor(spikeR, spikeG, spikeB, alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // Any RuntimeException from binding or drawing sets RENDER_DISABLED, so later frames
        // return early; the finally block always unbinds, so a failure leaves no buffer bound.
        try {
            buffer.method_1353();
            buffer.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        RenderSystem.enableCull();
        // Reset shader color to prevent affecting other rendering
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        matrices.method_22909();
    }

    /**
     * Creates twelve orbits, four per plane at quarter-turn offsets, only while the list is empty,
     * so repeated calls from prewarm and from every baby frame cost nothing and keep the current
     * swap state.
     */
    private static void initBabies() {
        if (!BABY_ORBITS.isEmpty()) return; // Already initialized
        
        BABY_ORBITS.clear();
        float step = (float) (Math.PI * 0.5);
        // 4 babies in XY, 4 in XZ, 4 in YZ = 12 Total
        for (int i = 0; i < 4; i++) BABY_ORBITS.add(new BabyOrbit(OrbitPlane.XY, step * i));
        for (int i = 0; i < 4; i++) BABY_ORBITS.add(new BabyOrbit(OrbitPlane.XZ, step * i));
        for (int i = 0; i < 4; i++) BABY_ORBITS.add(new BabyOrbit(OrbitPlane.YZ, step * i));
    }

    /**
     * Places a point on a circle of the given radius: angle 0 with radius 1.2 gives (1.2, 0, 0) on
     * XY and XZ but (0, 1.2, 0) on YZ; a new vector is allocated on every call.
     */
    private static class_243 orbitPosition(OrbitPlane plane, float angle, float radius) {
        float s = class_3532.method_15374(angle);
        float c = class_3532.method_15362(angle);
        switch (plane) {
            case XY -> { return new class_243(c * radius, s * radius, 0.0); }
            case XZ -> { return new class_243(c * radius, 0.0, s * radius); }
            case YZ -> { return new class_243(0.0, c * radius, s * radius); }
        }
        // Reached only if the switch matched no case; the three cases cover every OrbitPlane
        // value.
        return new class_243(0.0, 0.0, 0.0);
    }

    /**
     * Draws CLONE_COUNT tinted spike spheres that circle the center in the horizontal plane with a
     * vertical bob, each optionally wrapped in a tilted flat ring. Each clone's transforms sit in
     * their own scope, so the next clone starts again from the puller center.
     */
    private void renderOrbitingClones(GravityMobPullerBlockEntity entity, class_4587 matrices,
                                     class_4597 vertexConsumers, int light, float tickDelta,
                                     long worldTime, float distanceSq) {
        float time = worldTime + tickDelta; // Use actual world time
        // 0.4π is a fifth of a turn, so the five clones stay evenly spaced at 72 degrees.
        float angleStep = (float) (Math.PI * 0.4);
        
        float cloneScale = getCloneSphereScale(entity);
        float cloneRingScale = getCloneSaturnRingScale(entity);
        for (int i = 0; i < CLONE_COUNT; i++) {
            float angle = time * CLONE_ORBIT_SPEED + angleStep * i;
            // wave bobs each clone by up to ±0.35, and the i * 0.6 term keeps neighboring clones
            // from rising and falling together.
            float wave = class_3532.method_15374(angle * 1.7f + i * 0.6f);
            float y = wave * CLONE_ORBIT_HEIGHT;

            matrices.method_22903();
            // x uses cos and z uses sin, so angle 0 puts a clone at (2.05, y, 0) and angle π/2 at
            // (0, y, 2.05).
            matrices.method_46416(class_3532.method_15362(angle) * CLONE_ORBIT_RADIUS, y,
                    class_3532.method_15374(angle) * CLONE_ORBIT_RADIUS);

            // Optional clone saturn rings
            if (entity.isCloneSaturnRingsEnabled()) {
                float ringOrbit = time * CLONE_RING_ORBIT + i * 0.25f;
                float ringSpin = time * CLONE_RING_SPIN + i * 0.45f;
                float[] ringTint = getSphereTint(entity.getCloneSaturnRingColor());
                // The ring gets its own nested scope and is drawn before the sphere's rotations
                // are applied, so it tilts and spins independently of the clone's own spin.
                matrices.method_22903();
                matrices.method_22907(class_7833.field_40714.rotation(ringOrbit));
                matrices.method_22907(class_7833.field_40718.rotationDegrees(CLONE_RING_TILT));
                matrices.method_22907(class_7833.field_40716.rotation(ringSpin));
                // Ring size is 0.72 times the clone percent times the ring percent; at 100 and 100
                // percent the baked outer radius 3.34 becomes about 2.40.
                matrices.method_22905(CLONE_SCALE * cloneScale * cloneRingScale, CLONE_SCALE * cloneScale * cloneRingScale,
                        CLONE_SCALE * cloneScale * cloneRingScale);
                renderCloneSaturnRing(matrices, ringTint, 0.95f);
                matrices.method_22909();
            }

            Scratch scratch = SCRATCH.get();
            matrices.method_22907(scratch.q1.rotationX(time * 0.05f + i * 0.35f));
            matrices.method_22907(scratch.q2.rotationY(time * 0.08f + i * 0.55f));
            // The scale comes after the translation and rotations, so it changes the sphere's size
            // without moving its orbit position.
            matrices.method_22905(CLONE_SCALE * cloneScale, CLONE_SCALE * cloneScale, CLONE_SCALE * cloneScale);
            float[] tint = getSphereTint(entity.getCloneSphereColor());
            float cr = class_3532.method_15363(tint[0] * 0.95f + 0.05f, 0.0f, 1.0f);
            float cg = class_3532.method_15363(tint[1] * 0.95f + 0.05f, 0.0f, 1.0f);
            float cb = class_3532.method_15363(tint[2] * 0.95f + 0.05f, 0.0f, 1.0f);
            // renderSpikeSphere multiplies its last argument by 3, so passing 1 / 3 leaves the
            // size to the scale above.
            renderSpikeSphere(matrices, vertexConsumers, FULL_BRIGHT, time, cr, cg, cb, 0.92f, true, 1.0f / 3.0f);

            matrices.method_22909();
        }
    }

    /**
     * Draws twelve babies circling on the XY, XZ and YZ planes, occasionally moving a baby to
     * another plane by blending between two orbit positions. It then ages, spawns and draws arcs
     * between babies that are close. The positions collected are in the puller-centered frame,
     * before each baby's own rotation, which is the frame renderElectricArcs draws in.
     */
    private void renderTripleAxisBabies(GravityMobPullerBlockEntity entity, class_4587 matrices,
                                       class_4597 vertexConsumers, int light, float tickDelta,
                                       long worldTime, float distanceSq) {
        initBabies();
        
        // The 0.05 factor slows time, so orbit speed 1.2 gives 0.06 radians per tick and the baby
        // spin below 1.25 and 1.75 degrees per tick.
        float time = (worldTime + tickDelta) * 0.05f;
        
        // Deterministic RNG per swap interval so swaps stay in sync across frames
        Random rng = new Random(worldTime / BABY_SWAP_INTERVAL);

        // --- Baby Swapping Logic ---
        if (worldTime % BABY_SWAP_INTERVAL == 0) { // Try to swap every N ticks
            // Integer division groups ticks into 120-tick windows, so every frame and every puller
            // in the same window draws the same random sequence. Each frame rendered during the
            // swap tick reruns this with that seed, selecting the same orbits and resetting their
            // progress to 0 again, so the blend only starts to grow after that tick. A target
            // equal to the current plane produces no visible move.
            for (BabyOrbit orbit : BABY_ORBITS) {
                if (rng.nextFloat() < BABY_SWAP_CHANCE) {
                    // Start swap
                    OrbitPlane nextPlane = OrbitPlane.values()[rng.nextInt(OrbitPlane.values().length)];
                    orbit.targetPlane = nextPlane;
                    orbit.swapProgress = 0.0f;
                }
            }
        }

        List<Vector3f> babyPositions = new ArrayList<>();

        // Beyond 12 blocks the odd-indexed babies are skipped entirely: they record no arc
        // endpoint and their swapProgress does not advance, so their blend resumes when the camera
        // comes closer.
        for (int i = 0; i < BABY_ORBITS.size(); i++) {
            // Far away, only every other baby is drawn
            if (distanceSq > BABY_THROTTLE_DISTANCE * BABY_THROTTLE_DISTANCE && (i & 1) == 1) {
                continue;
            }

            BabyOrbit orbit = BABY_ORBITS.get(i);
            matrices.method_22903();
            
            // Position Interpolation
            float angle = time * BABY_ORBIT_SPEED + orbit.angleOffset;
            // All orbits share one angle clock; angleOffset spreads the four babies of each plane
            // a quarter turn apart.
            class_243 pos1 = orbitPosition(orbit.currentPlane, angle, BABY_ORBIT_RADIUS);
            class_243 pos2 = orbitPosition(orbit.targetPlane, angle, BABY_ORBIT_RADIUS);
            // Linear blend between the point on the current plane and the point at the same angle
            // on the target plane; at progress 0.5 the baby passes midway, which lies inside the
            // circle rather than on it.
            class_243 finalPos = pos1.method_35590(pos2, orbit.swapProgress);
            
            // Recorded before the progress update below, so arcs connect the positions actually
            // drawn this frame.
            babyPositions.add(new Vector3f((float)finalPos.field_1352, (float)finalPos.field_1351, (float)finalPos.field_1350));

            // Update Swap Progress
            if (orbit.swapProgress < 1.0f) {
                // Progress grows by tickDelta * 0.02 per drawn frame and is capped at 1; the plane
                // switch happens on the first frame after it reaches 1, and until then pos2 alone
                // sets the position.
                orbit.swapProgress = Math.min(1.0f, orbit.swapProgress + tickDelta * BABY_SWAP_SPEED); // Slow swap speed
            } else if (orbit.currentPlane != orbit.targetPlane) {
                // Morph complete, current becomes target
                orbit.currentPlane = orbit.targetPlane;
            }
            
            // Translates to the blended orbit point, relative to the puller center set up by
            // method_3569.
            matrices.method_22904(finalPos.field_1352, finalPos.field_1351, finalPos.field_1350);
            Scratch scratch = SCRATCH.get();
            // The spin is applied after the translation, so it turns the baby and its companions
            // in place without changing the recorded position.
            matrices.method_22907(scratch.q1.rotationX(org.joml.Math.toRadians(time * 25.0f)));
            matrices.method_22907(scratch.q2.rotationY(org.joml.Math.toRadians(time * 35.0f)));
            
            // Render Baby Babies (Orbiting Spheres)
            renderBabyBabySpheres(entity, matrices, vertexConsumers, FULL_BRIGHT, worldTime, tickDelta, i, distanceSq);
            
            // The baby's scale is applied only after renderBabyBabySpheres has drawn, so the
            // companions' sizes and orbit radius are computed from the percent setting in unscaled
            // units.
            float babyScale = getBabySphereScale(entity);
            matrices.method_22905(BABY_SCALE * babyScale, BABY_SCALE * babyScale, BABY_SCALE * babyScale);
            float[] tint = getSphereTint(entity.getBabySphereColor());
            float br = class_3532.method_15363(tint[0] * 0.95f + 0.05f, 0.0f, 1.0f);
            float bg = class_3532.method_15363(tint[1] * 0.95f + 0.05f, 0.0f, 1.0f);
            float bb = class_3532.method_15363(tint[2] * 0.95f + 0.05f, 0.0f, 1.0f);
            renderSpikeSphere(matrices, vertexConsumers, FULL_BRIGHT, time, br, bg, bb, 1.0f, true, 1.0f / 3.0f);

            matrices.method_22909();
        }
        
        // --- Electric Arcs between closest babies ---
        updateElectricArcs(entity, worldTime, babyPositions, distanceSq);
        // Arcs are updated at most once per tick but drawn every frame, in the same frame as the
        // positions they were built from.
        renderElectricArcs(matrices, vertexConsumers, worldTime, tickDelta, distanceSq);
    }

    /**
     * Draws one or two small companions orbiting a baby about its local Y axis. Two appear only
     * between 6 and 7.5 blocks (36 < distanceSq <= 56.25); closer or farther there is one.
     */
    private void renderBabyBabySpheres(GravityMobPullerBlockEntity entity, class_4587 matrices,
                                       class_4597 vertexConsumers, int light, long worldTime, float tickDelta,
                                       int babyIndex, float distanceSq) {
        int babyBabies = 2;
        if (distanceSq <= CLOSE_RENDER_DISTANCE * CLOSE_RENDER_DISTANCE
                || distanceSq > BABY_BABY_RENDER_DISTANCE * BABY_BABY_RENDER_DISTANCE) {
            babyBabies = 1;
        }
        float babyScale = getBabySphereScale(entity);
        // At 100 percent the baby radius is 0.25, the companion radius 0.0875, and the orbit
        // radius 0.25 + 0.0875 + 0.08 = 0.4175.
        float babyRadius = 0.25f * babyScale;
        float babyBabyRadius = babyRadius * 0.35f;
        float babyBabyOrbitRadius = babyRadius + babyBabyRadius + 0.08f;
        
        // babyIndex * 1.7 offsets the phase so that neighboring babies' companions neither flash
        // nor orbit in unison.
        float phaseBase = (worldTime + tickDelta) * 0.06f + babyIndex * 1.7f;
        
        // Purple/black flashing color
        float flash = 0.5f + 0.5f * class_3532.method_15374(phaseBase * 1.7f);
        // flash runs 0..1; red rises to 0.5 and blue to 0.8 while green stays 0, so flash 0 gives
        // black.
        float br = class_3532.method_16439(flash, 0.0f, 0.50f);
        float bg = 0.0f;
        float bb = class_3532.method_16439(flash, 0.0f, 0.80f);

        for (int spawnIndex = 0; spawnIndex < babyBabies; spawnIndex++) {
            // Two companions sit half a turn apart; with one, the step is a full turn, which adds
            // no offset.
            float orbitAngle = phaseBase + spawnIndex * ((float) Math.PI * 2.0f / babyBabies);
            // Pushes even-indexed companions 0.004 outward and odd-indexed ones 0.004 inward.
            float offset = (spawnIndex % 2 == 0 ? 1 : -1) * 0.004f;

            matrices.method_22903();
            matrices.method_22907(new Quaternionf().rotateY(orbitAngle));
            matrices.method_46416(babyBabyOrbitRadius + offset, 0.0f, 0.0f);
            matrices.method_22905(babyBabyRadius, babyBabyRadius, babyBabyRadius);
            // Reduced brightness variation (dimmer)
            float cometBright = 0.95f + (spawnIndex % 3) * 0.02f;
            // spawnIndex % 3 is 0 or 1 here, so the brightness factor is 0.95 or 0.97.
            renderSpikeSphere(matrices, vertexConsumers, FULL_BRIGHT, phaseBase, br * cometBright, bg * cometBright, bb * cometBright, 1.0f, true, 1.0f / 3.0f);
            matrices.method_22909();
        }
    }

    /**
     * Runs its body at most once per world tick through the LAST_ARC_TICK guard. It decrements
     * every arc's life and drops dead ones, then with 30 percent chance adds one jagged arc from a
     * random baby to its nearest neighbor within 2.2. The RNG is seeded from the tick, so a given
     * tick always produces the same decision and the same shape.
     */
    private void updateElectricArcs(GravityMobPullerBlockEntity entity, long worldTime, List<Vector3f> babyPositions, float distanceSq) {
        if (worldTime == LAST_ARC_TICK) {
            return;
        }
        LAST_ARC_TICK = worldTime;

        if (!ELECTRIC_ARCS.isEmpty()) {
            Iterator<ElectricArc> it = ELECTRIC_ARCS.iterator();
            while (it.hasNext()) {
                ElectricArc arc = it.next();
                arc.life -= 1;
                if (arc.life <= 0) {
                    it.remove();
                }
            }
        }

        // Capped at four live arcs; fewer than two recorded positions leaves nothing to connect.
        if (ELECTRIC_ARCS.size() >= MAX_ARCS || babyPositions.size() < 2) {
            return;
        }

        Random rng = new Random(worldTime * 341873128712L + 987654321L);
        if (rng.nextFloat() >= ARC_SPAWN_CHANCE) {
            return;
        }

        // start is an element of babyPositions, so the identity check below skips it, while a
        // different baby at the same coordinates is rejected by the 0.0001 floor instead.
        Vector3f start = babyPositions.get(rng.nextInt(babyPositions.size()));
        Vector3f closest = null;
        // Starting the search at the maximum squared distance means a candidate at or beyond 2.2
        // never passes the test; if none is closer, closest stays null and no arc spawns.
        float bestDist = ARC_MAX_DISTANCE * ARC_MAX_DISTANCE;
        for (int i = 0; i < babyPositions.size(); i++) {
            Vector3f other = babyPositions.get(i);
            if (other == start) {
                continue;
            }
            float dx = other.x - start.x;
            float dy = other.y - start.y;
            float dz = other.z - start.z;
            float dist = dx * dx + dy * dy + dz * dz;
            if (dist > 0.0001f && dist < bestDist) {
                if (closest == null || dist < bestDist) {
                    bestDist = dist;
                    closest = other;
                }
            }
        }

        if (closest == null) {
            return;
        }

        // 10 to 22 segments; the point list ends with segments + 1 entries: start, segments - 1
        // jittered interior points, and the end.
        int segments = ARC_MIN_SEGMENTS + rng.nextInt(ARC_SEGMENT_VARIANCE + 1);
        List<Vector3f> points = new ArrayList<>();
        points.add(new Vector3f(start));

        for (int i = 1; i < segments; i++) {
            // t steps evenly, e.g. with 10 segments the interior points sit at 0.1, 0.2, ..., 0.9
            // along the straight line before jitter.
            float t = i / (float) segments;
            float x = class_3532.method_16439(t, start.x, closest.x);
            float y = class_3532.method_16439(t, start.y, closest.y);
            float z = class_3532.method_16439(t, start.z, closest.z);
            // Each axis jitters within ±0.12, and 35 percent of points scale that by 0.6 to 1.5,
            // so a point can stray up to 0.18 per axis.
            float jitterX = (rng.nextFloat() * 2.0f - 1.0f) * ARC_JITTER;
            float jitterY = (rng.nextFloat() * 2.0f - 1.0f) * ARC_JITTER;
            float jitterZ = (rng.nextFloat() * 2.0f - 1.0f) * ARC_JITTER;
            if (rng.nextFloat() < 0.35f) {
                float boost = 0.6f + rng.nextFloat() * 0.9f;
                jitterX *= boost;
                jitterY *= boost;
                jitterZ *= boost;
            }
            points.add(new Vector3f(x + jitterX, y + jitterY, z + jitterZ));
        }

        points.add(new Vector3f(closest));

        // Lives 2 to 5 ticks; the seed only shifts the arc's flicker pattern in
        // renderElectricArcs.
        int life = ARC_MIN_LIFE + rng.nextInt(ARC_LIFE_VARIANCE + 1);
        int seed = rng.nextInt(1000000);
        ELECTRIC_ARCS.add(new ElectricArc(points, life, seed));

        // Sound is gated per puller by GravityMobPullerSoundManager.
        if (entity != null && GravityMobPullerSoundManager.isBoltSoundEnabled(entity.method_11016())) {
            playBoltSound();
        }
    }

    /**
     * Plays at the local player with volume 0.45 and a pitch of 1.8 plus 0.25 times a value drawn
     * through client.field_1687.field_9229; it needs both client.field_1724 and client.field_1687
     * to be present.
     */
    private void playBoltSound() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        client.field_1724.method_5783(class_3417.field_19199, 0.45f, 1.8f + client.field_1687.field_9229.method_43057() * 0.25f);
    }

    /**
     * Draws each live arc twice over: as line segments in one layer and as thin crossed quads in
     * the streak layer, all in the current matrix frame. An arc is hidden on ticks where worldTime
     * + seed is divisible by 3, so it shows on two ticks out of every three, out of step with the
     * other arcs.
     */
    private void renderElectricArcs(class_4587 matrices, class_4597 vertexConsumers, long worldTime, float tickDelta, float distanceSq) {
        if (ELECTRIC_ARCS.isEmpty()) {
            return;
        }

        class_4588 lineConsumer = vertexConsumers.getBuffer(class_1921.method_23594());

        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f matrix = entry.method_23761();
        Matrix3f normalMatrix = entry.method_23762();

        for (ElectricArc arc : ELECTRIC_ARCS) {
            // Skip some ticks per arc for a flicker effect
            if ((worldTime + arc.seed) % 3L == 0L) {
                continue;
            }
            List<Vector3f> points = arc.points;
            
            // Solid color lines
            for (int i = 0; i < points.size() - 1; i++) {
                // Each segment emits both of its endpoints, so interior points are written twice,
                // with a fixed up normal.
                Vector3f a = points.get(i);
                Vector3f b = points.get(i + 1);
                // Electric Blue: 0.2, 0.85, 1.0
                float r = 0.2F;
                float g = 0.85F;
                float b2 = 1.0F;
                
                lineConsumer.method_22918(matrix, a.x, a.y, a.z).method_22915(r, g, b2, 1.0F)
                        .method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
                lineConsumer.method_22918(matrix, b.x, b.y, b.z).method_22915(r, g, b2, 1.0F)
                        .method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
            }
            
            // Core drawn as thin crossed quads on the streak layer
            class_4588 coreConsumer = vertexConsumers.getBuffer(class_1921.method_23580(STREAK_TEXTURE));
            for (int i = 0; i < points.size() - 1; i++) {
                Vector3f a = points.get(i);
                Vector3f b = points.get(i + 1);
                float r = 0.2F;
                float g = 0.85F;
                float b2 = 1.0F;
                renderArcSegmentQuad(coreConsumer, matrix, normalMatrix, a, b, r, g, b2, 0.90F, ARC_THICKNESS);
                renderArcSegmentQuad(coreConsumer, matrix, normalMatrix, a, b, r, g, b2, 0.90F, ARC_THICKNESS);
            }
        }
    }

    /**
     * Builds two perpendicular quads along segment a→b so the arc core has width from any viewing
     * angle: right = dir × up and forward = dir × right, both scaled to thickness. Segments whose
     * squared length is below 0.0001 (shorter than 0.01) are skipped because their direction
     * cannot be normalized reliably.
     */
    private void renderArcSegmentQuad(class_4588 consumer, Matrix4f matrix, Matrix3f normalMatrix,
                                      Vector3f a, Vector3f b, float r, float g, float bl, float alpha, float thickness) {
        Scratch scratch = SCRATCH.get();
        Vector3f dir = scratch.dir.set(b).sub(a);
        if (dir.lengthSquared() < 0.0001f) {
            return;
        }
        dir.normalize();
        Vector3f up = scratch.up.set(0.0f, 1.0f, 0.0f);
        // Near-vertical directions switch the helper axis to X so that the cross product does not
        // shrink toward zero.
        if (Math.abs(dir.y) > 0.85f) {
            up.set(1.0f, 0.0f, 0.0f);
        }
        Vector3f right = scratch.right.set(dir).cross(up).normalize().mul(thickness);
        Vector3f forward = scratch.forward.set(dir).cross(right).normalize().mul(thickness);

        // These reuse Scratch v1..v4; the first quad's four vertices must be emitted before the
        // same vectors are reloaded with the forward offsets below.
        Vector3f a1 = scratch.v1.set(a).add(right);
        Vector3f a2 = scratch.v2.set(a).sub(right);
        Vector3f b1 = scratch.v3.set(b).add(right);
        Vector3f b2 = scratch.v4.set(b).sub(right);

        // The order a+right, a-right, b-right, b+right walks the quad's perimeter, with UVs
        // covering the unit square.
        consumer.method_22918(matrix, a1.x, a1.y, a1.z).method_22915(r, g, bl, alpha).method_22913(0.0F, 0.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, a2.x, a2.y, a2.z).method_22915(r, g, bl, alpha).method_22913(0.0F, 1.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, b2.x, b2.y, b2.z).method_22915(r, g, bl, alpha).method_22913(1.0F, 1.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, b1.x, b1.y, b1.z).method_22915(r, g, bl, alpha).method_22913(1.0F, 0.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();

        Vector3f a3 = scratch.v1.set(a).add(forward);
        Vector3f a4 = scratch.v2.set(a).sub(forward);
        Vector3f b3 = scratch.v3.set(b).add(forward);
        Vector3f b4 = scratch.v4.set(b).sub(forward);

        consumer.method_22918(matrix, a3.x, a3.y, a3.z).method_22915(r, g, bl, alpha).method_22913(0.0F, 0.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, a4.x, a4.y, a4.z).method_22915(r, g, bl, alpha).method_22913(0.0F, 1.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, b4.x, b4.y, b4.z).method_22915(r, g, bl, alpha).method_22913(1.0F, 1.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
        consumer.method_22918(matrix, b3.x, b3.y, b3.z).method_22915(r, g, bl, alpha).method_22913(1.0F, 0.0F)
                .method_22922(0).method_22916(FULL_BRIGHT).method_23763(normalMatrix, 0.0F, 1.0F, 0.0F).method_1344();
    }

    /**
     * Shortcut that draws an untinted sphere at alpha 0.88 with the caller's light and unit scale.
     */
    private void renderSpikeSphere(class_4587 matrices, class_4597 vertexConsumers, int light, float time) {
        renderSpikeSphere(matrices, vertexConsumers, light, time, 1f, 1f, 1f, 0.88f, false, 1f);
    }

    private void renderSpikeSphere(class_4587 matrices, class_4597 vertexConsumers, int light, float time,
                                   float colorR, float colorG, float colorB, float alpha) {
        renderSpikeSphere(matrices, vertexConsumers, light, time, colorR, colorG, colorB, alpha, false, 1f);
    }

    /**
     * Draws one prebuilt spike buffer under the shared spin, scaled by 3 * scale, with the color
     * supplied through the shader color. With forceFullbright it uses the all-white buffer, so the
     * shader color alone sets the tint; otherwise it uses near-LOD half A, whose baked spike
     * colors combine with the tint.
     */
    private void renderSpikeSphere(class_4587 matrices, class_4597 vertexConsumers, int light, float time,
                                   float colorR, float colorG, float colorB, float alpha, 
                                   boolean forceFullbright, float scale) {
        ensureSpikeBuffers();
        // The white buffer lets the shader color fully define the tint
        class_291 buffer = forceFullbright ? SPIKE_BUFFER_WHITE : SPIKE_BUFFER_LOD0_A;
        if (buffer == null) return;

        matrices.method_22903();
        float spin = time * 0.08f;
        float spinX = spin * 0.93f + class_3532.method_15374(time * 0.07f) * 0.25f;
        float spinY = spin;
        float spinZ = spin * 1.12f + class_3532.method_15362(time * 0.06f) * 0.2f;
        Scratch scratch = SCRATCH.get();
        matrices.method_22907(scratch.q1.rotationX(spinX));
        matrices.method_22907(scratch.q2.rotationY(spinY));
        matrices.method_22907(scratch.q3.rotationZ(spinZ));
        float finalScale = scale * 3.0f;
        matrices.method_22905(finalScale, finalScale, finalScale);

        int packedLight = forceFullbright ? FULL_BRIGHT : light;
        // Colors are driven by shaderColor, not baked vertex data
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderColor(colorR, colorG, colorB, alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        // Same failure handling as drawSpikes: a RuntimeException disables all later rendering,
        // and the buffer is always unbound.
        try {
            buffer.method_1353();
            buffer.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        // Restores culling and a neutral shader color so this tint does not carry into the next
        // draw.
        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        matrices.method_22909();
    }

    /**
     * Renders a clone's saturn ring using the shared saturn ring buffer, tinted through the shader color.
     * Cull is off so both sides are visible.
     */
    private void renderCloneSaturnRing(class_4587 matrices, float[] tint, float alpha) {
        // Builds the shared ring buffer on first use; if that fails or cannot happen on this
        // thread, the ring is skipped this frame.
        ensureSaturnRingBuffer();
        if (SATURN_RING_BUFFER == null) {
            return;
        }

        // Apply color as a shader tint
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderColor(tint[0], tint[1], tint[2], alpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Disable culling so the flat ring is visible from both top and bottom
        RenderSystem.disableCull();

        try {
            SATURN_RING_BUFFER.method_1353();
            SATURN_RING_BUFFER.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /**
     * Draws one prebuilt ring snapshot chosen by LOD stride and time, under the same spin as the
     * spikes. Stride 2 draws the 12 primary rings (indices 0, 2, ..., 22). Stride 4 keeps indices
     * 0, 4, ..., 20 and stride 8 keeps 0, 8, 16; all of these are even primaries and so all use
     * the black color set.
     */
    private void drawRingsCombined(class_4587 matrices, float time, float distanceSq) {
        int stride = (LAST_LOD_MODE == 2) ? 8 : ((LAST_LOD_MODE == 1) ? 4 : 2);
        // Maps stride 2, 4, 8 to row 0, 1, 2 of RING_BUFFERS, matching the order of RING_STRIDES.
        int strideIndex = stride == 2 ? 0 : stride == 4 ? 1 : 2;
        ensureRingBuffersBuilt();
        class_291 buffer = getRingBufferForTime(strideIndex, time);
        if (buffer == null) {
            return;
        }

        // Both helpers return constants, an intensity of 1 and a fixed color, so the shader color
        // is always that color at alpha 0.92, combined with the baked ring colors.
        float flashIntensity = getRingFlashIntensity(time);
        float[] flashColor = getRingFlashColor(time);

        RenderSystem.setShader(class_757::method_34540);
        float ringAlpha = 0.92f * flashIntensity;
        RenderSystem.setShaderColor(flashColor[0] * flashIntensity, flashColor[1] * flashIntensity, flashColor[2] * flashIntensity, ringAlpha);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        matrices.method_22903();
        float spin = time * 0.08f;
        float spinX = spin * 0.93f + class_3532.method_15374(time * 0.07f) * 0.25f;
        float spinY = spin;
        float spinZ = spin * 1.12f + class_3532.method_15362(time * 0.06f) * 0.2f;
        Scratch scratch = SCRATCH.get();
        matrices.method_22907(scratch.q1.rotationX(spinX));
        matrices.method_22907(scratch.q2.rotationY(spinY));
        matrices.method_22907(scratch.q3.rotationZ(spinZ));

        try {
            buffer.method_1353();
            buffer.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        matrices.method_22909();
    }

    /**
     * Bakes all 3 × 8 ring snapshots once, using RING_BUFFERS[0][0] as the built marker and
     * checking it again under the lock. Cells after a failed or null build stay null, and
     * drawRingsCombined skips the frame whenever it receives null.
     */
    private static void ensureRingBuffersBuilt() {
        if (RENDER_DISABLED || RING_BUFFERS[0][0] != null) {
            return;
        }
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return;
        }
        synchronized (RING_BUFFER_LOCK) {
            if (RING_BUFFERS[0][0] != null || !RenderSystem.isOnRenderThreadOrInit()) {
                return;
            }
            for (int s = 0; s < RING_STRIDES.length; s++) {
                int stride = RING_STRIDES[s];
                for (int p = 0; p < RING_PHASE_COUNT; p++) {
                    // Snapshot p is baked at time p / 0.35, e.g. p = 3 at about 8.57, the same
                    // time from which getRingBufferForTime starts selecting index 3.
                    float phaseTime = p / RING_PHASE_RATE;
                    class_291 buffer = buildCombinedRingBuffer(phaseTime, stride);
                    if (RENDER_DISABLED || buffer == null) {
                        return;
                    }
                    RING_BUFFERS[s][p] = buffer;
                }
            }
        }
    }

    /**
     * Uses the same scheme as ensureRingBuffersBuilt for the 3 × 2 shell snapshots, baked at the
     * two COSMIC_PHASE_OFFSETS times.
     */
    private static void ensureCosmicBuffersBuilt() {
        if (RENDER_DISABLED || COSMIC_BUFFERS[0][0] != null) {
            return;
        }
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return;
        }
        synchronized (COSMIC_BUFFER_LOCK) {
            if (COSMIC_BUFFERS[0][0] != null || !RenderSystem.isOnRenderThreadOrInit()) {
                return;
            }
            for (int s = 0; s < RING_STRIDES.length; s++) {
                int stride = RING_STRIDES[s];
                for (int p = 0; p < COSMIC_PHASE_OFFSETS.length; p++) {
                    float phaseTime = COSMIC_PHASE_OFFSETS[p];
                    class_291 buffer = buildCosmicBuffer(phaseTime, stride);
                    if (RENDER_DISABLED || buffer == null) {
                        return;
                    }
                    COSMIC_BUFFERS[s][p] = buffer;
                }
            }
        }
    }

    private static class_291 getRingBufferForTime(int strideIndex, float time) {
        // The int cast truncates toward zero and floorMod keeps the index in 0..7 even for
        // negative time. For example, time 10 gives 3.5, so index 3, and time 25 gives 8.75, so 8,
        // which wraps to 0; the animation therefore loops every 8 / 0.35 ≈ 22.9 time units.
        int phaseIndex = Math.floorMod((int) (time * RING_PHASE_RATE), RING_PHASE_COUNT);
        return RING_BUFFERS[strideIndex][phaseIndex];
    }

    private static class_291 getCosmicBufferForTime(int strideIndex, float time) {
        // Time 20 gives 3, so index 1; the shell switches snapshot about every 6.7 time units.
        int phaseIndex = Math.floorMod((int) (time * 0.15f), COSMIC_PHASE_OFFSETS.length);
        return COSMIC_BUFFERS[strideIndex][phaseIndex];
    }

    /**
     * Lazily builds the single flat ring shared by both main ring passes and every clone ring,
     * with a second check under the lock so it is built once.
     */
    private static void ensureSaturnRingBuffer() {
        if (RENDER_DISABLED || SATURN_RING_BUFFER != null) {
            return;
        }
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return;
        }
        synchronized (SATURN_RING_LOCK) {
            if (SATURN_RING_BUFFER != null || !RenderSystem.isOnRenderThreadOrInit()) {
                return;
            }
            SATURN_RING_BUFFER = buildSaturnRingBuffer();
        }
    }

    /**
     * Bakes a white annulus in the XZ plane. Vertices alternate inner and outer radius, and the
     * 25th pair lands on the first at a full turn, closing the band. White vertices let the shader
     * color alone set the ring's tint.
     */
    private static class_291 buildSaturnRingBuffer() {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return null;
        }
        float outerRadius = SATURN_RING_OUTER_RADIUS;
        float innerRadius = SATURN_RING_BASE_INNER;
        float colorR = 1.0f;
        float colorG = 1.0f;
        float colorB = 1.0f;
        float baseAlpha = 1.0f;

        // Vertices go into the shared tessellator builder; the finished data is uploaded into a
        // new buffer below.
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27380, class_290.field_1576);

        int segments = SATURN_RING_SEGMENTS;
        for (int i = 0; i <= segments; i++) {
            float t = i / (float) segments;
            float t0 = t * (float) (Math.PI * 2.0);
            float c = class_3532.method_15362(t0);
            float s = class_3532.method_15374(t0);
            float ix = c * innerRadius;
            float iz = s * innerRadius;
            float ox = c * outerRadius;
            float oz = s * outerRadius;
            builder.method_22912(ix, 0.0, iz).method_22915(colorR, colorG, colorB, baseAlpha).method_1344();
            builder.method_22912(ox, 0.0, oz).method_22915(colorR, colorG, colorB, baseAlpha).method_1344();
        }

        // A null build result is returned as null, so SATURN_RING_BUFFER stays null and the next
        // ensure call tries again.
        class_287.class_7433 built = builder.method_1326();
        if (built == null) {
            return null;
        }

        class_291 buffer = new class_291(class_291.class_8555.field_44793);
        // An upload failure disables all rendering and returns null; the finally block unbinds in
        // both outcomes.
        try {
            buffer.method_1353();
            buffer.method_1352(built);
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
            return null;
        } finally {
            class_291.method_1354();
        }
        return buffer;
    }

    /**
     * Bakes a ring snapshot on the CPU: for every stride-th ring it builds that ring's rotation at
     * the given time and writes already transformed vertices, so at draw time one matrix (the
     * shared spin) is enough. Each ring contributes 4 segments × 2 triangles × 3 vertices = 24
     * vertices; stride 2 gives 12 rings and 288 vertices.
     */
    private static class_291 buildCombinedRingBuffer(float time, int stride) {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return null;
        }
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27379, class_290.field_1576);
        Matrix4f base = new Matrix4f();
        Vector4f tmpA = new Vector4f();
        Vector4f tmpB = new Vector4f();

        for (int ringIndex = 0; ringIndex < RINGS.size(); ringIndex += stride) {
            Ring ring = RINGS.get(ringIndex);
            // spin is passed through toRadians, so ring.speed acts in degrees per time unit; the
            // final Y turn at 0.65 * spin adds a second, slower rotation after the tilt.
            float spin = ring.phase + time * ring.speed;
            float pulseX = 0.0f;
            float pulseZ = 0.0f;
            // base is reset for each ring because the rotate calls accumulate into it.
            base.identity();
            base.rotateY(org.joml.Math.toRadians(spin));
            base.rotateX(org.joml.Math.toRadians(ring.tiltX + pulseX));
            base.rotateZ(org.joml.Math.toRadians(ring.tiltZ + pulseZ));
            base.rotateY(org.joml.Math.toRadians(spin * 0.65f));

            // Use cached ring radii
            float innerR = ring.innerRadius;
            float outerR = ring.outerRadius;

            for (int i = 0; i < RING_SEGMENTS; i++) {
                int i1 = i + 1;
                // Use precomputed RING_COS/RING_SIN arrays instead of per-vertex trig
                float ic0 = innerR * RING_COS[i];
                float is0 = innerR * RING_SIN[i];
                float oc0 = outerR * RING_COS[i];
                float os0 = outerR * RING_SIN[i];
                float ic1 = innerR * RING_COS[i1];
                float is1 = innerR * RING_SIN[i1];
                float oc1 = outerR * RING_COS[i1];
                float os1 = outerR * RING_SIN[i1];

                // Inner 0
                tmpA.set(ic0, 0f, is0, 1f);
                // Each corner is copied into locals right after its transform because tmpA and
                // tmpB are reused for the following corners.
                base.transform(tmpA);
                float ix0 = tmpA.x, iy0 = tmpA.y, iz0 = tmpA.z;
                // Outer 0
                tmpB.set(oc0, 0f, os0, 1f);
                base.transform(tmpB);
                float ox0 = tmpB.x, oy0 = tmpB.y, oz0 = tmpB.z;
                // Inner 1
                tmpA.set(ic1, 0f, is1, 1f);
                base.transform(tmpA);
                float ix1 = tmpA.x, iy1 = tmpA.y, iz1 = tmpA.z;
                // Outer 1
                tmpB.set(oc1, 0f, os1, 1f);
                base.transform(tmpB);
                float ox1 = tmpB.x, oy1 = tmpB.y, oz1 = tmpB.z;

                // Colors come from the Ring's per-boundary tables, indexed the same way as
                // RING_COS and RING_SIN.
                float ir0 = ring.innerR[i],  ig0 = ring.innerG[i],  ib0 = ring.innerB[i];
                float or0 = ring.outerR[i],  og0 = ring.outerG[i],  ob0 = ring.outerB[i];
                float ir1 = ring.innerR[i1], ig1 = ring.innerG[i1], ib1 = ring.innerB[i1];
                float or1 = ring.outerR[i1], og1 = ring.outerG[i1], ob1 = ring.outerB[i1];

                // Quad split into 2 tris
                // Tri 1: inner0 -> outer0 -> inner1
                builder.method_22912(ix0, iy0, iz0).method_22915(ir0, ig0, ib0, 0.82f).method_1344();
                // Inner vertices carry alpha 0.82 and outer vertices 0.92; drawRingsCombined
                // combines these with its shader color.
                builder.method_22912(ox0, oy0, oz0).method_22915(or0, og0, ob0, 0.92f).method_1344();
                builder.method_22912(ix1, iy1, iz1).method_22915(ir1, ig1, ib1, 0.82f).method_1344();

                // Tri 2: inner1 -> outer0 -> outer1
                builder.method_22912(ix1, iy1, iz1).method_22915(ir1, ig1, ib1, 0.82f).method_1344();
                builder.method_22912(ox0, oy0, oz0).method_22915(or0, og0, ob0, 0.92f).method_1344();
                builder.method_22912(ox1, oy1, oz1).method_22915(or1, og1, ob1, 0.92f).method_1344();
            }
        }

        class_287.class_7433 built = builder.method_1326();
        if (built == null) {
            return null;
        }

        class_291 buffer = new class_291(class_291.class_8555.field_44793);
        try {
            buffer.method_1353();
            buffer.method_1352(built);
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
            return null;
        } finally {
            class_291.method_1354();
        }
        return buffer;
    }

    /**
     * Same geometry as buildCombinedRingBuffer but with much lower alpha (0.18 inner, 0.22 outer)
     * for the translucent shell. It reuses one temporary vector because each corner is copied to
     * locals before the next transform.
     */
    private static class_291 buildCosmicBuffer(float time, int stride) {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return null;
        }
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27379, class_290.field_1576);
        Matrix4f base = new Matrix4f();
        Vector4f tmpA = new Vector4f();

        for (int ringIndex = 0; ringIndex < RINGS.size(); ringIndex += stride) {
            Ring ring = RINGS.get(ringIndex);
            float spin = ring.phase + time * ring.speed;
            float pulseX = 0.0f;
            float pulseZ = 0.0f;
            base.identity();
            base.rotateY(org.joml.Math.toRadians(spin));
            base.rotateX(org.joml.Math.toRadians(ring.tiltX + pulseX));
            base.rotateZ(org.joml.Math.toRadians(ring.tiltZ + pulseZ));
            base.rotateY(org.joml.Math.toRadians(spin * 0.65f));

            float innerR = ring.innerRadius;
            float outerR = ring.outerRadius;

                for (int i = 0; i < RING_SEGMENTS; i++) {
                    int i1 = i + 1;
                    float ic0 = innerR * RING_COS[i];
                    float is0 = innerR * RING_SIN[i];
                    float oc0 = outerR * RING_COS[i];
                    float os0 = outerR * RING_SIN[i];
                    float ic1 = innerR * RING_COS[i1];
                    float is1 = innerR * RING_SIN[i1];
                    float oc1 = outerR * RING_COS[i1];
                    float os1 = outerR * RING_SIN[i1];

                    tmpA.set(ic0, 0f, is0, 1f);
                    base.transform(tmpA);
                    float ix0 = tmpA.x, iy0 = tmpA.y, iz0 = tmpA.z;
                    tmpA.set(oc0, 0f, os0, 1f);
                    base.transform(tmpA);
                    float ox0 = tmpA.x, oy0 = tmpA.y, oz0 = tmpA.z;
                    tmpA.set(ic1, 0f, is1, 1f);
                    base.transform(tmpA);
                    float ix1 = tmpA.x, iy1 = tmpA.y, iz1 = tmpA.z;
                    tmpA.set(oc1, 0f, os1, 1f);
                    base.transform(tmpA);
                    float ox1 = tmpA.x, oy1 = tmpA.y, oz1 = tmpA.z;

                    float ir0 = ring.innerR[i],  ig0 = ring.innerG[i],  ib0 = ring.innerB[i];
                    float or0 = ring.outerR[i],  og0 = ring.outerG[i],  ob0 = ring.outerB[i];
                    float ir1 = ring.innerR[i1], ig1 = ring.innerG[i1], ib1 = ring.innerB[i1];
                    float or1 = ring.outerR[i1], og1 = ring.outerG[i1], ob1 = ring.outerB[i1];

                    builder.method_22912(ix0, iy0, iz0).method_22915(ir0, ig0, ib0, 0.18f).method_1344();
                    builder.method_22912(ox0, oy0, oz0).method_22915(or0, og0, ob0, 0.22f).method_1344();
                    builder.method_22912(ix1, iy1, iz1).method_22915(ir1, ig1, ib1, 0.18f).method_1344();
                    builder.method_22912(ix1, iy1, iz1).method_22915(ir1, ig1, ib1, 0.18f).method_1344();
                    builder.method_22912(ox0, oy0, oz0).method_22915(or0, og0, ob0, 0.22f).method_1344();
                    builder.method_22912(ox1, oy1, oz1).method_22915(or1, og1, ob1, 0.22f).method_1344();
                }
        }

        class_287.class_7433 built = builder.method_1326();
        if (built == null) {
            return null;
        }

        class_291 buffer = new class_291(class_291.class_8555.field_44793);
        try {
            buffer.method_1353();
            buffer.method_1352(built);
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
            return null;
        } finally {
            class_291.method_1354();
        }
        return buffer;
    }

    /**
     * Unlike drawRingsCombined, this picks the stride straight from the smoothed distance without
     * LOD hysteresis: above 256 stride 8, above 72 stride 4, otherwise 2. With the flash intensity
     * fixed at 1, intensity is 1 * 0.7 + 0.3 = 1, so the shader alpha is 0.22 at the full flash
     * color.
     */
    private void drawCosmicShell(class_4587 matrices, float time, float distanceSq) {
        int stride = distanceSq > DISTANCE_LOD_MID ? 8 : (distanceSq > DISTANCE_LOD_NEAR ? 4 : 2);
        int strideIndex = stride == 2 ? 0 : stride == 4 ? 1 : 2;
        ensureCosmicBuffersBuilt();
        class_291 buffer = getCosmicBufferForTime(strideIndex, time);
        if (buffer == null) {
            return;
        }
        float intensity = getRingFlashIntensity(time) * 0.7f + 0.3f; // softer pulse
        float[] flashColor = getRingFlashColor(time);
        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.setShaderColor(flashColor[0] * intensity, flashColor[1] * intensity, flashColor[2] * intensity, 0.22f * intensity);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        matrices.method_22903();
        float spin = time * 0.08f;
        float spinX = spin * 0.93f + class_3532.method_15374(time * 0.07f) * 0.25f;
        float spinY = spin;
        float spinZ = spin * 1.12f + class_3532.method_15362(time * 0.06f) * 0.2f;
        Scratch scratch = SCRATCH.get();
        matrices.method_22907(scratch.q1.rotationX(spinX));
        matrices.method_22907(scratch.q2.rotationY(spinY));
        matrices.method_22907(scratch.q3.rotationZ(spinZ));

        try {
            buffer.method_1353();
            buffer.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        matrices.method_22909();
    }

    /**
     * Emits a four-sided pyramid from baseCenter along direction through the consumer, using the
     * spike's baked color. baseCenter must not be one of Scratch's dir, tip, up, right, forward or
     * v1..v4, since those are overwritten before baseCenter is last read. direction is used as
     * given, so the tip lies exactly length away only for a unit vector.
     */
    private void drawSpikeShard(class_4587 matrices, class_4588 consumer, int light, int overlay,
            Vector3f baseCenter, Vector3f direction, float length, float width, float alpha, Spike spike,
            Scratch scratch) {
        Vector3f dir = scratch.dir;
        Vector3f tip = scratch.tip;
        Vector3f up = scratch.up;
        Vector3f right = scratch.right;
        Vector3f forward = scratch.forward;
        Vector3f v1 = scratch.v1;
        Vector3f v2 = scratch.v2;
        Vector3f v3 = scratch.v3;
        Vector3f v4 = scratch.v4;

        dir.set(direction);
        tip.set(baseCenter).fma(length, dir);
        // The helper up axis switches to X for near-vertical directions so that dir × up stays
        // well defined.
        if (Math.abs(dir.y) > 0.9f) {
            up.set(1.0f, 0.0f, 0.0f);
        } else {
            up.set(0.0f, 1.0f, 0.0f);
        }

        // right gets length width and forward 0.85 * width, so the base is a 2w by 1.7w rectangle
        // around baseCenter, perpendicular to the axis.
        dir.cross(up, right).normalize().mul(width);
        right.cross(dir, forward).normalize().mul(width * 0.85f);

        v1.set(baseCenter).add(right).add(forward);
        v2.set(baseCenter).sub(right).add(forward);
        v3.set(baseCenter).sub(right).sub(forward);
        v4.set(baseCenter).add(right).sub(forward);

        Matrix4f matrix = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();

        // The four side faces meet at the tip; no base triangles are emitted, so the pyramid is
        // open underneath.
        addTriangle(matrix, normal, consumer, v1, v2, tip, spike.r, spike.g, spike.b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v2, v3, tip, spike.r, spike.g, spike.b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v3, v4, tip, spike.r, spike.g, spike.b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v4, v1, tip, spike.r, spike.g, spike.b, alpha, light, overlay, scratch);
    }

    /**
     * For each soul effect anchored at this puller, flies a cluster of four shards from the
     * effect's start toward the block center over 12 ticks, swinging sideways on the way, and
     * prunes effects that have finished.
     */
    private void drawSoulEffects(GravityMobPullerBlockEntity entity, class_4587 matrices, class_4588 consumer, int light, int overlay, float tickDelta) {
        if (entity.method_10997() == null) {
            return;
        }
        long worldTime = entity.method_10997().method_8510();
        class_243 center = class_243.method_24953(entity.method_11016());

        Iterator<SoulEffect> iterator = SOUL_EFFECTS.iterator();
        while (iterator.hasNext()) {
            SoulEffect soul = iterator.next();
            if (!soul.anchor.equals(entity.method_11016())) {
                continue;
            }

            // age includes tickDelta, so motion is smooth between ticks; at age 6 progress is 0.5.
            float age = worldTime + tickDelta - soul.startTick;
            float progress = class_3532.method_15363(age / SOUL_DURATION_TICKS, 0.0f, 1.0f);
            if (progress >= 1.0f) {
                iterator.remove();
                continue;
            }

            class_243 start = soul.start;
            class_243 delta = center.method_1020(start);
            // curl is the unit vector (-dz, 0.3 * dy, dx), roughly perpendicular to the travel
            // direction in the horizontal plane, and serves as the sideways swing axis.
            class_243 curl = new class_243(-delta.field_1350, delta.field_1351 * 0.3, delta.field_1352).method_1029();
            // Position = start + delta * p + curl * sin(πp) * (1 - p) * 0.6; the swing is 0 at
            // both ends, and at p = 0.5 it is 1 * 0.5 * 0.6 = 0.3.
            class_243 swirl = start.method_1019(delta.method_1021(progress))
                    .method_1019(curl.method_1021(class_3532.method_15374(progress * 3.1415f) * (1.0f - progress) * 0.6));
            // Expressed relative to the block center again, so the shards are placed in a frame
            // centered on the block.
            class_243 local = swirl.method_1020(center);

            Vector3f dir = new Vector3f((float) delta.field_1352, (float) delta.field_1351, (float) delta.field_1350);
            // A start at the block center gives no direction, so the shards then point straight
            // up.
            if (dir.lengthSquared() < 0.0001f) {
                dir = new Vector3f(0.0f, 1.0f, 0.0f);
            } else {
                dir.normalize();
            }

            // Over the flight the shards stretch from 1× to 2.6× and thin from 0.13 to 0.03 while
            // alpha fades from 0.78 to 0.20.
            float stretch = 1.0f + progress * 1.6f;
            float width = class_3532.method_16439(progress, 0.13f, 0.03f);
            float alpha = class_3532.method_16439(progress, 0.78f, 0.20f);

            Vector3f localVec = new Vector3f((float) local.field_1352, (float) local.field_1351, (float) local.field_1350);
            // One main shard plus a shorter one 0.28 ahead, a longer one 0.32 behind, and a
            // reversed tail 0.18 behind, each narrower and fainter than the main one.
            drawSoulShard(matrices, consumer, light, overlay, localVec, dir, 0.5f * stretch, width, alpha, 0x2FE8FF);
            drawSoulShard(matrices, consumer, light, overlay, new Vector3f(localVec).add(new Vector3f(dir).mul(0.28f)),
                    dir, 0.24f * stretch, width * 0.7f, alpha * 0.9f, 0x5BFDFF);
            drawSoulShard(matrices, consumer, light, overlay, new Vector3f(localVec).sub(new Vector3f(dir).mul(0.32f)),
                    dir, 0.42f * stretch, width * 0.65f, alpha * 0.72f, 0x0FCFFF);

            Vector3f tail = new Vector3f(dir).mul(-1.0f);
            drawSoulShard(matrices, consumer, light, overlay, new Vector3f(localVec).add(new Vector3f(tail).mul(0.18f)),
                    tail, 0.3f, width * 0.45f, alpha * 0.5f, 0x33C9FF);
        }
    }

    /**
     * Same pyramid construction and aliasing rule as drawSpikeShard, but with an explicit packed
     * 0xRRGGBB color unpacked to floats below.
     */
    private void drawSoulShard(class_4587 matrices, class_4588 consumer, int light, int overlay,
            Vector3f baseCenter, Vector3f direction, float length, float width, float alpha, int color) {
        Scratch scratch = SCRATCH.get();
        Vector3f dir = scratch.dir;
        Vector3f tip = scratch.tip;
        Vector3f up = scratch.up;
        Vector3f right = scratch.right;
        Vector3f forward = scratch.forward;
        Vector3f v1 = scratch.v1;
        Vector3f v2 = scratch.v2;
        Vector3f v3 = scratch.v3;
        Vector3f v4 = scratch.v4;

        dir.set(direction);
        tip.set(baseCenter).fma(length, dir);

        if (Math.abs(dir.y) > 0.9f) {
            up.set(1.0f, 0.0f, 0.0f);
        } else {
            up.set(0.0f, 1.0f, 0.0f);
        }
        dir.cross(up, right).normalize().mul(width);
        right.cross(dir, forward).normalize().mul(width * 0.85f);

        v1.set(baseCenter).add(right).add(forward);
        v2.set(baseCenter).sub(right).add(forward);
        v3.set(baseCenter).sub(right).sub(forward);
        v4.set(baseCenter).add(right).sub(forward);

        Matrix4f matrix = matrices.method_23760().method_23761();
        Matrix3f normal = matrices.method_23760().method_23762();

        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        addTriangle(matrix, normal, consumer, v1, v2, tip, r, g, b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v2, v3, tip, r, g, b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v3, v4, tip, r, g, b, alpha, light, overlay, scratch);
        addTriangle(matrix, normal, consumer, v4, v1, tip, r, g, b, alpha, light, overlay, scratch);
    }

    /**
     * Emits one flat-shaded triangle. The face normal is (b - a) × (c - a), normalized and run
     * through the normal matrix, and all three vertices share it, so the winding decides which way
     * the normal faces. Only Scratch edge1, edge2 and normal are touched, leaving the shard
     * methods' vectors intact.
     */
    private void addTriangle(Matrix4f matrix, Matrix3f normalMatrix, class_4588 consumer,
            Vector3f a, Vector3f b, Vector3f c, float r, float g, float bColor, float alpha,
            int light, int overlay, Scratch scratch) {
        Vector3f edge1 = scratch.edge1.set(b).sub(a);
        Vector3f edge2 = scratch.edge2.set(c).sub(a);
        Vector3f normal = scratch.normal.set(edge1).cross(edge2).normalize();
        normal.mul(normalMatrix);

        consumer.method_22918(matrix, a.x, a.y, a.z)
                .method_22915(r, g, bColor, alpha)
                .method_22913(0.0f, 0.0f)
                .method_22922(overlay)
                .method_22916(light)
                .method_22914(normal.x, normal.y, normal.z)
                .method_1344();

        consumer.method_22918(matrix, b.x, b.y, b.z)
                .method_22915(r, g, bColor, alpha)
                .method_22913(0.0f, 0.0f)
                .method_22922(overlay)
                .method_22916(light)
                .method_22914(normal.x, normal.y, normal.z)
                .method_1344();

        consumer.method_22918(matrix, c.x, c.y, c.z)
                .method_22915(r, g, bColor, alpha)
                .method_22913(0.0f, 0.0f)
                .method_22922(overlay)
                .method_22916(light)
                .method_22914(normal.x, normal.y, normal.z)
                .method_1344();
    }

    /**
     * Builds the five spike buffers in a fixed order under SPIKE_BUFFER_LOCK, checking again
     * inside the lock. SPIKE_BUFFER_READY turns true only after all five exist, so a null or
     * failed build returns early and the next call starts again from LOD0_A, unless rendering has
     * been disabled.
     */
    private static void ensureSpikeBuffers() {
        if (RENDER_DISABLED || SPIKE_BUFFER_READY) {
            return;
        }
        // Only attempt when a GL context is available
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return;
        }
        synchronized (SPIKE_BUFFER_LOCK) {
            if (SPIKE_BUFFER_READY) {
                return;
            }
            if (!RenderSystem.isOnRenderThreadOrInit()) {
                return;
            }
            SPIKE_BUFFER_LOD0_A = buildSpikeBuffer(0, 0);
            if (RENDER_DISABLED || SPIKE_BUFFER_LOD0_A == null) {
                return;
            }
            SPIKE_BUFFER_LOD0_B = buildSpikeBuffer(0, 1);
            if (RENDER_DISABLED || SPIKE_BUFFER_LOD0_B == null) {
                return;
            }
            SPIKE_BUFFER_LOD1 = buildSpikeBuffer(1, 0);
            if (RENDER_DISABLED || SPIKE_BUFFER_LOD1 == null) {
                return;
            }
            SPIKE_BUFFER_LOD2 = buildSpikeBuffer(2, 0);
            if (RENDER_DISABLED || SPIKE_BUFFER_LOD2 == null) {
                return;
            }
            SPIKE_BUFFER_WHITE = buildSpikeWhiteBuffer();
            if (RENDER_DISABLED || SPIKE_BUFFER_WHITE == null) {
                return;
            }
            SPIKE_BUFFER_READY = true;
        }
    }

    /**
     * Bakes the spikes for one LOD into a triangle buffer using each spike's own color. For lod 0
     * only spikes whose index parity equals phase are kept, about 4000 of 8000 per half. Lods 1
     * and 2 ignore phase and filter by lodGroup instead, keeping roughly two thirds and one third.
     */
    private static class_291 buildSpikeBuffer(int lod, int phase) {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return null;
        }
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27379, class_290.field_1576);

        // The near LOD is split into two halves (even/odd spikes) that alternate over time
        int stride = lod == 0 ? 1 : 0;
        for (int i = 0; i < SPIKES.size(); i++) {
            // Even indices pass when phase is 0 and odd indices when phase is 1, so halves A and B
            // together hold every spike exactly once.
            if (stride == 1 && ((i & 1) != phase)) {
                continue;
            }
            Spike spike = SPIKES.get(i);
            if (!shouldIncludeSpike(spike, lod)) {
                continue;
            }
            appendSpike(builder, spike, lod, false);
        }

        class_287.class_7433 built = builder.method_1326();
        if (built == null) {
            return null;
        }

        class_291 buffer = new class_291(class_291.class_8555.field_44793);
        try {
            buffer.method_1353();
            buffer.method_1352(built);
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
            return null;
        } finally {
            class_291.method_1354();
        }
        return buffer;
    }

    /**
     * Bakes all 8000 spikes with LOD 0 geometry in pure white, 96000 vertices, so that a shader
     * color reproduces the palette tint exactly; renderSpikeSphere uses this buffer for clones,
     * babies and companions.
     */
    private static class_291 buildSpikeWhiteBuffer() {
        if (!RenderSystem.isOnRenderThreadOrInit()) {
            return null;
        }
        class_287 builder = class_289.method_1348().method_1349();
        builder.method_1328(class_293.class_5596.field_27379, class_290.field_1576);

        for (int i = 0; i < SPIKES.size(); i++) {
            Spike spike = SPIKES.get(i);
            if (!shouldIncludeSpike(spike, 0)) {
                continue;
            }
            appendSpike(builder, spike, 0, true);
        }

        class_287.class_7433 built = builder.method_1326();
        if (built == null) {
            return null;
        }

        class_291 buffer = new class_291(class_291.class_8555.field_44793);
        try {
            buffer.method_1353();
            buffer.method_1352(built);
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
            return null;
        } finally {
            class_291.method_1354();
        }
        return buffer;
    }

    /**
     * LOD 0 keeps every spike, LOD 1 drops group 2, and any higher LOD keeps only group 0; since
     * groups are uniform random, about 100, 67 and 33 percent of spikes survive.
     */
    private static boolean shouldIncludeSpike(Spike spike, int lod) {
        if (lod == 0) {
            return true;
        }
        if (lod == 1) {
            return spike.lodGroup != 2;
        }
        return spike.lodGroup == 0;
    }

    /**
     * Flips between the even and odd near-LOD halves on ticks divisible by 5. LAST_SPIKE_SWAP_TICK
     * makes the flip happen once per such tick even though many frames and pullers call this
     * during that tick; ticks 0 to 4 show one half and 5 to 9 the other. A puller without a world
     * always gets half A.
     */
    private static class_291 getStableSpikeBuffer(GravityMobPullerBlockEntity entity) {
        if (entity.method_10997() == null) {
            return SPIKE_BUFFER_LOD0_A;
        }
        long tick = entity.method_10997().method_8510();
        if (tick != LAST_SPIKE_SWAP_TICK && (tick % 5L) == 0L) {
            SPIKE_SWAP_INDEX ^= 1;
            LAST_SPIKE_SWAP_TICK = tick;
        }
        return SPIKE_SWAP_INDEX == 0 ? SPIKE_BUFFER_LOD0_A : SPIKE_BUFFER_LOD0_B;
    }

    /**
     * Adds one spike pyramid to a builder as 4 triangles (12 vertices) with no base cap; far LODs
     * shrink the width to 90 percent and the length to 95 percent. It runs only while buffers are
     * baked, so its vector allocations happen once per build, and directions with squared length
     * below 0.0001 are skipped.
     */
    private static void appendSpike(class_287 builder, Spike spike, int lod, boolean whiteOverride) {
        float widthScale = lod == 0 ? 1.0f : 0.90f;
        float lengthScale = lod == 0 ? 1.0f : 0.95f;
        Vector3f dir = new Vector3f(spike.direction);
        if (dir.lengthSquared() < 0.0001f) {
            return;
        }
        dir.normalize();
        Vector3f tip = new Vector3f(spike.anchor).fma(spike.length * lengthScale, dir);
        Vector3f up = Math.abs(dir.y) > 0.9f ? new Vector3f(1.0f, 0.0f, 0.0f) : new Vector3f(0.0f, 1.0f, 0.0f);
        Vector3f right = new Vector3f();
        Vector3f forward = new Vector3f();
        dir.cross(up, right).normalize().mul(spike.width * widthScale);
        right.cross(dir, forward).normalize().mul(spike.width * widthScale * 0.85f);
        Vector3f v1 = new Vector3f(spike.anchor).add(right).add(forward);
        Vector3f v2 = new Vector3f(spike.anchor).sub(right).add(forward);
        Vector3f v3 = new Vector3f(spike.anchor).sub(right).sub(forward);
        Vector3f v4 = new Vector3f(spike.anchor).add(right).sub(forward);

        // whiteOverride discards the spike's own color, so the white buffer carries no per-spike
        // color variation.
        if (whiteOverride) {
            addTriangle(builder, v1, v2, tip, 1.0f, 1.0f, 1.0f);
            addTriangle(builder, v2, v3, tip, 1.0f, 1.0f, 1.0f);
            addTriangle(builder, v3, v4, tip, 1.0f, 1.0f, 1.0f);
            addTriangle(builder, v4, v1, tip, 1.0f, 1.0f, 1.0f);
        } else {
            addTriangle(builder, v1, v2, tip, spike.r, spike.g, spike.b);
            addTriangle(builder, v2, v3, tip, spike.r, spike.g, spike.b);
            addTriangle(builder, v3, v4, tip, spike.r, spike.g, spike.b);
            addTriangle(builder, v4, v1, tip, spike.r, spike.g, spike.b);
        }
    }

    /**
     * Writes only position and an opaque color for each vertex, matching what the baking builders
     * set up.
     */
    private static void addTriangle(class_287 builder, Vector3f a, Vector3f b, Vector3f c,
            float r, float g, float bColor) {
        builder.method_22912(a.x, a.y, a.z).method_22915(r, g, bColor, 1.0f).method_1344();
        builder.method_22912(b.x, b.y, b.z).method_22915(r, g, bColor, 1.0f).method_1344();
        builder.method_22912(c.x, c.y, c.z).method_22915(r, g, bColor, 1.0f).method_1344();
    }

    private static boolean shouldRenderStreaks(GravityMobPullerBlockEntity entity) {
        return true;
    }

    // Distance smoothing to reduce GPU buffer switching (spike LOD jumps)
    private static float LAST_DISTANCE_SQ = -1.0f;
    private static int LAST_LOD_MODE = 0; // 0=LOD0,1=LOD1,2=LOD2
    private static final float DISTANCE_LOD_NEAR = 72.0f;   // ~8.5 blocks
    private static final float DISTANCE_LOD_MID  = 256.0f;  // ~16 blocks
    /**
     * With the 18 band: LOD 0 goes to 1 above 90, LOD 1 goes back to 0 below 54, LOD 1 goes to 2
     * above 274, and LOD 2 goes back to 1 below 238.
     */
    private static final float DISTANCE_LOD_HYST = 18.0f;   // band to prevent rapid LOD flips from camera jitter

    /**
     * Exponentially smooths the squared camera distance by 12 percent per call and updates
     * LAST_LOD_MODE with hysteresis; e.g. a previous value of 100 and a new one of 200 give 100 +
     * 100 * 0.12 = 112. The first call seeds the history with the raw value so smoothing does not
     * start from -1. Mode 0 can jump straight to 2 once the value exceeds 274, but mode 2 only
     * steps down to 1.
     */
    private static float stabilizeDistanceSq(float distanceSq) {
        if (LAST_DISTANCE_SQ < 0.0f) {
            LAST_DISTANCE_SQ = distanceSq;
        }
        float smoothed = LAST_DISTANCE_SQ + (distanceSq - LAST_DISTANCE_SQ) * 0.12f;
        LAST_DISTANCE_SQ = smoothed;
        // Switch LOD only once the smoothed distance leaves the hysteresis band around a threshold
        if (LAST_LOD_MODE == 0) {
            if (smoothed > DISTANCE_LOD_MID + DISTANCE_LOD_HYST) {
                LAST_LOD_MODE = 2;
            } else if (smoothed > DISTANCE_LOD_NEAR + DISTANCE_LOD_HYST) {
                LAST_LOD_MODE = 1;
            }
        } else if (LAST_LOD_MODE == 1) {
            if (smoothed > DISTANCE_LOD_MID + DISTANCE_LOD_HYST) {
                LAST_LOD_MODE = 2;
            } else if (smoothed < DISTANCE_LOD_NEAR - DISTANCE_LOD_HYST) {
                LAST_LOD_MODE = 0;
            }
        } else if (LAST_LOD_MODE == 2 && smoothed < DISTANCE_LOD_MID - DISTANCE_LOD_HYST) {
            LAST_LOD_MODE = 1;
        }
        return smoothed;
    }

    /**
     * Creates 42 streaks in four layers of 6, 8, 12 and 16 from one fixed seed; later layers have
     * smaller gaps, wider and more opaque streaks, and shorter maximum length. All layers draw
     * from one Random in order, so changing one layer's count shifts every value generated after
     * it.
     */
    private static List<CosmicStreak> buildStreaks() {
        List<CosmicStreak> streaks = new ArrayList<>();
        Random random = new Random(7269153L);
        addStreakLayer(streaks, random, 6, 0.72f, 1.0f, 0.016f, 0.22f, 0.9f, 0.25f, 0.45f, 0.35f);
        addStreakLayer(streaks, random, 8, 0.55f, 0.9f, 0.018f, 0.28f, 0.7f, 0.4f, 0.3f, 0.28f);
        addStreakLayer(streaks, random, 12, 0.45f, 0.8f, 0.02f, 0.35f, 0.6f, 0.5f, 0.22f, 0.2f);
        addStreakLayer(streaks, random, 16, 0.38f, 0.65f, 0.024f, 0.4f, 0.5f, 0.6f, 0.18f, 0.16f);
        return streaks;
    }

    /**
     * Creates 30 fragments in layers of 6, 10 and 14 from one fixed seed; as with the streaks, the
     * layers share one random sequence, so their order matters.
     */
    private static List<SpaceFragment> buildFragments() {
        List<SpaceFragment> fragments = new ArrayList<>();
        Random random = new Random(9183327L);
        addFragmentLayer(fragments, random, 6, 0.6f, 0.95f, 0.05f, 0.45f, 0.55f, 0.26f, 0.55f, 0.22f);
        addFragmentLayer(fragments, random, 10, 0.45f, 0.8f, 0.06f, 0.58f, 0.5f, 0.34f, 0.7f, 0.18f);
        addFragmentLayer(fragments, random, 14, 0.36f, 0.7f, 0.07f, 0.68f, 0.45f, 0.42f, 0.9f, 0.14f);
        return fragments;
    }

    /**
     * Each direction component is uniform in -0.5..0.5 before normalizing. length is maxLength ×
     * 0.6..1.35, width is baseWidth × 0.6..1.35, phase is 0..6.28, bend lies between minBend and
     * maxBend, and radiusOffset lies within ±radiusJitter / 2. The order of random draws is fixed;
     * reordering these lines changes every generated streak.
     */
    private static void addStreakLayer(List<CosmicStreak> streaks, Random random, int count, float minGap, float maxGap,
            float baseWidth, float alpha, float maxLength, float minBend, float maxBend, float radiusJitter) {
        for (int i = 0; i < count; i++) {
            Vector3f direction = new Vector3f(random.nextFloat() - 0.5f, random.nextFloat() - 0.5f,
                    random.nextFloat() - 0.5f).normalize();
            float gap = class_3532.method_16439(random.nextFloat(), minGap, maxGap);
            float length = maxLength * (0.6f + random.nextFloat() * 0.75f);
            float width = baseWidth * (0.6f + random.nextFloat() * 0.75f);
            float phase = random.nextFloat() * 6.28f;
            float bend = class_3532.method_16439(random.nextFloat(), minBend, maxBend);
            float radiusOffset = (random.nextFloat() - 0.5f) * radiusJitter;
            streaks.add(new CosmicStreak(direction, gap, length, width, alpha, phase, bend, radiusOffset));
        }
    }

    /**
     * Works like addStreakLayer, with a length factor of 0.55..1.2, a width factor of 0.75..1.55,
     * a tumble rate of 0.7..1.8, and a color index drawn last.
     */
    private static void addFragmentLayer(List<SpaceFragment> fragments, Random random, int count, float minGap,
            float maxGap, float baseWidth, float alpha, float maxLength, float minBend, float maxBend,
            float radiusJitter) {
        for (int i = 0; i < count; i++) {
            Vector3f direction = new Vector3f(random.nextFloat() - 0.5f, random.nextFloat() - 0.5f,
                    random.nextFloat() - 0.5f).normalize();
            float gap = class_3532.method_16439(random.nextFloat(), minGap, maxGap);
            float length = maxLength * (0.55f + random.nextFloat() * 0.65f);
            float width = baseWidth * (0.75f + random.nextFloat() * 0.8f);
            float phase = random.nextFloat() * 6.28f;
            float bend = class_3532.method_16439(random.nextFloat(), minBend, maxBend);
            float radiusOffset = (random.nextFloat() - 0.5f) * radiusJitter;
            float tumble = 0.7f + random.nextFloat() * 1.1f;
            int color = FRAGMENT_COLORS[random.nextInt(FRAGMENT_COLORS.length)];
            fragments.add(new SpaceFragment(direction, gap, length, width, alpha, phase, bend, radiusOffset, tumble,
                    color));
        }
    }

    /**
     * Generates 8000 spikes from a fixed seed. About 18 percent point toward cube corners, 38
     * percent toward a random point on a cube face, and 44 percent lie within ±0.3 of a face axis
     * before normalizing, so spikes crowd around the six axes and eight corners. Every spike gets
     * the full 0.42 length and a base on the radius-0.5 sphere; only width, color, phases and
     * lodGroup vary.
     */
    private static List<Spike> buildSpikes() {
        List<Spike> spikes = new ArrayList<>();
        Random random = new Random(83401921L);
        int total = 8000;
        for (int i = 0; i < total; i++) {
            float roll = random.nextFloat();
            Vector3f normal;
            // Each component is ±1, so after normalizing a corner direction has every component at
            // ±1/√3.
            if (roll < 0.18f) {
                // Corner directions
                normal = new Vector3f(random.nextBoolean() ? 1.0f : -1.0f, random.nextBoolean() ? 1.0f : -1.0f,
                        random.nextBoolean() ? 1.0f : -1.0f).normalize();
                float bias = 0.22f;
            } else if (roll < 0.56f) {
                // Edge/face directions with wide spread
                int axis = random.nextInt(3);
                float sign = random.nextBoolean() ? 1.0f : -1.0f;
                if (axis == 0) {
                    normal = new Vector3f(sign, random.nextFloat() * 2.0f - 1.0f, random.nextFloat() * 2.0f - 1.0f)
                            .normalize();
                } else if (axis == 1) {
                    normal = new Vector3f(random.nextFloat() * 2.0f - 1.0f, sign, random.nextFloat() * 2.0f - 1.0f)
                            .normalize();
                } else {
                    normal = new Vector3f(random.nextFloat() * 2.0f - 1.0f, random.nextFloat() * 2.0f - 1.0f, sign)
                            .normalize();
                }
                float bias = 0.28f;
            } else {
                // Face directions clustered around an axis
                int axis = random.nextInt(3);
                float sign = random.nextBoolean() ? 1.0f : -1.0f;
                if (axis == 0) {
                    normal = new Vector3f(sign, random.nextFloat() * 0.6f - 0.3f, random.nextFloat() * 0.6f - 0.3f)
                            .normalize();
                } else if (axis == 1) {
                    normal = new Vector3f(random.nextFloat() * 0.6f - 0.3f, sign, random.nextFloat() * 0.6f - 0.3f)
                            .normalize();
                } else {
                    normal = new Vector3f(random.nextFloat() * 0.6f - 0.3f, random.nextFloat() * 0.6f - 0.3f, sign)
                            .normalize();
                }
                float bias = 0.4f;
            }
            float anchorRadius = SPIKE_BASE_RADIUS;
            Vector3f anchor = new Vector3f(normal).mul(anchorRadius);
            Vector3f direction = new Vector3f(normal);
            float length = SPIKE_MAX_LENGTH;
            float width = class_3532.method_16439(random.nextFloat(), SPIKE_MIN_WIDTH, SPIKE_MAX_WIDTH);
            int color = SPIKE_COLORS[random.nextInt(2)];
            float r = ((color >> 16) & 0xFF) / 255.0f;
            float g = ((color >> 8) & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;
            // Each phase mixes a random term with one anchor coordinate, so spikes that sit near
            // each other get partly related phase values.
            float phaseX = random.nextFloat() * 6.2f + anchor.x * 6.2f;
            float phaseY = random.nextFloat() * 6.2f + anchor.y * 5.1f;
            float phaseZ = random.nextFloat() * 6.2f + anchor.z * 7.0f;
            // Uniform over 0 to 2; decides far-LOD membership in shouldIncludeSpike.
            int lodGroup = random.nextInt(3);
            spikes.add(new Spike(anchor, new Vector3f(normal), direction, length, width, phaseX, phaseY, phaseZ, r, g,
                    b, lodGroup));
        }
        return spikes;
    }

    /**
     * Creates RING_COUNT primary rings at evenly spaced radii, each followed by a partner. With
     * the shown constants, baseRadius = min(0.966, 0.55) = 0.55, maxRadius = min(1.196, 0.75) =
     * 0.75 and the spacing is 0.2 / 11 ≈ 0.0182, so primary i sits at 0.55 + 0.0182 i; thickness
     * is drawn between 0.046 and 0.092.
     */
    private static List<Ring> buildRings() {
        List<Ring> rings = new ArrayList<>();
        Random random = new Random(50218133L);
        float sphereRadius = 0.91999996f;
        float baseRadius = Math.min(sphereRadius * 1.05f, 0.55f);
        float maxRadius = Math.min(sphereRadius * 1.3f, 0.75f);
        // Math.max(1, ...) keeps the divisor at least 1 if RING_COUNT is 1.
        float ringSpacing = (maxRadius - baseRadius) / Math.max(1, RING_COUNT - 1);
        for (int i = 0; i < RING_COUNT; i++) {
            float radius = baseRadius + ringSpacing * i;
            float thickness = class_3532.method_16439(random.nextFloat(), sphereRadius * 0.05f, sphereRadius * 0.1f);
            float tiltX = class_3532.method_16439(random.nextFloat(), -25.0f, 25.0f);
            float tiltZ = class_3532.method_16439(random.nextFloat(), -25.0f, 25.0f);
            // Speed magnitude is 0.05 to 0.14 with a random sign, so primaries turn both ways.
            float speed = class_3532.method_16439(random.nextFloat(), 0.05f, 0.14f)
                    * (random.nextBoolean() ? 1.0f : -1.0f);
            float phase = random.nextFloat() * 6.2831855f;
            // Alternate black and white color sets
            boolean blackSet = i % 2 == 0;
            int innerColor = blackSet ? RING_COLORS_BLACK[1] : RING_COLORS_WHITE[1];
            int midColor = blackSet ? RING_COLORS_BLACK[0] : RING_COLORS_WHITE[0];
            int highlightColor = blackSet ? RING_COLORS_BLACK[2] : RING_COLORS_WHITE[2];
            rings.add(new Ring(radius, thickness, tiltX, tiltZ, speed, phase, innerColor, midColor, highlightColor));
            // Counter-rotating partner ring
            float reverseRadius = class_3532.method_15363(radius + ringSpacing * 0.5f, baseRadius, maxRadius);
            // The partner sits half a spacing farther out, clamped to the band (for i = 11, 0.75 +
            // 0.009 is clamped back to 0.75). It spins the opposite way 5 percent faster, with 90
            // percent of the tilt, 92 percent of the thickness and a fixed phase shift.
            float reverseSpeed = -speed * 1.05f;
            float reversePhase = phase + 1.0995574f;
            float reverseTiltX = tiltX * 0.9f;
            float reverseTiltZ = tiltZ * 0.9f;
            rings.add(new Ring(reverseRadius, thickness * 0.92f, reverseTiltX, reverseTiltZ, reverseSpeed, reversePhase,
                    innerColor, midColor, highlightColor));
        }
        return rings;
    }

    /**
     * Writes a ring as alternating inner and outer vertices at all five boundary angles through a
     * consumer, using the precomputed per-boundary colors.
     */
    private void appendRing(class_4588 consumer, Matrix4f matrix, Matrix3f normalMatrix, int light, int overlay,
            Ring ring) {
        float innerRadius = ring.innerRadius;
        float outerRadius = ring.outerRadius;
        for (int i = 0; i <= RING_SEGMENTS; i++) {
            float cos = RING_COS[i];
            float sin = RING_SIN[i];
            ringVertex(consumer, matrix, normalMatrix, innerRadius * cos, 0.0f, innerRadius * sin, ring.innerR[i],
                    ring.innerG[i], ring.innerB[i], 0.82f, light, overlay);
            ringVertex(consumer, matrix, normalMatrix, outerRadius * cos, 0.0f, outerRadius * sin, ring.outerR[i],
                    ring.outerG[i], ring.outerB[i], 0.92f, light, overlay);
        }
    }

    /**
     * One vertex with zero UV and an up normal passed through the normal matrix.
     */
    private void ringVertex(class_4588 consumer, Matrix4f matrix, Matrix3f normalMatrix, float x, float y, float z,
            float r, float g, float b, float alpha, int light, int overlay) {
        consumer.method_22918(matrix, x, y, z).method_22915(r, g, b, alpha).method_22913(0.0f, 0.0f)
                .method_22922(overlay).method_22916(light).method_23763(normalMatrix, 0.0f, 1.0f, 0.0f).method_1344();
    }

    /**
     * Blends two 0xRRGGBB colors per channel with t clamped to 0..1 and rounded; e.g. a channel
     * going from 0 to 200 at t = 0.25 gives 50. The result has no alpha byte.
     */
    private static int lerpColor(int from, int to, float t) {
        t = class_3532.method_15363(t, 0.0f, 1.0f);
        int fr = (from >> 16) & 0xFF;
        int fg = (from >> 8) & 0xFF;
        int fb = from & 0xFF;
        int tr = (to >> 16) & 0xFF;
        int tg = (to >> 8) & 0xFF;
        int tb = to & 0xFF;
        int r = class_3532.method_15340(Math.round(fr + (tr - fr) * t), 0, 255);
        int g = class_3532.method_15340(Math.round(fg + (tg - fg) * t), 0, 255);
        int b = class_3532.method_15340(Math.round(fb + (tb - fb) * t), 0, 255);
        return r << 16 | g << 8 | b;
    }

    /**
     * Recomputes the surge only on ticks divisible by 20, or on the very first call, and otherwise
     * returns the cached value; e.g. a first call at tick 33 computes, ticks 34 to 39 reuse it,
     * and tick 40 recomputes. The cache is class-wide, so all pullers share one value.
     */
    private float computeSurgeCached(GravityMobPullerBlockEntity entity, float time) {
        if (entity.method_10997() == null) {
            return 0.0f;
        }
        // Recompute the surge every 20 ticks and cache it in between.
        long tick = entity.method_10997().method_8510();
        if (tick != CACHED_SURGE_TICK) {
            if (tick % 20L == 0L || CACHED_SURGE_TICK == -1L) {
                CACHED_SURGE = computeSurge(entity, time);
            }
            CACHED_SURGE_TICK = tick;
        }
        return CACHED_SURGE;
    }

    // Cached surge to avoid repeated expensive AABB scanning
    private static long CACHED_SURGE_TICK = -1L;
    private static float CACHED_SURGE = 0.0f;

    /**
     * Pulses only while a mob is right next to the puller.
     */
    private float computeSurge(GravityMobPullerBlockEntity entity, float time) {
        // Searches area, built from the block position through method_1014(0.855), for a
        // class_1308 nearest the block center using class_4051.field_18092; if none is found, the
        // surge is 0.
        if (entity.method_10997() == null) {
            return 0.0f;
        }
        class_243 center = class_243.method_24953(entity.method_11016());
        class_238 area = new class_238(entity.method_11016()).method_1014(0.855);
        class_1308 close = (class_1308) (Object) entity.method_10997().method_21726(
            class_1308.class,
            class_4051.field_18092,
            null,
            center.field_1352,
            center.field_1351,
            center.field_1350,
            area
        );
        if (close == null) {
            return 0.0f;
        }
        // Pulse surge based on time and position hash
        float pulse = class_3532.method_15379(class_3532.method_15374(time * 0.35f + entity.method_11016().hashCode() * 0.0009f));
        // Rescales 0.965..1 to 0..1: pulse 1 gives 1, pulse 0.9825 gives 0.5, and anything lower
        // is clamped to 0.
        float surge = (pulse - SURGE_TRIGGER) * (1.0f / (1.0f - SURGE_TRIGGER));
        return class_3532.method_15363(surge, 0.0f, 1.0f);
    }

    /**
     * Returns 1 - progress for the freshest soul effect at this puller and prunes finished effects
     * as it goes; an effect 3 ticks old gives 1 - 3/12 = 0.75, and no effect gives 0.
     */
    private float getSoulInfluence(GravityMobPullerBlockEntity entity, float tickDelta) {
        if (entity.method_10997() == null) {
            return 0.0f;
        }
        long worldTime = entity.method_10997().method_8510();
        float influence = 0.0f;
        Iterator<SoulEffect> iterator = SOUL_EFFECTS.iterator();
        while (iterator.hasNext()) {
            SoulEffect soul = iterator.next();
            if (!soul.anchor.equals(entity.method_11016())) {
                continue;
            }
            float age = worldTime + tickDelta - soul.startTick;
            float progress = class_3532.method_15363(age / SOUL_DURATION_TICKS, 0.0f, 1.0f);
            if (progress >= 1.0f) {
                iterator.remove();
                continue;
            }
            influence = Math.max(influence, 1.0f - progress);
        }
        return influence;
    }

    private static float getRingFlashIntensity(float time) {
        return 1.0f;
    }

    private static float[] getRingFlashColor(float time) {
        return new float[] { 0.36F, 0.00F, 0.64F };
    }

    /**
     * Renders the main saturn ring as two crossed passes of the shared ring buffer.
     * It does not follow the spike sphere's spin.
     */
    private void drawMainSaturnRing(GravityMobPullerBlockEntity entity, class_4587 matrices, float time) {
        // Shader, blend and cull state are set before the enabled check, so the early return below
        // has to restore culling and the shader color itself.
        ensureSaturnRingBuffer();
        if (SATURN_RING_BUFFER == null) return;
        // 0.02 and 0.01 radians per tick; both passes use these same values, so the two rings turn
        // together.
        float spinAngle = time * 0.02f;
        float orbit = time * 0.01f;

        RenderSystem.setShader(class_757::method_34540);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();

        float mainSpherePercent = getMainSphereScale(entity);
        float mainRingPercent = getMainSaturnRingScale(entity);
        // Fixed factor applied on top of the two percents; at 100 and 100 percent the baked radii
        // 2.62 and 3.34 become about 0.92 and 1.17 blocks.
        float ringExpand = 0.35114503f;
        if (!entity.isMainSaturnRingsEnabled()) {
            RenderSystem.enableCull();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            return;
        }

        // Tint the main saturn ring with the user-chosen color
        float[] mrTint = getSphereTint(entity.getMainSaturnRingColor());
        RenderSystem.setShaderColor(mrTint[0], mrTint[1], mrTint[2], 1.0f);

        // Pass A
        matrices.method_22903();
        // Each pass translates to the block center itself, because method_3569 calls this outside
        // its centered scope.
        matrices.method_22904(0.5, 0.5, 0.5); 
        // Pass A turns by orbit about class_7833.field_40714 and then spins about
        // class_7833.field_40716.
        matrices.method_22907(class_7833.field_40714.rotation(orbit));
        matrices.method_22907(class_7833.field_40716.rotation(spinAngle));
        // Scale ring with main sphere
        float ringScaleA = mainSpherePercent * mainRingPercent * ringExpand;
        matrices.method_22905(ringScaleA, ringScaleA, ringScaleA);
        try {
            SATURN_RING_BUFFER.method_1353();
            SATURN_RING_BUFFER.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }
        matrices.method_22909();

        // Pass B
        matrices.method_22903();
        matrices.method_22904(0.5, 0.5, 0.5);
        // Pass B turns about field_40718, adds a fixed 90-degree turn about field_40714, and spins
        // about field_40718, so its ring lies across pass A's.
        matrices.method_22907(class_7833.field_40718.rotation(orbit));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0f));
        matrices.method_22907(class_7833.field_40718.rotation(spinAngle));
        // Scale ring with main sphere
        float ringScaleB = mainSpherePercent * mainRingPercent * ringExpand;
        matrices.method_22905(ringScaleB, ringScaleB, ringScaleB);
        try {
            SATURN_RING_BUFFER.method_1353();
            SATURN_RING_BUFFER.method_34427(matrices.method_23760().method_23761(), RenderSystem.getProjectionMatrix(), RenderSystem.getShader());
        } catch (RuntimeException ex) {
            RENDER_DISABLED = true;
        } finally {
            class_291.method_1354();
        }

        RenderSystem.enableCull();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        matrices.method_22909();
    }

    /**
     * Renders a vertical light beam (beacon beam) above the neutron star.
     */
    private void renderBeaconBeam(class_4587 matrices, class_4597 vertexConsumers, float time) {
        final float beamHeight = 4096.0f; // Extremely tall for space
        final float beamWidth = 0.12f;
        final float innerWidth = 0.075f;
        final float uOffset = -time * 0.02f; // Negative for correct flow direction
        
        // Both layers use the current matrix, which method_3569 has already centered on the block,
        // so the beam rises from the block center.
        class_4587.class_4665 entry = matrices.method_23760();
        Matrix4f matrix = entry.method_23761();
        
        // Cyan/white beam color
        float r = 0.42f; 
        float g = 0.78f;
        float b = 1.0f; 
        float alpha = 0.85f;

        // Render outer beam (translucent)
        class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23592(BEACON_BEAM_TEXTURE, false));
        // The core is narrower (0.075 against 0.12), more opaque (0.95 against 0.85) and scrolls
        // 1.2 times faster, and it uses the other value of method_23592's second argument.
        renderBeamLayer(consumer, matrix, beamHeight, beamWidth, r, g, b, alpha, uOffset);
        
        // Render inner beam with higher alpha
        class_4588 coreConsumer = vertexConsumers.getBuffer(class_1921.method_23592(BEACON_BEAM_TEXTURE, true));
        renderBeamLayer(coreConsumer, matrix, beamHeight, innerWidth, r, g, b, 0.95f, uOffset * 1.2f);
    }

    /**
     * Draws two crossing vertical planes through the center, each as two opposite-facing quads,
     * from y 0 to height. v runs from uOffset to uOffset + height * 0.2, so the 4096-tall beam
     * repeats the texture 819.2 times along its length and scrolls as uOffset changes with time.
     */
    private void renderBeamLayer(class_4588 consumer, Matrix4f matrix, float height, float radius, float r, float g, float b, float a, float uOffset) {
        float u0 = 0.0f;
        float u1 = 1.0f;
        float v0 = uOffset;
        float v1 = uOffset + (height * 0.2f);
        // radius is a half-width: the planes run corner to corner across a square of side 2 *
        // radius, so each plane actually spans radius * 2√2.
        float x1 = -radius;
        float x2 = radius;
        float z1 = -radius;
        float z2 = radius;

        // Two diagonal planes, each drawn from both sides
        consumer.method_22918(matrix, x1, height, z1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, 0, z1).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, 0, z2).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, height, z2).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();

        consumer.method_22918(matrix, x1, height, z2).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, 0, z2).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, 0, z1).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, height, z1).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();

        // The reversed copies assign u0 to the opposite end, so the texture is mirrored on the
        // back face.
        consumer.method_22918(matrix, x2, height, z1).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, 0, z1).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, 0, z2).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, height, z2).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();

        consumer.method_22918(matrix, x2, height, z2).method_22915(r, g, b, a).method_22913(u0, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x2, 0, z2).method_22915(r, g, b, a).method_22913(u0, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, 0, z1).method_22915(r, g, b, a).method_22913(u1, v0).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
        consumer.method_22918(matrix, x1, height, z1).method_22915(r, g, b, a).method_22913(u1, v1).method_22922(0).method_22916(FULL_BRIGHT).method_22914(0, 1, 0).method_1344();
    }
}
