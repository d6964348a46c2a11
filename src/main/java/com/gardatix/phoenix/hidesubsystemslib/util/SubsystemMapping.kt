/*
 * Turns each SubsystemType into a display name by calling one HideSubsystemTranslations getter per
 * enum value. The class and its method are open, so they can be overridden.
 */
package com.gardatix.phoenix.hidesubsystemslib.util

import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.translations.HideSubsystemTranslations

@Mockable
open class SubsystemMapping(private val hideSubsystemTranslations: HideSubsystemTranslations) {
    open fun getSubsystemName(subsystem: SubsystemType): String =
        when (subsystem) {
            SubsystemType.DOORS -> hideSubsystemTranslations.doors()
            SubsystemType.LIGHTS -> hideSubsystemTranslations.lights()
            SubsystemType.MEDIA -> hideSubsystemTranslations.media()
            SubsystemType.POOLS -> hideSubsystemTranslations.pools()
            SubsystemType.CLIMATE -> hideSubsystemTranslations.climate()
            SubsystemType.SHADES -> hideSubsystemTranslations.shades()
            SubsystemType.SECURITY -> hideSubsystemTranslations.security()
            SubsystemType.CAMERAS -> hideSubsystemTranslations.cameras()
            SubsystemType.CUSTOM_DEVICES -> hideSubsystemTranslations.customDevices()
        }
}
