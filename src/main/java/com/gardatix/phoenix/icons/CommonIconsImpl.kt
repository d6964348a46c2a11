/*
 * Maps each icon role in CommonIcons to a fixed drawable resource ID, and exposes every SceneIcon
 * as the selectable light-scene icon set.
 */
package com.gardatix.phoenix.icons

import com.gardatix.phoenix.R

internal class CommonIconsImpl : CommonIcons {
    override fun warning(): Int = R.drawable.ic_alert
    override fun lowBattery(): Int = R.drawable.ic_battery_low
    override fun lightBulbOnIcon(): Int = R.drawable.ic_light_on
    /**
     * The bulb-off icon reuses the drawable named for the "all off" light scene, not a separate
     * bulb-off drawable.
     */
    override fun lightBulbOffIcon(): Int = R.drawable.ic_lights_scene_all_off
    override fun shadeOpenIcon(): Int = R.drawable.ic_shade_icon
    override fun shadeCloseIcon(): Int = R.drawable.ic_shade_close
    override fun activeCheckMark(): Int = R.drawable.ic_checkmark_rounded
    override fun regularLightSceneIcon(): Int = R.drawable.ic_regular_light_scene
    override fun regularShadeSceneIcon(): Int = R.drawable.ic_regular_shade_scene
    override fun quickActionIcon(): Int = R.drawable.ic_quick_action
    override fun poolPresetDefault(): Int = R.drawable.ic_pool_preset
    override fun regularVideoSceneIcon(): Int = R.drawable.ic_regular_video_scene
    override fun videoDisplayOnIcon(): Int = R.drawable.ic_multiple_displays_on
    override fun videoDisplayOffIcon(): Int = R.drawable.ic_multiple_displays_off
    override fun dropDown(): Int = R.drawable.ic_drop_down
    /**
     * Builds a new list on each call, in the enum's declaration order, so the order in which
     * SceneIcon constants are declared sets the order of this list.
     */
    override fun lightSceneIcons(): List<SceneIcon> = SceneIcon.values().toList()
}
