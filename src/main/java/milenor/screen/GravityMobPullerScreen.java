/*
 * Client-side container screen for one puller block, with four pages: main toggles, sizes, colours
 * and item storage. Every page edits values held in the shared screen handler directly. Only
 * sendSettingsToServer pushes those values to the server, as one packet holding all of them. A tab
 * click never changes the page in place: it opens a new instance of this screen on the same
 * handler, first sending the settings when it leaves the sizes or colours page. Closing the screen
 * also sends the settings. A per-tick poll of the left mouse button repeats the size minus/plus
 * actions while one of those buttons is held down.
 */
package milenor.screen;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

import milenor.TheGravityMobPuller;
import milenor.entity.GravityMobPullerBlockEntity;

/**
 * The panel is 200 by 260 pixels and centred on the screen. The page chosen at construction
 * decides which widgets init creates and which branch the background pass draws.
 */
@Environment(EnvType.CLIENT)
public class GravityMobPullerScreen extends class_465<GravityMobPullerScreenHandler> {
    private static final int STORAGE_START_X = 48;
    /**
     * Top of the two storage rows, measured from the panel's top edge; the storage frames and slot
     * backgrounds are placed from it.
     */
    private static final int STORAGE_START_Y = 90;
    /**
     * Top of the three player inventory rows, measured from the panel top. At 18 pixels per row
     * they end at 184, which leaves an 18-pixel gap before the hotbar.
     */
    private static final int PLAYER_INV_Y = 130;
    /**
     * Top of the single hotbar row, measured from the panel top.
     */
    private static final int HOTBAR_Y = 202;

    /**
     * Fixed for the life of this instance; a tab click replaces the whole screen rather than
     * changing this value.
     */
    private final GravityMobPullerPage page;
    /**
     * Kept so the tab buttons can build a replacement screen with the same inventory.
     */
    private final class_1661 playerInventory;
    /**
     * Panel origin in screen coordinates, set in init from the window size. Every widget position
     * on every page is an offset from it.
     */
    private int baseX;
    private int baseY;

    /**
     * Main-page widgets. They stay null when another page is built, which is why the tick method
     * null-checks each one before relabelling it.
     */
    private class_4185 toggleButton;
    private class_4185 ambientToggleButton;
    private class_4185 boltSoundToggleButton;
    private class_4185 entityWeaponsButton;
    /**
     * Assigned on the sizes page and on the colours page; an instance builds only one page, so it
     * is assigned at most once.
     */
    private class_4185 saveButton;

    /**
     * Tab row, created on every page.
     */
    private class_4185 settingsTabButton;
    private class_4185 controlsTabButton;
    private class_4185 controlsColorsTabButton;
    private class_4185 storageTabButton;

    /**
     * Sizes-page toggles. They use the same flip-and-relabel pattern as the main-page toggles.
     */
    private class_4185 clonesToggleButton;
    private class_4185 babiesToggleButton;
    private class_4185 mainSaturnToggleButton;
    private class_4185 cloneSaturnToggleButton;

    /**
     * Sizes-page steppers, one minus/plus pair for each scalable element. These ten are the only
     * buttons registered for hold-to-repeat.
     */
    private class_4185 mainScaleDownButton;
    private class_4185 mainScaleUpButton;
    private class_4185 cloneScaleDownButton;
    private class_4185 cloneScaleUpButton;
    private class_4185 babyScaleDownButton;
    private class_4185 babyScaleUpButton;
    private class_4185 mainRingScaleDownButton;
    private class_4185 mainRingScaleUpButton;
    private class_4185 cloneRingScaleDownButton;
    private class_4185 cloneRingScaleUpButton;

    /**
     * Colours-page steppers. Each press moves a palette index by one, and holding them does not
     * repeat.
     */
    private class_4185 mainColorDownButton;
    private class_4185 mainColorUpButton;
    private class_4185 cloneColorDownButton;
    private class_4185 cloneColorUpButton;
    private class_4185 babyColorDownButton;
    private class_4185 babyColorUpButton;
    private class_4185 mainRingColorDownButton;
    private class_4185 mainRingColorUpButton;
    private class_4185 cloneRingColorDownButton;
    private class_4185 cloneRingColorUpButton;

    /**
     * Hold timing in client ticks: a held action first fires on the eighth tick of holding and
     * then on every second tick after that.
     */
    private static final int HOLD_REPEAT_INITIAL_DELAY = 8;
    private static final int HOLD_REPEAT_INTERVAL = 2;
    /**
     * Hold actions and per-button tick counters, keyed by the button object. A counter goes back
     * to zero whenever the mouse is released, the pointer leaves the button, or the button is
     * hidden or inactive.
     */
    private final Map<class_4185, HoldAction> holdActions = new HashMap<>();
    private final Map<class_4185, Integer> holdCounters = new HashMap<>();
    /**
     * Last mouse position seen by render. The tick method reads it because the tick hook is called
     * without coordinates.
     */
    private int holdMouseX;
    private int holdMouseY;

    /**
     * Defaults to the main page for a first open of the screen.
     */
    public GravityMobPullerScreen(GravityMobPullerScreenHandler handler, class_1661 inventory, class_2561 title) {
        this(handler, inventory, title, GravityMobPullerPage.SETTINGS);
    }

    /**
     * Every tab switch goes through this constructor with the handler it already has, so edits
     * made on one page are still visible on the next.
     */
    public GravityMobPullerScreen(GravityMobPullerScreenHandler handler, class_1661 inventory, class_2561 title, GravityMobPullerPage page) {
        super(handler, inventory, title);
        this.page = page;
        this.playerInventory = inventory;
        // The panel size must be set before init runs, because init centres the panel and places
        // every widget from these two values.
        this.field_2792 = 200;
        this.field_2779 = 260;
    }

    /**
     * Builds the tab row on every page, then creates widgets for the current page only.
     */
    @Override
    protected void method_25426() {
        // The parent's init runs first, before any widget of this screen is added.
        super.method_25426();

        // Integer centring. For example, a 427-pixel-wide scaled window gives (427 - 200) / 2 =
        // 113.
        this.baseX = (this.field_22789 - this.field_2792) / 2;
        this.baseY = (this.field_22790 - this.field_2779) / 2;

        // Four tabs of 46 pixels plus three gaps of 4 make a row 196 pixels wide. Centred on
        // centerX = baseX + 100, the row starts at baseX + 2 and ends at baseX + 198.
        int centerX = this.baseX + this.field_2792 / 2;
        int tabWidth = 46;
        int tabHeight = 18;
        int tabGap = 4;
        int tabStartX = centerX - (tabWidth * 4 + tabGap * 3) / 2;

        // Each tab is 46 pixels further right than the previous one plus the 4-pixel gap, and
        // every tab sits at baseY + 26.
        this.settingsTabButton = new ModernButton(
                tabStartX,
                this.baseY + 26,
                tabWidth,
                tabHeight,
                class_2561.method_43470("Main"),
                button -> {
                    // Clicking the tab of the page already shown does nothing.
                    if (this.page != GravityMobPullerPage.SETTINGS) {
                        // Leaving the sizes or colours page sends every handler value before the
                        // switch. Leaving the storage page sends nothing.
                        if (this.page == GravityMobPullerPage.CONTROLS || this.page == GravityMobPullerPage.CONTROLS_COLORS) {
                            sendSettingsToServer(
                                    this.field_2797.isActive(),
                                    this.field_2797.isAmbientEnabled(),
                                    this.field_2797.isClonesEnabled(),
                                    this.field_2797.isBabiesEnabled(),
                                    this.field_2797.isBoltSoundEnabled(),
                                    false,
                                    this.field_2797.getMainSphereScalePercent(),
                                    this.field_2797.getCloneSphereScalePercent(),
                                    this.field_2797.getBabySphereScalePercent(),
                                    this.field_2797.isMainSaturnRingsEnabled(),
                                    this.field_2797.isCloneSaturnRingsEnabled(),
                                    this.field_2797.getMainSaturnRingScalePercent(),
                                    this.field_2797.getCloneSaturnRingScalePercent(),
                                    this.field_2797.getMainSphereColor(),
                                    this.field_2797.getCloneSphereColor(),
                                    this.field_2797.getBabySphereColor(),
                                    this.field_2797.getMainSaturnRingColor(),
                                    this.field_2797.getCloneSaturnRingColor()
                            );
                        }
                        // Opens a new screen on the same handler and title; that instance's init
                        // builds the target page.
                        class_310.method_1551().method_1507(new GravityMobPullerScreen(this.field_2797, this.playerInventory, this.field_22785, GravityMobPullerPage.SETTINGS));
                    }
                }
        );
        // Adding the widget to the screen makes it drawn and clickable; the stored field lets
        // other methods reach it later.
        method_37063(this.settingsTabButton);

        this.controlsTabButton = new ModernButton(
                tabStartX + (tabWidth + tabGap),
                this.baseY + 26,
                tabWidth,
                tabHeight,
                class_2561.method_43470("Controls"),
                button -> {
                    // Coming from the main or storage page, the switch happens without sending.
                    // Main-page toggles reach the server later, through Save, a switch away from
                    // the sizes or colours page, or closing.
                    if (this.page != GravityMobPullerPage.CONTROLS) {
                        if (this.page == GravityMobPullerPage.CONTROLS_COLORS) {
                            sendSettingsToServer(
                                    this.field_2797.isActive(),
                                    this.field_2797.isAmbientEnabled(),
                                    this.field_2797.isClonesEnabled(),
                                    this.field_2797.isBabiesEnabled(),
                                    this.field_2797.isBoltSoundEnabled(),
                                    false,
                                    this.field_2797.getMainSphereScalePercent(),
                                    this.field_2797.getCloneSphereScalePercent(),
                                    this.field_2797.getBabySphereScalePercent(),
                                    this.field_2797.isMainSaturnRingsEnabled(),
                                    this.field_2797.isCloneSaturnRingsEnabled(),
                                    this.field_2797.getMainSaturnRingScalePercent(),
                                    this.field_2797.getCloneSaturnRingScalePercent(),
                                    this.field_2797.getMainSphereColor(),
                                    this.field_2797.getCloneSphereColor(),
                                    this.field_2797.getBabySphereColor(),
                                    this.field_2797.getMainSaturnRingColor(),
                                    this.field_2797.getCloneSaturnRingColor()
                            );
                        }
                        class_310.method_1551().method_1507(new GravityMobPullerScreen(this.field_2797, this.playerInventory, this.field_22785, GravityMobPullerPage.CONTROLS));
                    }
                }
        );
        method_37063(this.controlsTabButton);

        this.controlsColorsTabButton = new ModernButton(
                tabStartX + (tabWidth + tabGap) * 2,
                this.baseY + 26,
                tabWidth,
                tabHeight,
                class_2561.method_43470("Colors"),
                button -> {
                    if (this.page != GravityMobPullerPage.CONTROLS_COLORS) {
                        // Only a switch from the sizes page sends here; from the main or storage
                        // page the switch is silent.
                        if (this.page == GravityMobPullerPage.CONTROLS) {
                            sendSettingsToServer(
                                    this.field_2797.isActive(),
                                    this.field_2797.isAmbientEnabled(),
                                    this.field_2797.isClonesEnabled(),
                                    this.field_2797.isBabiesEnabled(),
                                    this.field_2797.isBoltSoundEnabled(),
                                    false,
                                    this.field_2797.getMainSphereScalePercent(),
                                    this.field_2797.getCloneSphereScalePercent(),
                                    this.field_2797.getBabySphereScalePercent(),
                                    this.field_2797.isMainSaturnRingsEnabled(),
                                    this.field_2797.isCloneSaturnRingsEnabled(),
                                    this.field_2797.getMainSaturnRingScalePercent(),
                                    this.field_2797.getCloneSaturnRingScalePercent(),
                                    this.field_2797.getMainSphereColor(),
                                    this.field_2797.getCloneSphereColor(),
                                    this.field_2797.getBabySphereColor(),
                                    this.field_2797.getMainSaturnRingColor(),
                                    this.field_2797.getCloneSaturnRingColor()
                            );
                        }
                        class_310.method_1551().method_1507(new GravityMobPullerScreen(this.field_2797, this.playerInventory, this.field_22785, GravityMobPullerPage.CONTROLS_COLORS));
                    }
                }
        );
        method_37063(this.controlsColorsTabButton);

        this.storageTabButton = new ModernButton(
                tabStartX + (tabWidth + tabGap) * 3,
                this.baseY + 26,
                tabWidth,
                tabHeight,
                class_2561.method_43470("Storage"),
                button -> {
                    if (this.page != GravityMobPullerPage.STORAGE) {
                        if (this.page == GravityMobPullerPage.CONTROLS || this.page == GravityMobPullerPage.CONTROLS_COLORS) {
                            sendSettingsToServer(
                                    this.field_2797.isActive(),
                                    this.field_2797.isAmbientEnabled(),
                                    this.field_2797.isClonesEnabled(),
                                    this.field_2797.isBabiesEnabled(),
                                    this.field_2797.isBoltSoundEnabled(),
                                    false,
                                    this.field_2797.getMainSphereScalePercent(),
                                    this.field_2797.getCloneSphereScalePercent(),
                                    this.field_2797.getBabySphereScalePercent(),
                                    this.field_2797.isMainSaturnRingsEnabled(),
                                    this.field_2797.isCloneSaturnRingsEnabled(),
                                    this.field_2797.getMainSaturnRingScalePercent(),
                                    this.field_2797.getCloneSaturnRingScalePercent(),
                                    this.field_2797.getMainSphereColor(),
                                    this.field_2797.getCloneSphereColor(),
                                    this.field_2797.getBabySphereColor(),
                                    this.field_2797.getMainSaturnRingColor(),
                                    this.field_2797.getCloneSaturnRingColor()
                            );
                        }
                        class_310.method_1551().method_1507(new GravityMobPullerScreen(this.field_2797, this.playerInventory, this.field_22785, GravityMobPullerPage.STORAGE));
                    }
                }
        );
        method_37063(this.storageTabButton);

        // Any page not matched here, including SETTINGS, falls through to the main page.
        if (this.page == GravityMobPullerPage.CONTROLS) {
            initControlsPage();
        } else if (this.page == GravityMobPullerPage.CONTROLS_COLORS) {
            initControlsColorsPage();
        } else if (this.page == GravityMobPullerPage.STORAGE) {
            initStoragePage();
        } else {
            initSettingsPage();
        }
    }

    private void initSettingsPage() {
        // Sets the handler's slot flag to false, as every non-storage page does; only
        // initStoragePage sets it to true.
        this.field_2797.setShowSlots(false);
        // Each main-page toggle flips the handler's value locally and relabels itself from the new
        // state. Nothing reaches the server until the settings are sent.
        this.toggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 55,
                120,
                20,
                getToggleText(),
                button -> {
                    // The new state is computed once and passed to the label overload, so the
                    // label cannot disagree with the value just set.
                    boolean newState = !this.field_2797.isActive();
                    this.field_2797.setActive(newState);
                    button.method_25355(getToggleText(newState));
                }
        );
        method_37063(this.toggleButton);

        this.ambientToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 82,
                120,
                18,
                getAmbientToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isAmbientEnabled();
                    this.field_2797.setAmbientEnabled(newState);
                    button.method_25355(getAmbientToggleText(newState));
                }
        );
        method_37063(this.ambientToggleButton);

        this.boltSoundToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 104,
                120,
                18,
                getBoltSoundToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isBoltSoundEnabled();
                    this.field_2797.setBoltSoundEnabled(newState);
                    button.method_25355(getBoltSoundToggleText(newState));
                }
        );
        method_37063(this.boltSoundToggleButton);

        // Sends its own request packet carrying the block position, separate from the settings
        // packet.
        this.entityWeaponsButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 126,
                120,
                18,
                class_2561.method_43470("The Entity Weapons"),
                button -> requestEntityWeapons()
        );
        method_37063(this.entityWeaponsButton);
    }

    private void initControlsPage() {
        this.field_2797.setShowSlots(false);
        // Same toggle pattern as the main page, with rows stacked 22 pixels apart starting at
        // baseY + 55.
        this.clonesToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 55,
                120,
                18,
                getClonesToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isClonesEnabled();
                    this.field_2797.setClonesEnabled(newState);
                    button.method_25355(getClonesToggleText(newState));
                }
        );
        method_37063(this.clonesToggleButton);

        this.babiesToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 77,
                120,
                18,
                getBabiesToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isBabiesEnabled();
                    this.field_2797.setBabiesEnabled(newState);
                    button.method_25355(getBabiesToggleText(newState));
                }
        );
        method_37063(this.babiesToggleButton);

        this.mainSaturnToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 99,
                120,
                18,
                getMainSaturnToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isMainSaturnRingsEnabled();
                    this.field_2797.setMainSaturnRingsEnabled(newState);
                    button.method_25355(getMainSaturnToggleText(newState));
                }
        );
        method_37063(this.mainSaturnToggleButton);

        this.cloneSaturnToggleButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 121,
                120,
                18,
                getCloneSaturnToggleText(),
                button -> {
                    boolean newState = !this.field_2797.isCloneSaturnRingsEnabled();
                    this.field_2797.setCloneSaturnRingsEnabled(newState);
                    button.method_25355(getCloneSaturnToggleText(newState));
                }
        );
        method_37063(this.cloneSaturnToggleButton);

        // Each size row spans baseX + 32 to baseX + 168. The minus button sits at the left edge,
        // and the 20-pixel plus button ends at the right edge. drawScaleControl draws the
        // percentage label between them at the same row y.
        int sliderLeft = this.baseX + 32;
        int sliderRight = this.baseX + 168;

        // A click applies one step at once through its press action; the hold action registered
        // below adds the repeats.
        this.mainScaleDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 141,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustMainSphereScale(-GravityMobPullerBlockEntity.SCALE_STEP)
        );
        this.mainScaleUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 141,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustMainSphereScale(GravityMobPullerBlockEntity.SCALE_STEP)
        );
        // The hold action uses the same step as the click. Holding for 12 ticks applies the click
        // plus repeats at ticks 8, 10 and 12, so four steps in total.
        registerHoldAction(this.mainScaleDownButton, () -> adjustMainSphereScale(-GravityMobPullerBlockEntity.SCALE_STEP));
        registerHoldAction(this.mainScaleUpButton, () -> adjustMainSphereScale(GravityMobPullerBlockEntity.SCALE_STEP));
        method_37063(this.mainScaleDownButton);
        method_37063(this.mainScaleUpButton);

        this.cloneScaleDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 161,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustCloneSphereScale(-GravityMobPullerBlockEntity.SCALE_STEP)
        );
        this.cloneScaleUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 161,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustCloneSphereScale(GravityMobPullerBlockEntity.SCALE_STEP)
        );
        registerHoldAction(this.cloneScaleDownButton, () -> adjustCloneSphereScale(-GravityMobPullerBlockEntity.SCALE_STEP));
        registerHoldAction(this.cloneScaleUpButton, () -> adjustCloneSphereScale(GravityMobPullerBlockEntity.SCALE_STEP));
        method_37063(this.cloneScaleDownButton);
        method_37063(this.cloneScaleUpButton);

        this.babyScaleDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 181,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustBabySphereScale(-GravityMobPullerBlockEntity.SCALE_STEP)
        );
        this.babyScaleUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 181,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustBabySphereScale(GravityMobPullerBlockEntity.SCALE_STEP)
        );
        registerHoldAction(this.babyScaleDownButton, () -> adjustBabySphereScale(-GravityMobPullerBlockEntity.SCALE_STEP));
        registerHoldAction(this.babyScaleUpButton, () -> adjustBabySphereScale(GravityMobPullerBlockEntity.SCALE_STEP));
        method_37063(this.babyScaleDownButton);
        method_37063(this.babyScaleUpButton);

        this.mainRingScaleDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 201,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustMainRingScale(-GravityMobPullerBlockEntity.SCALE_STEP)
        );
        this.mainRingScaleUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 201,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustMainRingScale(GravityMobPullerBlockEntity.SCALE_STEP)
        );
        registerHoldAction(this.mainRingScaleDownButton, () -> adjustMainRingScale(-GravityMobPullerBlockEntity.SCALE_STEP));
        registerHoldAction(this.mainRingScaleUpButton, () -> adjustMainRingScale(GravityMobPullerBlockEntity.SCALE_STEP));
        method_37063(this.mainRingScaleDownButton);
        method_37063(this.mainRingScaleUpButton);

        this.cloneRingScaleDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 221,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustCloneRingScale(-GravityMobPullerBlockEntity.SCALE_STEP)
        );
        this.cloneRingScaleUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 221,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustCloneRingScale(GravityMobPullerBlockEntity.SCALE_STEP)
        );
        registerHoldAction(this.cloneRingScaleDownButton, () -> adjustCloneRingScale(-GravityMobPullerBlockEntity.SCALE_STEP));
        registerHoldAction(this.cloneRingScaleUpButton, () -> adjustCloneRingScale(GravityMobPullerBlockEntity.SCALE_STEP));
        method_37063(this.cloneRingScaleDownButton);
        method_37063(this.cloneRingScaleUpButton);

        // Sends every handler value, including those from the main and colours pages, so Save on
        // this page also pushes those edits.
        this.saveButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 239,
                120,
                18,
                class_2561.method_43470("Save Settings"),
                button -> sendSettingsToServer(
                        this.field_2797.isActive(),
                        this.field_2797.isAmbientEnabled(),
                        this.field_2797.isClonesEnabled(),
                        this.field_2797.isBabiesEnabled(),
                        this.field_2797.isBoltSoundEnabled(),
                        false,
                        this.field_2797.getMainSphereScalePercent(),
                        this.field_2797.getCloneSphereScalePercent(),
                        this.field_2797.getBabySphereScalePercent(),
                        this.field_2797.isMainSaturnRingsEnabled(),
                        this.field_2797.isCloneSaturnRingsEnabled(),
                        this.field_2797.getMainSaturnRingScalePercent(),
                        this.field_2797.getCloneSaturnRingScalePercent(),
                        this.field_2797.getMainSphereColor(),
                        this.field_2797.getCloneSphereColor(),
                        this.field_2797.getBabySphereColor(),
                        this.field_2797.getMainSaturnRingColor(),
                        this.field_2797.getCloneSaturnRingColor()
                )
        );
        method_37063(this.saveButton);
    }

    /**
     * Colour rows are wider than size rows (baseX + 24 to baseX + 176) and 30 pixels apart,
     * matching the row y values passed to drawColorControl.
     */
    private void initControlsColorsPage() {
        this.field_2797.setShowSlots(false);
        int sliderLeft = this.baseX + 24;
        int sliderRight = this.baseX + 176;

        // Colour steps are plus or minus one palette index, wrapped by clampColorIndex, so
        // stepping past either end cycles round.
        this.mainColorDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 80,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustMainSphereColor(-1)
        );
        this.mainColorUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 80,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustMainSphereColor(1)
        );
        method_37063(this.mainColorDownButton);
        method_37063(this.mainColorUpButton);

        this.cloneColorDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 110,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustCloneSphereColor(-1)
        );
        this.cloneColorUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 110,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustCloneSphereColor(1)
        );
        method_37063(this.cloneColorDownButton);
        method_37063(this.cloneColorUpButton);

        this.babyColorDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 140,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustBabySphereColor(-1)
        );
        this.babyColorUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 140,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustBabySphereColor(1)
        );
        method_37063(this.babyColorDownButton);
        method_37063(this.babyColorUpButton);

        this.mainRingColorDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 170,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustMainRingColor(-1)
        );
        this.mainRingColorUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 170,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustMainRingColor(1)
        );
        method_37063(this.mainRingColorDownButton);
        method_37063(this.mainRingColorUpButton);

        this.cloneRingColorDownButton = new ModernButton(
                sliderLeft,
                this.baseY + 200,
                20,
                18,
                class_2561.method_43470("-"),
                button -> adjustCloneRingColor(-1)
        );
        this.cloneRingColorUpButton = new ModernButton(
                sliderRight - 20,
                this.baseY + 200,
                20,
                18,
                class_2561.method_43470("+"),
                button -> adjustCloneRingColor(1)
        );
        method_37063(this.cloneRingColorDownButton);
        method_37063(this.cloneRingColorUpButton);

        // The Save button sits at the same position and sends the same full set of values as the
        // one on the sizes page.
        this.saveButton = new ModernButton(
                this.baseX + 40,
                this.baseY + 239,
                120,
                18,
                class_2561.method_43470("Save Settings"),
                button -> sendSettingsToServer(
                        this.field_2797.isActive(),
                        this.field_2797.isAmbientEnabled(),
                        this.field_2797.isClonesEnabled(),
                        this.field_2797.isBabiesEnabled(),
                        this.field_2797.isBoltSoundEnabled(),
                        false,
                        this.field_2797.getMainSphereScalePercent(),
                        this.field_2797.getCloneSphereScalePercent(),
                        this.field_2797.getBabySphereScalePercent(),
                        this.field_2797.isMainSaturnRingsEnabled(),
                        this.field_2797.isCloneSaturnRingsEnabled(),
                        this.field_2797.getMainSaturnRingScalePercent(),
                        this.field_2797.getCloneSaturnRingScalePercent(),
                        this.field_2797.getMainSphereColor(),
                        this.field_2797.getCloneSphereColor(),
                        this.field_2797.getBabySphereColor(),
                        this.field_2797.getMainSaturnRingColor(),
                        this.field_2797.getCloneSaturnRingColor()
                )
        );
        method_37063(this.saveButton);
    }

    /**
     * The storage page adds no widgets. It only turns on the handler's slot flag; the frames come
     * from the background pass.
     */
    private void initStoragePage() {
        this.field_2797.setShowSlots(true);
    }

    /**
     * Per-tick hook: runs the hold-repeat logic first, then refreshes the labels of the current
     * page.
     */
    @Override
    protected void method_37432() {
        super.method_37432();
        // Uses the mouse position from the last render, so repeats stop once the pointer leaves
        // the button, even while the mouse stays pressed.
        tickHoldButtons(this.holdMouseX, this.holdMouseY);
        // Labels are rebuilt from the handler every tick, so each toggle shows the handler's
        // current value even when it changed without a click on that button.
        if (this.page == GravityMobPullerPage.CONTROLS) {
            if (this.clonesToggleButton != null) {
                this.clonesToggleButton.method_25355(getClonesToggleText());
            }
            if (this.babiesToggleButton != null) {
                this.babiesToggleButton.method_25355(getBabiesToggleText());
            }
            if (this.mainSaturnToggleButton != null) {
                this.mainSaturnToggleButton.method_25355(getMainSaturnToggleText());
            }
            if (this.cloneSaturnToggleButton != null) {
                this.cloneSaturnToggleButton.method_25355(getCloneSaturnToggleText());
            }
        }
        // Colour steppers are reset to fixed minus and plus labels on every tick.
        if (this.page == GravityMobPullerPage.CONTROLS_COLORS) {
            if (this.mainColorDownButton != null) {
                this.mainColorDownButton.method_25355(class_2561.method_43470("-"));
            }
            if (this.mainColorUpButton != null) {
                this.mainColorUpButton.method_25355(class_2561.method_43470("+"));
            }
            if (this.cloneColorDownButton != null) {
                this.cloneColorDownButton.method_25355(class_2561.method_43470("-"));
            }
            if (this.cloneColorUpButton != null) {
                this.cloneColorUpButton.method_25355(class_2561.method_43470("+"));
            }
            if (this.babyColorDownButton != null) {
                this.babyColorDownButton.method_25355(class_2561.method_43470("-"));
            }
            if (this.babyColorUpButton != null) {
                this.babyColorUpButton.method_25355(class_2561.method_43470("+"));
            }
            if (this.mainRingColorDownButton != null) {
                this.mainRingColorDownButton.method_25355(class_2561.method_43470("-"));
            }
            if (this.mainRingColorUpButton != null) {
                this.mainRingColorUpButton.method_25355(class_2561.method_43470("+"));
            }
            if (this.cloneRingColorDownButton != null) {
                this.cloneRingColorDownButton.method_25355(class_2561.method_43470("-"));
            }
            if (this.cloneRingColorUpButton != null) {
                this.cloneRingColorUpButton.method_25355(class_2561.method_43470("+"));
            }
        }
        if (this.page == GravityMobPullerPage.SETTINGS) {
            if (this.toggleButton != null) {
                this.toggleButton.method_25355(getToggleText());
            }
            if (this.ambientToggleButton != null) {
                this.ambientToggleButton.method_25355(getAmbientToggleText());
            }
            if (this.boltSoundToggleButton != null) {
                this.boltSoundToggleButton.method_25355(getBoltSoundToggleText());
            }
        }
    }

    /**
     * The no-argument label getters read the handler. The boolean overloads let press actions
     * label the state they have just set.
     */
    private class_2561 getToggleText() {
        return getToggleText(this.field_2797.isActive());
    }

    private class_2561 getToggleText(boolean active) {
        if (active) {
            // The section-sign formatting codes colour the label green for on and red for off.
            return class_2561.method_43470("§aON - Pull Active");
        }
        return class_2561.method_43470("§cOFF - Pull Inactive");
    }

    private class_2561 getAmbientToggleText() {
        return getAmbientToggleText(this.field_2797.isAmbientEnabled());
    }

    private class_2561 getAmbientToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Ambient Sound");
        }
        return class_2561.method_43470("§cOFF - Ambient Sound");
    }

    private class_2561 getBoltSoundToggleText() {
        return getBoltSoundToggleText(this.field_2797.isBoltSoundEnabled());
    }

    private class_2561 getBoltSoundToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Bolt Sounds");
        }
        return class_2561.method_43470("§cOFF - Bolt Sounds");
    }

    private class_2561 getClonesToggleText() {
        return getClonesToggleText(this.field_2797.isClonesEnabled());
    }

    private class_2561 getClonesToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Clone Spheres");
        }
        return class_2561.method_43470("§cOFF - Clone Spheres");
    }

    private class_2561 getBabiesToggleText() {
        return getBabiesToggleText(this.field_2797.isBabiesEnabled());
    }

    private class_2561 getBabiesToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Baby Spheres");
        }
        return class_2561.method_43470("§cOFF - Baby Spheres");
    }

    private class_2561 getMainSaturnToggleText() {
        return getMainSaturnToggleText(this.field_2797.isMainSaturnRingsEnabled());
    }

    private class_2561 getMainSaturnToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Main Saturn Rings");
        }
        return class_2561.method_43470("§cOFF - Main Saturn Rings");
    }

    private class_2561 getCloneSaturnToggleText() {
        return getCloneSaturnToggleText(this.field_2797.isCloneSaturnRingsEnabled());
    }

    private class_2561 getCloneSaturnToggleText(boolean enabled) {
        if (enabled) {
            return class_2561.method_43470("§aON - Clone Saturn Rings");
        }
        return class_2561.method_43470("§cOFF - Clone Saturn Rings");
    }

    /**
     * Pins a size to the block entity's MIN/MAX percent range. Holding minus therefore stops at
     * the minimum instead of going below it, and holding plus stops at the maximum.
     */
    private int clampScalePercent(int value) {
        return Math.max(GravityMobPullerBlockEntity.MIN_SCALE_PERCENT, Math.min(GravityMobPullerBlockEntity.MAX_SCALE_PERCENT, value));
    }

    /**
     * Wraps instead of clamping. With a palette of 8 colours, -1 % 8 is -1, which is corrected to
     * 7, and 8 % 8 is 0. An empty palette would make the % divide by zero and throw.
     */
    private int clampColorIndex(int value) {
        int size = GravityMobPullerBlockEntity.COLOR_PALETTE.length;
        int clamped = value % size;
        // Java's % keeps the sign of the dividend, so a negative remainder needs one palette
        // length added back.
        if (clamped < 0) {
            clamped += size;
        }
        return clamped;
    }

    /**
     * Reads the current value from the handler, adds the delta and writes the clamped result back.
     * The change stays on the client until the settings are sent.
     */
    private void adjustMainSphereScale(int delta) {
        int current = this.field_2797.getMainSphereScalePercent();
        this.field_2797.setMainSphereScalePercent(clampScalePercent(current + delta));
    }

    private void adjustCloneSphereScale(int delta) {
        int current = this.field_2797.getCloneSphereScalePercent();
        this.field_2797.setCloneSphereScalePercent(clampScalePercent(current + delta));
    }

    private void adjustBabySphereScale(int delta) {
        int current = this.field_2797.getBabySphereScalePercent();
        this.field_2797.setBabySphereScalePercent(clampScalePercent(current + delta));
    }

    private void adjustMainRingScale(int delta) {
        int current = this.field_2797.getMainSaturnRingScalePercent();
        this.field_2797.setMainSaturnRingScalePercent(clampScalePercent(current + delta));
    }

    private void adjustCloneRingScale(int delta) {
        int current = this.field_2797.getCloneSaturnRingScalePercent();
        this.field_2797.setCloneSaturnRingScalePercent(clampScalePercent(current + delta));
    }

    /**
     * Colour adjusters use the same read, change and write on the handler, but wrap the index
     * instead of clamping it.
     */
    private void adjustMainSphereColor(int delta) {
        int current = this.field_2797.getMainSphereColor();
        this.field_2797.setMainSphereColor(clampColorIndex(current + delta));
    }

    private void adjustCloneSphereColor(int delta) {
        int current = this.field_2797.getCloneSphereColor();
        this.field_2797.setCloneSphereColor(clampColorIndex(current + delta));
    }

    private void adjustBabySphereColor(int delta) {
        int current = this.field_2797.getBabySphereColor();
        this.field_2797.setBabySphereColor(clampColorIndex(current + delta));
    }

    private void adjustMainRingColor(int delta) {
        int current = this.field_2797.getMainSaturnRingColor();
        this.field_2797.setMainSaturnRingColor(clampColorIndex(current + delta));
    }

    private void adjustCloneRingColor(int delta) {
        int current = this.field_2797.getCloneSaturnRingColor();
        this.field_2797.setCloneSaturnRingColor(clampColorIndex(current + delta));
    }

    /**
     * A counter that starts at zero makes the first held tick count as 1. A null button returns
     * early, so null never becomes a key in either map.
     */
    private void registerHoldAction(class_4185 button, HoldAction action) {
        if (button == null) {
            return;
        }
        this.holdActions.put(button, action);
        this.holdCounters.put(button, 0);
    }

    /**
     * Sends nothing when there is no client or no player yet.
     */
    private void requestEntityWeapons() {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return;
        }
        // When the request channel cannot be sent on, the click has no effect.
        if (!ClientPlayNetworking.canSend(TheGravityMobPuller.REQUEST_ENTITY_WEAPONS_PACKET)) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        // The payload is only the position of the handler's block.
        buf.method_10807(this.field_2797.getBlockPos());
        ClientPlayNetworking.send(TheGravityMobPuller.REQUEST_ENTITY_WEAPONS_PACKET, buf);
    }

    /**
     * Polls the live GLFW button state through the window handle instead of the screen's press and
     * release events, so a hold is seen on every tick.
     */
    private boolean isLeftMouseDown() {
        long handle = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetMouseButton(handle, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
    }

    private void tickHoldButtons(int mouseX, int mouseY) {
        // Releasing the mouse resets every counter, so the next hold starts again with the full
        // initial delay. Only values are replaced here, so putting while iterating the key set
        // does not change the map's structure.
        if (!isLeftMouseDown()) {
            for (class_4185 button : this.holdCounters.keySet()) {
                this.holdCounters.put(button, 0);
            }
            return;
        }

        for (Map.Entry<class_4185, HoldAction> entry : this.holdActions.entrySet()) {
            class_4185 button = entry.getKey();
            // A hidden or inactive button loses its count, so a hold cannot carry over when the
            // button comes back.
            if (button == null || !button.field_22764 || !button.field_22763) {
                this.holdCounters.put(button, 0);
                continue;
            }
            // Sliding off a button restarts its delay; moving back onto it means waiting eight
            // more ticks.
            if (!button.method_25405(mouseX, mouseY)) {
                this.holdCounters.put(button, 0);
                continue;
            }
            int ticks = this.holdCounters.getOrDefault(button, 0) + 1;
            this.holdCounters.put(button, ticks);
            // With a delay of 8 and an interval of 2, ticks 8, 10, 12 and so on pass this test.
            // Ticks 9 and 11 leave a remainder of 1 and are skipped.
            if (ticks >= HOLD_REPEAT_INITIAL_DELAY && (ticks - HOLD_REPEAT_INITIAL_DELAY) % HOLD_REPEAT_INTERVAL == 0) {
                entry.getValue().run();
            }
        }
    }

    /**
     * Background pass: draws the frame and header on every page, then the page-specific labels or
     * the storage slot frames.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        // Recomputes the panel origin from the current size; it equals baseX/baseY unless the
        // window size changed after init.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        int centerX = x + this.field_2792 / 2;

        // A semi-transparent body fill, then four 2-pixel border strips drawn over its edges.
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xDD1A1A2E);
        context.method_25294(x, y, x + this.field_2792, y + 2, 0xFF00FFCC);
        context.method_25294(x, y + this.field_2779 - 2, x + this.field_2792, y + this.field_2779, 0xFF00FFCC);
        context.method_25294(x, y, x + 2, y + this.field_2779, 0xFF00FFCC);
        context.method_25294(x + this.field_2792 - 2, y, x + this.field_2792, y + this.field_2779, 0xFF00FFCC);

        // Header band: a 2-pixel solid line at y + 4 and a translucent strip down to y + 24, just
        // above the tab row at y + 26.
        context.method_25294(x + 4, y + 4, x + this.field_2792 - 4, y + 6, 0xFF00AAFF);
        context.method_25294(x + 4, y + 6, x + this.field_2792 - 4, y + 24, 0x8800AAFF);

        if (this.page == GravityMobPullerPage.CONTROLS) {
            drawSettingsOverlayAndStatus(context, x, y);
            // The row y values match the sizes-page button rows, so each label sits between its
            // minus and plus buttons.
            drawScaleControl(context, x, y, "Main Sphere", this.field_2797.getMainSphereScalePercent(), this.baseY + 141);
            drawScaleControl(context, x, y, "Clone Spheres", this.field_2797.getCloneSphereScalePercent(), this.baseY + 161);
            drawScaleControl(context, x, y, "Baby Spheres", this.field_2797.getBabySphereScalePercent(), this.baseY + 181);
            drawScaleControl(context, x, y, "Main Ring Size", this.field_2797.getMainSaturnRingScalePercent(), this.baseY + 201);
            drawScaleControl(context, x, y, "Clone Ring Size", this.field_2797.getCloneSaturnRingScalePercent(), this.baseY + 221);
        } else if (this.page == GravityMobPullerPage.CONTROLS_COLORS) {
            drawSettingsOverlayAndStatus(context, x, y);
            // The row y values match the colours-page stepper rows at 30-pixel spacing.
            drawColorControl(context, x, y, "Main Sphere Color", this.field_2797.getMainSphereColor(), this.baseY + 80);
            drawColorControl(context, x, y, "Clone Sphere Color", this.field_2797.getCloneSphereColor(), this.baseY + 110);
            drawColorControl(context, x, y, "Baby Sphere Color", this.field_2797.getBabySphereColor(), this.baseY + 140);
            drawColorControl(context, x, y, "Main Ring Color", this.field_2797.getMainSaturnRingColor(), this.baseY + 170);
            drawColorControl(context, x, y, "Clone Ring Color", this.field_2797.getCloneSaturnRingColor(), this.baseY + 200);
        } else if (this.page == GravityMobPullerPage.STORAGE) {
            // The storage grid is 5 columns of 18 pixels (90 wide), centred, so it starts at
            // centerX - 45. The player grids are 9 columns (162 wide), starting at centerX - 81.
            int storageWidth = 5 * 18;
            int storageStartX = centerX - storageWidth / 2;

            int invWidth = 9 * 18;
            int invStartX = centerX - invWidth / 2;

            // One-pixel divider under the tab row.
            context.method_25294(x + 8, y + 34, x + this.field_2792 - 8, y + 35, 0xFF00FFCC);

            // Each grid gets two nested fills, an outer one and an inner one a pixel smaller,
            // leaving a one-pixel rim. For storage, the outer fill runs from storageStartX - 8 to
            // storageStartX + 98 and is 2 * 18 + 16 = 52 pixels tall.
            context.method_25294(
                    storageStartX - 8,
                    y + STORAGE_START_Y - 8,
                    storageStartX - 8 + storageWidth + 16,
                    y + STORAGE_START_Y - 8 + 2 * 18 + 16,
                    0xFF141422
            );
            context.method_25294(
                    storageStartX - 7,
                    y + STORAGE_START_Y - 7,
                    storageStartX + storageWidth + 7,
                    y + STORAGE_START_Y + 2 * 18 + 7,
                    0xFF1C1C2E
            );

            // The inventory frame reaches 6 pixels beyond the slots on each side: from invStartX -
            // 6 to invStartX + 168, and from y + 122 to y + 192.
            context.method_25294(
                    invStartX - 6,
                    y + PLAYER_INV_Y - 8,
                    invStartX - 6 + invWidth + 12,
                    y + PLAYER_INV_Y - 8 + 3 * 18 + 16,
                    0xFF141422
            );
            context.method_25294(
                    invStartX - 5,
                    y + PLAYER_INV_Y - 7,
                    invStartX + invWidth + 5,
                    y + PLAYER_INV_Y + 3 * 18 + 7,
                    0xFF1C1C2E
            );

            // The hotbar frame runs from y + 196 to y + 226, one slot tall plus 6 pixels above and
            // below.
            context.method_25294(
                    invStartX - 6,
                    y + HOTBAR_Y - 6,
                    invStartX - 6 + invWidth + 12,
                    y + HOTBAR_Y - 6 + 18 + 12,
                    0xFF141422
            );
            context.method_25294(
                    invStartX - 5,
                    y + HOTBAR_Y - 5,
                    invStartX + invWidth + 5,
                    y + HOTBAR_Y + 18 + 5,
                    0xFF1C1C2E
            );

            // Slot backgrounds use the same 18-pixel pitch as the frames: 10 storage cells, 27
            // inventory cells and 9 hotbar cells.
            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < 5; col++) {
                    drawSlotBackground(context, storageStartX + col * 18, y + STORAGE_START_Y + row * 18);
                }
            }

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 9; col++) {
                    drawSlotBackground(context, invStartX + col * 18, y + PLAYER_INV_Y + row * 18);
                }
            }

            for (int col = 0; col < 9; col++) {
                drawSlotBackground(context, invStartX + col * 18, y + HOTBAR_Y);
            }
        }
    }

    /**
     * Three nested fills, each inset one pixel from the last, then a one-pixel accent line along
     * the top of the innermost square. The whole cell covers 18 by 18 pixels.
     */
    private void drawSlotBackground(class_332 context, int x, int y) {
        context.method_25294(x, y, x + 18, y + 18, 0xFF0E0E16);
        context.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFF1F2030);
        context.method_25294(x + 2, y + 2, x + 16, y + 16, 0xFF2B2D42);
        context.method_25294(x + 2, y + 2, x + 16, y + 3, 0xFF00FFCC);
    }

    private void drawSettingsOverlayAndStatus(class_332 context, int baseX, int baseY) {
    }

    /**
     * Text is drawn at 60% size by scaling the matrix stack, so the unscaled width from the text
     * renderer is multiplied by 0.6 to centre it. A 100-pixel string becomes 60 pixels and starts
     * at centerX - 30. The push/pop pair keeps the scale from leaking into later drawing.
     */
    private void drawScaleControl(class_332 context, int baseX, int baseY, String label, int percent, int rowY) {
        int centerX = baseX + this.field_2792 / 2;
        String text = label + ": " + percent + "%";
        int textWidth = this.field_22793.method_1727(text);
        float scale = 0.6f;
        context.method_51448().method_22903();
        // Translating before scaling keeps the position in unscaled screen pixels, while drawing
        // at 0,0 happens in scaled space.
        context.method_51448().method_46416(centerX - (textWidth * scale) / 2.0f, rowY + 4, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_25303(this.field_22793, text, 0, 0, 0x9FE9FFFF);
        context.method_51448().method_22909();
    }

    /**
     * The label is shifted 6 pixels left and the swatch is placed after its right edge. For a
     * 100-pixel string, the text spans centerX - 36 to centerX + 24, and the 8-pixel swatch starts
     * at centerX + 28 inside a one-pixel border.
     */
    private void drawColorControl(class_332 context, int baseX, int baseY, String label, int colorIndex, int rowY) {
        int centerX = baseX + this.field_2792 / 2;
        String text = label + ": " + getColorName(colorIndex);
        int textWidth = this.field_22793.method_1727(text);
        float scale = 0.6f;
        int labelOffset = -6;
        context.method_51448().method_22903();
        context.method_51448().method_46416(centerX - (textWidth * scale) / 2.0f + labelOffset, rowY + 4, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_25303(this.field_22793, text, 0, 0, 0x9FE9FFFF);
        context.method_51448().method_22909();

        int swatchSize = 8;
        int swatchX = centerX + (int) (textWidth * scale / 2.0f) - 2;
        int swatchY = rowY + 4;
        // OR-ing in full alpha makes the swatch opaque even when the palette entry holds only RGB
        // bits.
        int swatchColor = getColorSwatch(colorIndex) | 0xFF000000;
        context.method_25294(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFF00FFCC);
        context.method_25294(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, swatchColor);
    }

    /**
     * The index is wrapped by the palette length, not by the number of names. If COLOR_NAMES is
     * shorter than the palette, the range check falls back to White.
     */
    private String getColorName(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        String[] names = GravityMobPullerBlockEntity.COLOR_NAMES;
        if (clamped < 0 || clamped >= names.length) {
            return "White";
        }
        return names[clamped];
    }

    /**
     * Returns plain white RGB when the wrapped index is outside the palette; drawColorControl then
     * adds the alpha.
     */
    private int getColorSwatch(int colorIndex) {
        int clamped = clampColorIndex(colorIndex);
        int[] palette = GravityMobPullerBlockEntity.COLOR_PALETTE;
        if (clamped < 0 || clamped >= palette.length) {
            return 0xFFFFFF;
        }
        return palette[clamped];
    }

    /**
     * The foreground pass draws only the title, centred against the panel width 9 pixels below the
     * panel top. super is not called, so this title is the only text drawn in this pass.
     */
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        int titleX = (this.field_2792 - this.field_22793.method_27525(this.field_22785)) / 2;
        context.method_27535(this.field_22793, this.field_22785, titleX, 9, 0xB04CFF);
    }

    /**
     * The order matters: the dimmed backdrop first, then the panel, widgets and slots through
     * super, then tooltips last so they sit above everything else.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        // Stored after drawing, so the next tick's hold check uses the pointer position from this
        // frame.
        this.holdMouseX = mouseX;
        this.holdMouseY = mouseY;
        method_2380(context, mouseX, mouseY);
    }

    /**
     * Every close pushes the full set of handler values before the parent closes the screen, so
     * edits on any page are sent even without pressing Save.
     */
    @Override
    public void method_25419() {
        sendSettingsToServer(
                this.field_2797.isActive(),
                this.field_2797.isAmbientEnabled(),
                this.field_2797.isClonesEnabled(),
                this.field_2797.isBabiesEnabled(),
                this.field_2797.isBoltSoundEnabled(),
                false,
                this.field_2797.getMainSphereScalePercent(),
                this.field_2797.getCloneSphereScalePercent(),
                this.field_2797.getBabySphereScalePercent(),
                this.field_2797.isMainSaturnRingsEnabled(),
                this.field_2797.isCloneSaturnRingsEnabled(),
                this.field_2797.getMainSaturnRingScalePercent(),
                this.field_2797.getCloneSaturnRingScalePercent(),
                this.field_2797.getMainSphereColor(),
                this.field_2797.getCloneSphereColor(),
                this.field_2797.getBabySphereColor(),
                this.field_2797.getMainSaturnRingColor(),
                this.field_2797.getCloneSaturnRingColor()
        );
        super.method_25419();
    }

    /**
     * Writes the block position, then the fields in a fixed order that the server's reader must
     * match: five booleans, a sixth boolean, three size ints, two ring booleans, two ring size
     * ints and five colour ints. If the update channel cannot be sent on, the method returns and
     * the edits stay on the client handler only.
     */
    private void sendSettingsToServer(
            boolean active,
            boolean ambientEnabled,
            boolean clonesEnabled,
            boolean babiesEnabled,
            boolean boltSoundEnabled,
            boolean cloneProtectionEnabled,
            int mainSphereScalePercent,
            int cloneSphereScalePercent,
            int babySphereScalePercent,
            boolean mainSaturnRingsEnabled,
            boolean cloneSaturnRingsEnabled,
            int mainSaturnRingScalePercent,
            int cloneSaturnRingScalePercent,
            int mainSphereColor,
            int cloneSphereColor,
            int babySphereColor,
            int mainSaturnRingColor,
            int cloneSaturnRingColor
    ) {
        if (!ClientPlayNetworking.canSend(TheGravityMobPuller.UPDATE_SETTINGS_PACKET)) {
            return;
        }
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(this.field_2797.getBlockPos());
        buf.writeBoolean(active);
        buf.writeBoolean(ambientEnabled);
        buf.writeBoolean(clonesEnabled);
        buf.writeBoolean(babiesEnabled);
        buf.writeBoolean(boltSoundEnabled);
        // Writes a literal false whatever value the cloneProtectionEnabled argument holds; every
        // caller shown passes false as well.
        buf.writeBoolean(false);
        buf.writeInt(mainSphereScalePercent);
        buf.writeInt(cloneSphereScalePercent);
        buf.writeInt(babySphereScalePercent);
        buf.writeBoolean(mainSaturnRingsEnabled);
        buf.writeBoolean(cloneSaturnRingsEnabled);
        buf.writeInt(mainSaturnRingScalePercent);
        buf.writeInt(cloneSaturnRingScalePercent);
        buf.writeInt(mainSphereColor);
        buf.writeInt(cloneSphereColor);
        buf.writeInt(babySphereColor);
        buf.writeInt(mainSaturnRingColor);
        buf.writeInt(cloneSaturnRingColor);
        ClientPlayNetworking.send(TheGravityMobPuller.UPDATE_SETTINGS_PACKET, buf);
    }

    /**
     * No-argument callback that tickHoldButtons runs for a held button.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    private interface HoldAction {
        void run();
    }

    /**
     * Flat-styled button that draws its own border, fill, accent line and centred label. It keeps
     * the parent's press handling and passes the parent's default supplier through the
     * constructor.
     */
    @Environment(EnvType.CLIENT)
    private static class ModernButton extends class_4185 {
        private static final int BORDER_COLOR = 0xFF00FFCC;
        private static final int HOVER_COLOR = 0xFF2A2C44;
        private static final int BASE_COLOR = 0xFF1A1C2E;
        private static final int ACCENT_COLOR = 0xFF00AAFF;

        public ModernButton(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
            super(x, y, width, height, message, onPress, field_40754);
        }

        /**
         * The border lightens on hover. An inactive button gets a darker fill and a grey label.
         * The label y of (h - 8) / 2 centres 8-pixel-high text, so an 18-pixel button draws it 5
         * pixels down.
         */
        @Override
        public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
            int x = method_46426();
            int y = method_46427();
            int w = method_25368();
            int h = method_25364();
            boolean hovered = method_49606();

            // For the fill, the inactive state takes priority over hover, while the border on the
            // next line still reacts to hover.
            int base = this.field_22763 ? (hovered ? HOVER_COLOR : BASE_COLOR) : 0xFF121421;
            int border = hovered ? 0xFF88FFF2 : BORDER_COLOR;
            context.method_25294(x, y, x + w, y + h, border);
            context.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, base);
            // A one-pixel accent line just inside the top border, matching the accent line in the
            // slot backgrounds.
            context.method_25294(x + 2, y + 2, x + w - 2, y + 3, ACCENT_COLOR);

            int textColor = this.field_22763 ? 0xE6F9FFFF : 0xFF6B6B6B;
            context.method_27534(class_310.method_1551().field_1772, method_25369(), x + w / 2, y + (h - 8) / 2, textColor);
        }
    }
}
