/*
 * Converts between ColorMode, its stored number and app-level night mode constants.
 */
package com.gardatix.phoenix.coreui.theme.mapper

import com.gardatix.phoenix.coreui.theme.model.ColorMode

interface ColorModeMapper {
    fun toAppColorMode(colorMode: ColorMode): Int
    fun getColorMode(colorModeId: Int): ColorMode
    fun lightMode(): Int
}
