/*
 * Maps each ColorMode to the matching AppCompatDelegate night mode constant, and maps stored
 * ordinals back to ColorMode values.
 */
package com.gardatix.phoenix.coreui.theme.mapper

import androidx.appcompat.app.AppCompatDelegate

import com.gardatix.phoenix.coreui.theme.model.ColorMode

class ColorModeMapperImpl : ColorModeMapper {
    override fun toAppColorMode(colorMode: ColorMode): Int {
        return when (colorMode) {
            ColorMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ColorMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            ColorMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    /**
     * Inverse of ColorMode.ordinal, so it matches what ColorModeInfoImpl saves; any unknown id,
     * for example 5 or -1, falls back to LIGHT.
     */
    override fun getColorMode(colorModeId: Int): ColorMode {
        return when (colorModeId) {
            ColorMode.LIGHT.ordinal -> ColorMode.LIGHT
            ColorMode.DARK.ordinal -> ColorMode.DARK
            ColorMode.SYSTEM.ordinal -> ColorMode.SYSTEM
            else -> ColorMode.LIGHT
        }
    }

    /**
     * Same value that toAppColorMode returns for ColorMode.LIGHT.
     */
    override fun lightMode(): Int {
        return AppCompatDelegate.MODE_NIGHT_NO
    }
}
