/*
 * Groups string constants that act as prefixes; each one ends in an underscore, so any suffix
 * appended to it stays separated from the prefix text.
 */
package com.gardatix.phoenix.core.automation

class ContentDescription {
    /**
     * As const members of a companion object, these are compile-time constants read as
     * ContentDescription.TOGGLE without creating an instance.
     */
    companion object {
        const val TOGGLE = "toggle_"
        const val SLIDER = "slider_"
        const val GHOST_SLIDER = "ghost_slider_"
        const val GHOST_TRACK = "ghost_track_"
        const val SHADE_POSITION_UP = "shade_position_up_"
        const val SHADE_POSITION_DOWN = "shade_position_down_"
        const val SHADE_STOP = "shade_stop_"
        const val SHADE_TILT_UP = "shade_tilt_up_"
        const val SHADE_TILT_DOWN = "shade_tilt_down_"
        const val HOME_SUBSYSTEM_ICON = "home_subsystem_icon_"
        const val HOME_SUBSYSTEM_TITLE = "home_subsystem_title_"
        const val HOME_SUBSYSTEM_SPINNER = "home_subsystem_spinner_"
        const val SCENE_TILE = "scene_tile_"
        const val ROOM_SERVICE = "room_service_"
        const val POWER_BUTTON = "power_button_"

    }
}
