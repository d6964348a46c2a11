/*
 * Declares the drawable resource IDs the app asks for by role, so callers get icons without
 * referring to resources directly; scene icons come back as enum values.
 */
package com.gardatix.phoenix.icons

interface CommonIcons {
    fun warning(): Int
    fun lowBattery(): Int

    fun lightBulbOnIcon(): Int
    fun lightBulbOffIcon(): Int

    fun shadeOpenIcon(): Int
    fun shadeCloseIcon(): Int


    fun activeCheckMark(): Int


    fun regularLightSceneIcon(): Int
    fun regularShadeSceneIcon(): Int
    fun regularVideoSceneIcon(): Int

    fun quickActionIcon(): Int

    fun poolPresetDefault() :Int
    fun lightSceneIcons(): List<SceneIcon>

    fun videoDisplayOnIcon(): Int
    fun videoDisplayOffIcon(): Int

    fun dropDown(): Int
}
