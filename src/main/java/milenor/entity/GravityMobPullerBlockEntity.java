/*
 * Runs a block that, while active on the server, pulls living mobs within 24 blocks toward its
 * center, damages mobs within 3 blocks, and pulls dropped items within 2 blocks into a ten-slot
 * inventory. The static tick drives the pull field, the damage and the pickup in that order.
 * notifyMobDeath, given a dying mob, finds active pullers near it and has each one tell its
 * tracking players where to show a soul effect. Visual settings (toggles, scale percents and
 * palette color indices) are shared by the screen's property delegate, the public setters, NBT and
 * a custom sync packet. Scales are clamped and colors wrapped on every path in.
 */
package milenor.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1282;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2371;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3908;
import net.minecraft.class_3913;

import org.jetbrains.annotations.Nullable;

import milenor.TheGravityMobPuller;
import milenor.screen.GravityMobPullerScreenHandler;

/**
 * Block entity that is also the menu factory and a sided inventory; every inventory method works
 * on the items list.
 */
public class GravityMobPullerBlockEntity extends class_2586 implements class_3908, class_1263, class_1278 {
    /**
     * Sets the length of items, and every one of these slots is offered to every side by
     * method_5494.
     */
    public static final int STORAGE_SIZE = 10;

    public static final double MAX_SPIKE_LENGTH = 0.95;
    /**
     * Used in blocks both as the half-width of the cube that is scanned and as the spherical
     * cut-off, for the pull field and for death notices alike.
     */
    public static final double GRAVITY_RADIUS = 24.0;
    /**
     * Same cube-then-sphere radius, used for the damage pass.
     */
    public static final double KILL_RADIUS = 3.0;
    /**
     * Only feeds the render bounding box here, scaled by the square of the largest scale factor.
     */
    public static final double OUTER_RADIUS = 3.8;
    public static final double CONTROL_RADIUS = 0.855;
    public static final double TERMINAL_RADIUS = 0.4275;

    private static final float BASE_PULL_FORCE = 0.32f;
    private static final float BASE_SWIRL_FORCE = 0.26f;
    private static final double CLOSE_ORBIT_RADIUS = 0.5509999999999999;

    /**
     * Damage lands on ticks where a mob's age is a multiple of this, so 20 gives each mob in range
     * one 0.6 hit per second.
     */
    private static final int DAMAGE_INTERVAL = 20;
    private static final float DAMAGE_AMOUNT = 0.6f;
    /**
     * World-tick window in which a second soul effect at a start point with the same hash is
     * suppressed.
     */
    private static final int SOUL_COOLDOWN_TICKS = 40;

    /**
     * Scale settings are whole percents kept in [50, 10000], so a factor runs from 0.5 to 100.
     */
    public static final int MIN_SCALE_PERCENT = 50;
    public static final int MAX_SCALE_PERCENT = 10_000;
    public static final int SCALE_STEP = 10;

    /**
     * 32 RGB values. Color settings store an index into this array, not an RGB value, so index 0
     * (the default) is the first entry.
     */
    public static final int[] COLOR_PALETTE = {
            0xFFFFFF,
            0xD0D0D0,
            0x808080,
            0x2B2B2B,
            0x000000,
            0xFF2B2B,
            0xFF7A00,
            0xFFB200,
            0xFFF700,
            0x7CFF00,
            0x00C853,
            0x00FFB0,
            0x00E5FF,
            0x66CCFF,
            0x2979FF,
            0x3D5AFE,
            0x7C4DFF,
            0xB388FF,
            0xFF3DFF,
            0xFF4081,
            0xFF6A80,
            0xFF6E40,
            0xFFAB91,
            0xFFD740,
            0x69F0AE,
            0x1DE9B6,
            0x18FFFF,
            0x84FFFF,
            0x0D47A1,
            0x4A148C,
            0xB71C1C,
            0x6D4C41
    };

    /**
     * Matched to COLOR_PALETTE by index, with 32 entries each; a new color needs a name at the
     * same index or lookups by index will not line up.
     */
    public static final String[] COLOR_NAMES = {
            "White",
            "Light Gray",
            "Gray",
            "Charcoal",
            "Black",
            "Red",
            "Orange",
            "Amber",
            "Yellow",
            "Lime",
            "Green",
            "Emerald",
            "Cyan",
            "Sky",
            "Blue",
            "Indigo",
            "Purple",
            "Violet",
            "Magenta",
            "Hot Pink",
            "Rose",
            "Coral",
            "Peach",
            "Gold",
            "Mint",
            "Teal",
            "Aqua",
            "Glacier",
            "Navy",
            "Deep Purple",
            "Crimson",
            "Brown"
    };

    /**
     * A freshly placed puller starts inactive, with every visual toggle on, every scale at 100 and
     * every color at index 0; readNbt uses the same defaults for missing keys.
     */
    private boolean active = false;
    private boolean ambientEnabled = true;
    private boolean clonesEnabled = true;
    private boolean babiesEnabled = true;
    private boolean mainSaturnRingsEnabled = true;
    private boolean cloneSaturnRingsEnabled = true;
    private boolean boltSoundEnabled = true;
    private int mainSphereScalePercent = 100;
    private int cloneSphereScalePercent = 100;
    private int babySphereScalePercent = 100;
    private int mainSaturnRingScalePercent = 100;
    private int cloneSaturnRingScalePercent = 100;
    private int mainSphereColor = 0;
    private int cloneSphereColor = 0;
    private int babySphereColor = 0;
    private int mainSaturnRingColor = 0;
    private int cloneSaturnRingColor = 0;

    /**
     * Incremented on every server tick whether or not the puller is active, so item pickup keeps
     * running while it is off.
     */
    private int lootCollectTicks = 0;
    private int ambienceTicks = 0;
    /**
     * Maps the hash of a soul effect's start point to the world time it was last sent; cleared on
     * any tick the puller is inactive.
     */
    private final Map<Integer, Long> recentDeaths = new HashMap<>();

    // Wraps the index into the palette range, also for negative values.
    private int clampColorIndex(int value) {
        int size = COLOR_PALETTE.length;
        // Java's % keeps the sign of the left operand, so -1 % 32 is -1 and the next step lifts it
        // to 31; 70 wraps to 6.
        int clamped = value % size;
        if (clamped < 0) {
            clamped += size;
        }
        return clamped;
    }

    /**
     * Each color setter wraps the index first and returns early when nothing changed. That skips
     * both the dirty mark and the sync packet. Otherwise it marks dirty, which here also pushes a
     * block update, and resends all settings to tracking players.
     */
    public void setMainSphereColor(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        if (this.mainSphereColor == clamped) return;
        this.mainSphereColor = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setCloneSphereColor(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        if (this.cloneSphereColor == clamped) return;
        this.cloneSphereColor = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setBabySphereColor(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        if (this.babySphereColor == clamped) return;
        this.babySphereColor = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setMainSaturnRingColor(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        if (this.mainSaturnRingColor == clamped) return;
        this.mainSaturnRingColor = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setCloneSaturnRingColor(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        if (this.cloneSaturnRingColor == clamped) return;
        this.cloneSaturnRingColor = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    /**
     * Same change-only pattern as the color setters, without any wrapping.
     */
    public void setBoltSoundEnabled(boolean enabled) {
        if (this.boltSoundEnabled == enabled) return;
        this.boltSoundEnabled = enabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    /**
     * Filled with the empty stack, never null; readNbt swaps in a fresh list before it loads.
     */
    private class_2371<class_1799> items = class_2371.method_10213(STORAGE_SIZE, class_1799.field_8037);

    /**
     * Gives the screen handler 21 ints. Booleans travel as 0 or 1, and scales and colors travel as
     * their stored ints.
     */
    private final class_3913 propertyDelegate = new class_3913() {
        // Indices 1 to 3 hand out the block's x, y and z, so the screen side can tell which puller
        // it shows. Index 20 and any unknown index read as 0.
        @Override
        public int method_17390(int index) {
            switch (index) {
                case 0:
                    return active ? 1 : 0;
                case 1:
                    return method_11016().method_10263();
                case 2:
                    return method_11016().method_10264();
                case 3:
                    return method_11016().method_10260();
                case 4:
                    return ambientEnabled ? 1 : 0;
                case 5:
                    return clonesEnabled ? 1 : 0;
                case 6:
                    return babiesEnabled ? 1 : 0;
                case 7:
                    return mainSphereScalePercent;
                case 8:
                    return cloneSphereScalePercent;
                case 9:
                    return babySphereScalePercent;
                case 10:
                    return mainSaturnRingsEnabled ? 1 : 0;
                case 11:
                    return cloneSaturnRingsEnabled ? 1 : 0;
                case 12:
                    return mainSaturnRingScalePercent;
                case 13:
                    return cloneSaturnRingScalePercent;
                case 14:
                    return mainSphereColor;
                case 15:
                    return cloneSphereColor;
                case 16:
                    return babySphereColor;
                case 17:
                    return mainSaturnRingColor;
                case 18:
                    return cloneSaturnRingColor;
                case 19:
                    return boltSoundEnabled ? 1 : 0;
                case 20:
                    return 0;
                default:
                    return 0;
            }
        }

        @Override
        public void method_17391(int index, int value) {
            switch (index) {
                case 0:
                    active = value != 0;
                    break;
                case 4:
                    ambientEnabled = value != 0;
                    break;
                case 5:
                    clonesEnabled = value != 0;
                    break;
                case 6:
                    babiesEnabled = value != 0;
                    break;
                case 7:
                    mainSphereScalePercent = class_3532.method_15340(value, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
                    break;
                case 8:
                    cloneSphereScalePercent = class_3532.method_15340(value, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
                    break;
                case 9:
                    babySphereScalePercent = class_3532.method_15340(value, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
                    break;
                case 10:
                    mainSaturnRingsEnabled = value != 0;
                    break;
                case 11:
                    cloneSaturnRingsEnabled = value != 0;
                    break;
                case 12:
                    mainSaturnRingScalePercent = class_3532.method_15340(value, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
                    break;
                case 13:
                    cloneSaturnRingScalePercent = class_3532.method_15340(value, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
                    break;
                case 14:
                    mainSphereColor = clampColorIndex(value);
                    break;
                case 15:
                    cloneSphereColor = clampColorIndex(value);
                    break;
                case 16:
                    babySphereColor = clampColorIndex(value);
                    break;
                case 17:
                    mainSaturnRingColor = clampColorIndex(value);
                    break;
                case 18:
                    cloneSaturnRingColor = clampColorIndex(value);
                    break;
                case 19:
                    boltSoundEnabled = value != 0;
                    break;
                case 20:
                    break;
            }
            method_5431();
        }

        @Override
        public int method_17389() {
            return 21;
        }
    };

    /**
     * Binds this entity to the block entity type registered in TheGravityMobPuller.
     */
    public GravityMobPullerBlockEntity(class_2338 pos, class_2680 state) {
        super(TheGravityMobPuller.GRAVITY_MOB_PULLER_BLOCK_ENTITY_TYPE, pos, state);
    }

    /**
     * Sized for the largest possible scale, not the current settings. maxScale is 100 and
     * combinedScale is 10000, so baseRadius is 38000, ringRadius is 118000 and orbitRadius is 600.
     * maxRadius is therefore 118000, and the box grows by 120048 in each direction around the
     * block.
     */
    public class_238 getRenderBoundingBox() {
        double maxScale = MAX_SCALE_PERCENT / 100.0;
        double combinedScale = maxScale * maxScale;
        double baseRadius = OUTER_RADIUS * combinedScale;
        double ringRadius = 11.8 * combinedScale;
        double orbitRadius = 6.0 * maxScale;
        double beamRadius = 4.0;
        double maxRadius = Math.max(1024.0, Math.max(baseRadius, Math.max(ringRadius, Math.max(orbitRadius, beamRadius))));
        return new class_238(this.field_11867).method_1014(maxRadius + 2048.0);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAmbientEnabled() {
        return ambientEnabled;
    }

    public boolean isClonesEnabled() {
        return clonesEnabled;
    }

    public boolean isBabiesEnabled() {
        return babiesEnabled;
    }

    public int getMainSphereScalePercent() {
        return mainSphereScalePercent;
    }

    public int getCloneSphereScalePercent() {
        return cloneSphereScalePercent;
    }

    public int getBabySphereScalePercent() {
        return babySphereScalePercent;
    }

    public boolean isMainSaturnRingsEnabled() {
        return mainSaturnRingsEnabled;
    }

    public boolean isCloneSaturnRingsEnabled() {
        return cloneSaturnRingsEnabled;
    }

    public int getMainSaturnRingScalePercent() {
        return mainSaturnRingScalePercent;
    }

    public int getCloneSaturnRingScalePercent() {
        return cloneSaturnRingScalePercent;
    }

    public int getMainSphereColor() {
        return mainSphereColor;
    }

    public int getCloneSphereColor() {
        return cloneSphereColor;
    }

    public int getBabySphereColor() {
        return babySphereColor;
    }

    public int getMainSaturnRingColor() {
        return mainSaturnRingColor;
    }

    public int getCloneSaturnRingColor() {
        return cloneSaturnRingColor;
    }

    public boolean isBoltSoundEnabled() {
        return boltSoundEnabled;
    }

    /**
     * These boolean setters follow the same rule: an unchanged value returns at once; otherwise
     * the field is set, the block is marked dirty and the full settings packet goes to tracking
     * players.
     */
    public void setActive(boolean active) {
        if (this.active == active) return;
        this.active = active;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setAmbientEnabled(boolean ambientEnabled) {
        if (this.ambientEnabled == ambientEnabled) return;
        this.ambientEnabled = ambientEnabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setClonesEnabled(boolean clonesEnabled) {
        if (this.clonesEnabled == clonesEnabled) return;
        this.clonesEnabled = clonesEnabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setBabiesEnabled(boolean babiesEnabled) {
        if (this.babiesEnabled == babiesEnabled) return;
        this.babiesEnabled = babiesEnabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    /**
     * Scale setters compare after clamping, so a request of 20 becomes 50 and a request of 20000
     * becomes 10000. A request that clamps to the current value is a no-op.
     */
    public void setMainSphereScalePercent(int percent) {
        int clamped = class_3532.method_15340(percent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        if (this.mainSphereScalePercent == clamped) return;
        this.mainSphereScalePercent = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setCloneSphereScalePercent(int percent) {
        int clamped = class_3532.method_15340(percent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        if (this.cloneSphereScalePercent == clamped) return;
        this.cloneSphereScalePercent = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setBabySphereScalePercent(int percent) {
        int clamped = class_3532.method_15340(percent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        if (this.babySphereScalePercent == clamped) return;
        this.babySphereScalePercent = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setMainSaturnRingsEnabled(boolean enabled) {
        if (this.mainSaturnRingsEnabled == enabled) return;
        this.mainSaturnRingsEnabled = enabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setCloneSaturnRingsEnabled(boolean enabled) {
        if (this.cloneSaturnRingsEnabled == enabled) return;
        this.cloneSaturnRingsEnabled = enabled;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setMainSaturnRingScalePercent(int percent) {
        int clamped = class_3532.method_15340(percent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        if (this.mainSaturnRingScalePercent == clamped) return;
        this.mainSaturnRingScalePercent = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    public void setCloneSaturnRingScalePercent(int percent) {
        int clamped = class_3532.method_15340(percent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        if (this.cloneSaturnRingScalePercent == clamped) return;
        this.cloneSaturnRingScalePercent = clamped;
        method_5431();
        this.sendSettingsToWatchers();
    }

    /**
     * Sends every visual setting to each player tracking this block's chunk. It does nothing off
     * the server, so calls made on a client have no network effect.
     */
    private void sendSettingsToWatchers() {
        if (!(this.field_11863 instanceof class_3218 serverWorld)) return;
        class_2540 buf = PacketByteBufs.create();
        // Field order is the wire format: position, six booleans, three sphere scales, two ring
        // toggles, two ring scales, five color indices. The reader must take them in exactly this
        // order.
        buf.method_10807(this.field_11867);
        buf.writeBoolean(this.active);
        buf.writeBoolean(this.ambientEnabled);
        buf.writeBoolean(this.clonesEnabled);
        buf.writeBoolean(this.babiesEnabled);
        buf.writeBoolean(this.boltSoundEnabled);
        // A constant false boolean holds this slot in the layout and must still be read between
        // the bolt-sound flag and the first scale.
        buf.writeBoolean(false);
        buf.writeInt(this.mainSphereScalePercent);
        buf.writeInt(this.cloneSphereScalePercent);
        buf.writeInt(this.babySphereScalePercent);
        buf.writeBoolean(this.mainSaturnRingsEnabled);
        buf.writeBoolean(this.cloneSaturnRingsEnabled);
        buf.writeInt(this.mainSaturnRingScalePercent);
        buf.writeInt(this.cloneSaturnRingScalePercent);
        buf.writeInt(this.mainSphereColor);
        buf.writeInt(this.cloneSphereColor);
        buf.writeInt(this.babySphereColor);
        buf.writeInt(this.mainSaturnRingColor);
        buf.writeInt(this.cloneSaturnRingColor);
        for (class_3222 watcher : PlayerLookup.tracking(serverWorld, this.field_11867)) {
            ServerPlayNetworking.send(watcher, TheGravityMobPuller.PULLER_ACTIVE_SYNC_PACKET, buf);
        }
    }

    /**
     * Server-only tick. An active puller pulls mobs and then damages those near the center. An
     * inactive one forgets its soul cooldowns. Item pickup runs every 20th tick in both cases.
     */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, GravityMobPullerBlockEntity be) {
        // Clients return here, so none of the pull, damage or pickup logic runs client-side.
        if (world.field_9236) {
            return;
        }

        if (be.active) {
            applyGravityField(world, pos, be);
            be.applyPullDamage(world, pos);
            be.ambienceTicks = 0;
        } else {
            be.recentDeaths.clear();
            be.ambienceTicks = 0;
        }

        // The count never resets, so pickup keeps a steady once-per-second beat no matter when the
        // puller was switched on.
        be.lootCollectTicks++;
        if (be.lootCollectTicks % 20 == 0) {
            be.collectNearbyItems(world, pos);
        }
    }

    /**
     * Finds every active puller whose block center is within 24 blocks of the dead mob and asks
     * each to emit a soul effect. Two pullers in range each send their own packet.
     */
    public static void notifyMobDeath(class_3218 world, class_1308 mob, class_1282 source) {
        class_2338 mobPos = mob.method_24515();
        // searchRadius is 24, so the loop visits a 49×49×49 cube, 117,649 block positions, per
        // death.
        int searchRadius = (int) Math.ceil(GRAVITY_RADIUS);
        // A single mutable position is reused for every probe instead of allocating one per cell.
        class_2338.class_2339 cursor = new class_2338.class_2339();

        for (int dx = -searchRadius; dx <= searchRadius; dx++) {
            for (int dy = -searchRadius; dy <= searchRadius; dy++) {
                for (int dz = -searchRadius; dz <= searchRadius; dz++) {
                    cursor.method_10103(mobPos.method_10263() + dx, mobPos.method_10264() + dy, mobPos.method_10260() + dz);
                    class_2586 be = world.method_8321(cursor);
                    if (!(be instanceof GravityMobPullerBlockEntity puller) || !puller.active) continue;
                    double distance = cursor.method_46558().method_1022(mob.method_19538());
                    if (distance > GRAVITY_RADIUS) continue;
                    // The effect starts 60% of the way up the mob's height from its position.
                    puller.spawnSoulVacuum(world, mob.method_19538().method_1031(0.0, mob.method_17682() * 0.6, 0.0));
                }
            }
        }
    }

    /**
     * Sends the soul start point to players tracking this puller, unless a point with the same
     * hash was sent within the cooldown. For example, if it was stored at time 100, a repeat at
     * 130 is dropped (30 < 40) and one at 140 goes through.
     */
    private void spawnSoulVacuum(class_3218 world, class_243 start) {
        long time = world.method_8510();
        int key = start.hashCode();
        if (recentDeaths.containsKey(key) && time - recentDeaths.get(key) < SOUL_COOLDOWN_TICKS) return;
        recentDeaths.put(key, time);
        for (class_3222 player : PlayerLookup.tracking(world, this.field_11867)) {
            // A fresh buffer is built for each player.
            class_2540 buf = PacketByteBufs.create();
            buf.method_10807(this.field_11867);
            buf.writeDouble(start.field_1352);
            buf.writeDouble(start.field_1351);
            buf.writeDouble(start.field_1350);
            ServerPlayNetworking.send(player, TheGravityMobPuller.SPAWN_SOUL_PACKET, buf);
        }
    }

    /**
     * Moves each living mob in the cube toward the block center. Each new velocity is 85% of the
     * old one plus a pull along the unit direction. Returns how many mobs were moved.
     */
    private static int applyGravityField(class_1937 world, class_2338 pos, GravityMobPullerBlockEntity be) {
        class_238 area = new class_238(pos).method_1014(GRAVITY_RADIUS);
        List<class_1308> entities = world.method_8390(class_1308.class, area, entity -> entity.method_5805());
        class_243 center = class_243.method_24953(pos);

        int captured = 0;
        for (class_1308 entity : entities) {
            class_243 delta = center.method_1020(entity.method_19538());
            double distance = delta.method_1033();
            // The box is a cube, so the distance check trims it to a sphere. Mobs within 0.1 of
            // the center are skipped because their direction vector would be near zero before
            // normalizing.
            if (distance < 0.1 || distance > GRAVITY_RADIUS) {
                continue;
            }

            class_243 direction = delta.method_1029();
            // Pull rises linearly toward the center, with a floor. At 12 blocks strength is 0.5
            // and force is 0.15 + 0.3 = 0.45. At 23.5 blocks the raw 0.021 is lifted to 0.05,
            // giving force 0.18.
            double strength = class_3532.method_15350((GRAVITY_RADIUS - distance) / GRAVITY_RADIUS, 0.05, 1.0);
            double force = 0.15 + strength * 0.6;

            class_243 velocity = entity.method_18798();
            class_243 radial = direction.method_1021(force);
            class_243 dampened = velocity.method_1021(0.85);
            entity.method_18799(dampened.method_1019(radial));
            // Flags the velocity as changed so the new motion is synced for the mob.
            entity.field_6037 = true;
            captured++;
        }

        return captured;
    }

    /**
     * Hits every living mob within 3 blocks of the block center, but only on ticks where that
     * mob's own age is a multiple of DAMAGE_INTERVAL. Mobs spawned at different times are
     * therefore hit on different ticks.
     */
    private void applyPullDamage(class_1937 world, class_2338 pos) {
        class_238 area = new class_238(pos).method_1014(KILL_RADIUS);
        List<class_1308> mobs = world.method_8390(class_1308.class, area, class_1309::method_5805);

        for (class_1308 mob : mobs) {
            double distance = mob.method_19538().method_1022(class_243.method_24953(pos));
            if (distance > KILL_RADIUS) {
                continue;
            }

            if (mob.field_6012 % DAMAGE_INTERVAL != 0) {
                continue;
            }

            // The damage source comes from the world's damage-source factory, so it is rebuilt for
            // each hit.
            class_1282 source = world.method_48963().method_48826();
            mob.method_5643(source, DAMAGE_AMOUNT);
            // Clears the post-hit cooldown counter, so the mob's own invulnerability window cannot
            // swallow the next scheduled hit.
            mob.field_6008 = 0;
        }
    }

    /**
     * Absorbs item entities in a box grown 2 blocks in each direction from the block, a 5×5×5
     * cube. Each one is either removed or left holding only the part that did not fit.
     */
    private void collectNearbyItems(class_1937 world, class_2338 pos) {
        class_238 pickupArea = new class_238(pos).method_1014(2.0);
        List<class_1542> drops = world.method_8390(class_1542.class, pickupArea, entity -> !entity.method_31481());

        for (class_1542 itemEntity : drops) {
            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960()) {
                continue;
            }

            class_1799 remaining = insertStack(stack);
            if (remaining.method_7960()) {
                // Fully stored drops are discarded; otherwise the entity keeps the leftover stack.
                itemEntity.method_31472();
            } else {
                itemEntity.method_6979(remaining);
            }
        }
    }

    /**
     * Stores a copy of the stack and returns what did not fit, or the empty stack. Slots are
     * scanned in order. The first empty slot takes all that remains, so merging only happens in
     * matching slots that come before it.
     */
    private class_1799 insertStack(class_1799 stack) {
        // Working on a copy means the stack placed into an empty slot is not the same object as
        // the one the item entity still holds.
        class_1799 remaining = stack.method_7972();

        for (int i = 0; i < this.method_5439(); i++) {
            class_1799 slotStack = this.items.get(i);
            if (slotStack.method_7960()) {
                this.items.set(i, remaining);
                this.method_5431();
                return class_1799.field_8037;
            }

            if (class_1799.method_31577(slotStack, remaining)) {
                // Space is capped by both the item's own max and the inventory's per-stack cap. A
                // slot at 60 with a cap of 64, fed 10 items, takes 4, and the other 6 move on to
                // later slots.
                int max = Math.min(slotStack.method_7914(), this.method_5444());
                int space = max - slotStack.method_7947();
                if (space > 0) {
                    int move = Math.min(space, remaining.method_7947());
                    slotStack.method_7933(move);
                    remaining.method_7934(move);
                    this.items.set(i, slotStack);
                    this.method_5431();
                    if (remaining.method_7960()) {
                        return class_1799.field_8037;
                    }
                }
            }
        }

        return remaining;
    }

    /**
     * Saves every setting plus the items. Keys match those readNbt looks for.
     */
    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        nbt.method_10556("Active", this.active);
        nbt.method_10556("AmbientEnabled", this.ambientEnabled);
        nbt.method_10556("ClonesEnabled", this.clonesEnabled);
        nbt.method_10556("BabiesEnabled", this.babiesEnabled);
        nbt.method_10569("MainSphereScalePercent", this.mainSphereScalePercent);
        nbt.method_10569("CloneSphereScalePercent", this.cloneSphereScalePercent);
        nbt.method_10569("BabySphereScalePercent", this.babySphereScalePercent);
        nbt.method_10556("MainSaturnRingsEnabled", this.mainSaturnRingsEnabled);
        nbt.method_10556("CloneSaturnRingsEnabled", this.cloneSaturnRingsEnabled);
        nbt.method_10569("MainSaturnRingScalePercent", this.mainSaturnRingScalePercent);
        nbt.method_10569("CloneSaturnRingScalePercent", this.cloneSaturnRingScalePercent);
        nbt.method_10569("MainSphereColor", this.mainSphereColor);
        nbt.method_10569("CloneSphereColor", this.cloneSphereColor);
        nbt.method_10569("BabySphereColor", this.babySphereColor);
        nbt.method_10569("MainSaturnRingColor", this.mainSaturnRingColor);
        nbt.method_10569("CloneSaturnRingColor", this.cloneSaturnRingColor);
        nbt.method_10556("BoltSoundEnabled", this.boltSoundEnabled);
        nbt.method_10569("AmbienceTicks", this.ambienceTicks);
        class_1262.method_5426(nbt, this.items);
    }

    /**
     * Loads settings with defaults for missing keys. Active falls back to false, toggles to true,
     * scales to 100 and sphere colors to 0. Ring colors fall back to the matching sphere color, so
     * an older save keeps its rings the same color as its spheres.
     */
    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        this.active = nbt.method_10577("Active");
        this.ambientEnabled = nbt.method_10545("AmbientEnabled") ? nbt.method_10577("AmbientEnabled") : true;
        this.clonesEnabled = nbt.method_10545("ClonesEnabled") ? nbt.method_10577("ClonesEnabled") : true;
        this.babiesEnabled = nbt.method_10545("BabiesEnabled") ? nbt.method_10577("BabiesEnabled") : true;
        this.mainSphereScalePercent = nbt.method_10545("MainSphereScalePercent") ? nbt.method_10550("MainSphereScalePercent") : 100;
        this.cloneSphereScalePercent = nbt.method_10545("CloneSphereScalePercent") ? nbt.method_10550("CloneSphereScalePercent") : 100;
        this.babySphereScalePercent = nbt.method_10545("BabySphereScalePercent") ? nbt.method_10550("BabySphereScalePercent") : 100;
        this.mainSaturnRingsEnabled = !nbt.method_10545("MainSaturnRingsEnabled") || nbt.method_10577("MainSaturnRingsEnabled");
        this.cloneSaturnRingsEnabled = !nbt.method_10545("CloneSaturnRingsEnabled") || nbt.method_10577("CloneSaturnRingsEnabled");
        this.mainSaturnRingScalePercent = nbt.method_10545("MainSaturnRingScalePercent") ? nbt.method_10550("MainSaturnRingScalePercent") : 100;
        this.cloneSaturnRingScalePercent = nbt.method_10545("CloneSaturnRingScalePercent") ? nbt.method_10550("CloneSaturnRingScalePercent") : 100;
        this.mainSphereColor = nbt.method_10545("MainSphereColor") ? clampColorIndex(nbt.method_10550("MainSphereColor")) : 0;
        this.cloneSphereColor = nbt.method_10545("CloneSphereColor") ? clampColorIndex(nbt.method_10550("CloneSphereColor")) : 0;
        this.babySphereColor = nbt.method_10545("BabySphereColor") ? clampColorIndex(nbt.method_10550("BabySphereColor")) : 0;
        this.mainSaturnRingColor = nbt.method_10545("MainSaturnRingColor") ? clampColorIndex(nbt.method_10550("MainSaturnRingColor")) : this.mainSphereColor;
        this.cloneSaturnRingColor = nbt.method_10545("CloneSaturnRingColor") ? clampColorIndex(nbt.method_10550("CloneSaturnRingColor")) : this.cloneSphereColor;
        this.boltSoundEnabled = !nbt.method_10545("BoltSoundEnabled") || nbt.method_10577("BoltSoundEnabled");
        // Scales are clamped only after all reads, so an out-of-range stored value loads as 50 or
        // 10000.
        this.mainSphereScalePercent = class_3532.method_15340(this.mainSphereScalePercent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        this.cloneSphereScalePercent = class_3532.method_15340(this.cloneSphereScalePercent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        this.babySphereScalePercent = class_3532.method_15340(this.babySphereScalePercent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        this.mainSaturnRingScalePercent = class_3532.method_15340(this.mainSaturnRingScalePercent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        this.cloneSaturnRingScalePercent = class_3532.method_15340(this.cloneSaturnRingScalePercent, MIN_SCALE_PERCENT, MAX_SCALE_PERCENT);
        this.ambienceTicks = nbt.method_10550("AmbienceTicks");
        // A fresh empty list is made first, so slots absent from the NBT load as empty instead of
        // keeping old stacks.
        this.items = class_2371.method_10213(STORAGE_SIZE, class_1799.field_8037);
        class_1262.method_5429(nbt, this.items);
    }

    /**
     * Update packets carry this entity's NBT, which lets block updates from method_5431 bring
     * settings and items to clients.
     */
    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Chunk data sent on first load carries the same full NBT.
     */
    public class_2487 method_16887() {
        return this.method_38244();
    }

    /**
     * Besides the usual dirty mark, on the server it reports the block as updated. The same state
     * is given as old and new, so the block itself does not change, but listeners are told with
     * flag value 3.
     */
    @Override
    public void method_5431() {
        super.method_5431();
        if (this.field_11863 != null && !this.field_11863.field_9236) {
            class_2680 state = this.field_11863.method_8320(this.field_11867);
            this.field_11863.method_8413(this.field_11867, state, state, 3);
        }
    }

    /**
     * Fixed literal title used for the menu.
     */
    public class_2561 method_5476() {
        return class_2561.method_43470("The Entity");
    }

    /**
     * Opens the screen handler on this inventory and the 21-int property delegate, so the screen
     * reads and writes settings through propertyDelegate.
     */
    @Nullable
    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return new GravityMobPullerScreenHandler(syncId, playerInventory, this, this.propertyDelegate);
    }

    public int method_5439() {
        return this.items.size();
    }

    public boolean method_5442() {
        for (class_1799 stack : this.items) {
            if (!stack.method_7960()) {
                return false;
            }
        }
        return true;
    }

    public class_1799 method_5438(int slot) {
        return this.items.get(slot);
    }

    /**
     * Marks dirty only when something was actually removed from the slot.
     */
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(this.items, slot, amount);
        if (!result.method_7960()) {
            this.method_5431();
        }
        return result;
    }

    public class_1799 method_5441(int slot) {
        class_1799 result = class_1262.method_5428(this.items, slot);
        this.method_5431();
        return result;
    }

    /**
     * The stack is stored before trimming. Since the list holds that same object, cutting its
     * count to the per-stack cap also trims the stored stack.
     */
    public void method_5447(int slot, class_1799 stack) {
        this.items.set(slot, stack);
        if (stack.method_7947() > this.method_5444()) {
            stack.method_7939(this.method_5444());
        }
        this.method_5431();
    }

    public void method_5448() {
        this.items.clear();
        this.method_5431();
    }

    /**
     * Usable only while the entity has a world and the player's squared distance to the block
     * center is at most 64, that is within 8 blocks.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        if (this.field_11863 == null) {
            return false;
        }
        return player.method_5707(class_243.method_24953(this.field_11867)) <= 64.0;
    }

    /**
     * Every slot, 0 through 9, is exposed from every side.
     */
    @Override
    public int[] method_5494(class_2350 side) {
        return IntStream.range(0, this.method_5439()).toArray();
    }

    /**
     * Any item may be inserted into any slot from any side, and method_5493 likewise allows any
     * extraction.
     */
    @Override
    public boolean method_5492(int slot, class_1799 stack, @Nullable class_2350 dir) {
        return true;
    }

    @Override
    public boolean method_5493(int slot, class_1799 stack, class_2350 dir) {
        return true;
    }
}
