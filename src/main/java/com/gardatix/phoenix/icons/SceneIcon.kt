/*
 * Lists the icons a light scene can use, each tied to one drawable, and turns a stored icon name
 * back into its constant. A scene's icon is kept by its constant name, and findByIconName restores
 * it, falling back to a generic icon when the name matches no constant. Renaming a constant
 * therefore breaks the lookup of names stored under the old spelling.
 */
package com.gardatix.phoenix.icons

import androidx.annotation.DrawableRes
import com.gardatix.phoenix.R

enum class SceneIcon(@DrawableRes val iconId: Int) {
    IconRegularOn(R.drawable.ic_lights_regular_on),
    IconDisabledOff(R.drawable.ic_lights_disabled_off),
    IconMediumOn(R.drawable.ic_lights_medium_on),
    IconLowOn(R.drawable.ic_lights_low_on),
    IconRecessedOn(R.drawable.ic_lights_recessed_on),
    IconCeiling(R.drawable.ic_lights_ceiling),
    IconPendantTripple(R.drawable.ic_lights_pendant_tripple),
    IconPendantSingle(R.drawable.ic_lights_pendant_single),
    IconFloorLamp(R.drawable.ic_lights_floor_lamp),
    IconDeskLamp(R.drawable.ic_lights_desk_lamp),
    IconWallLights(R.drawable.ic_lights_wall_lights),
    IconSpotlights(R.drawable.ic_lights_spotlights),
    IconArriveHome(R.drawable.ic_arrive_home),
    IconLeaveHome(R.drawable.ic_leave_home),
    IconSun(R.drawable.ic_lights_sun),
    IconSleep(R.drawable.ic_lights_sleep),
    IconWine(R.drawable.ic_lights_wine),
    IconHood(R.drawable.ic_lights_hood),
    IconCoffeeMachine(R.drawable.ic_lights_coffe_machine),
    IconAppliance(R.drawable.ic_lights_appliance),
    IconDryer(R.drawable.ic_lights_dryer),
    IconVacuum(R.drawable.ic_lights_vacuum),
    IconCook(R.drawable.ic_lights_cook),
    IconGames(R.drawable.ic_lights_games),
    IconAudio(R.drawable.ic_lights_audio),
    IconTabBrowse(R.drawable.ic_lights_tab_browse),
    IconCall(R.drawable.ic_lights_call),
    IconVideoCamera(R.drawable.ic_lights_video_camera),
    IconTabFavorites(R.drawable.ic_lights_tab_favorites),
    IconStar(R.drawable.ic_lights_star),
    IconCalendar(R.drawable.ic_lights_calendar),
    IconSpa(R.drawable.ic_lights_spa),
    IconAsterisk(R.drawable.ic_lights_asterisk),
    IconTabVideo(R.drawable.ic_lights_tab_video),
    IconVehicle(R.drawable.ic_lights_vehicle),
    IconAudioAnimated(R.drawable.ic_lights_audio_animated),
    IconFan(R.drawable.ic_lights_fan),
    IconPool(R.drawable.ic_lights_pool_regular),
    IconFireplace(R.drawable.ic_lights_fireplace),
    IconGenericScene(R.drawable.ic_lights_generic_scene);

    companion object {
        /**
         * Compares the argument with each constant's name, exactly and case-sensitively, and
         * returns the first match. For example, "IconSun" gives IconSun, while "iconsun", an empty
         * string or a removed name all give IconGenericScene, so this method never throws and
         * never returns null.
         */
        fun findByIconName(name: String): SceneIcon {
            for (icon in values()) {
                if (icon.name == name) {
                    return icon
                }
            }
            return SceneIcon.IconGenericScene
        }
    }
}
