/*
 * Resolves each subsystem label from the library's Android string resources, with one getString
 * call per method.
 */
package com.gardatix.phoenix.hidesubsystemslib.translations

import android.content.res.Resources
import com.gardatix.phoenix.hidesubsystemslib.R

/**
 * Labels are looked up on every call rather than cached, so they follow the configuration of the
 * Resources passed in.
 */
class HideSubsystemTranslationsImpl(private val resources: Resources) : HideSubsystemTranslations {
    /**
     * The label for doors comes from the houseaccess string key.
     */
    override fun doors(): String = resources.getString(R.string.hide_subsystem_houseaccess)
    override fun lights(): String = resources.getString(R.string.hide_subsystem_lights)
    override fun media(): String = resources.getString(R.string.hide_subsystem_media)
    override fun pools(): String = resources.getString(R.string.hide_subsystem_pools)
    override fun climate(): String = resources.getString(R.string.hide_subsystem_climate)
    override fun shades(): String = resources.getString(R.string.hide_subsystem_shades)
    override fun security(): String = resources.getString(R.string.hide_subsystem_security)
    override fun cameras(): String = resources.getString(R.string.hide_subsystem_cameras)
    override fun customDevices(): String = resources.getString(R.string.hide_subsystem_customdevices)
}
