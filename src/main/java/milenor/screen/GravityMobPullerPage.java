/*
 * Client-only enum naming four pages: settings, controls, control colors and storage.
 */
package milenor.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum GravityMobPullerPage {
    SETTINGS,
    CONTROLS,
    CONTROLS_COLORS,
    STORAGE
}
