/*
 * Builds the color mode choices for the picker: an optional system entry, then light and dark.
 * Each entry is titled from the translations and flagged selected when it equals the active mode.
 */
package com.gardatix.phoenix.changecolormode.mapper

import android.os.Build
import com.gardatix.phoenix.changecolormode.model.ChangeColorModeViewModel
import com.gardatix.phoenix.changecolormode.translations.ChangeColorModeTranslations
import com.gardatix.phoenix.coreui.theme.model.ColorMode

class ChangeColorModeMapperImpl(private val changeColorModeTranslations: ChangeColorModeTranslations) : ChangeColorModeMapper {

    /**
     * The order is system, light, dark. For activeMode LIGHT on API 30 this gives [SYSTEM false,
     * LIGHT true, DARK false]; on API 28 it gives just [LIGHT true, DARK false].
     */
    override fun toChangeColorModeViewModels(activeMode: ColorMode): List<ChangeColorModeViewModel> =
        mutableListOf<ChangeColorModeViewModel>().apply {
            // Following the system color mode is only offered above Android P
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                add(getSystemMode(activeMode))
            }
            // When SYSTEM is active but its row was skipped, neither this row nor the dark row is
            // marked selected.
            add(getLightMode(activeMode))
            add(getDarkMode(activeMode))
        }.toList()

    private fun getSystemMode(activeMode: ColorMode): ChangeColorModeViewModel =
        ChangeColorModeViewModel(
            ColorMode.SYSTEM,
            changeColorModeTranslations.systemMode(),
            activeMode == ColorMode.SYSTEM
        )

    private fun getLightMode(activeMode: ColorMode): ChangeColorModeViewModel =
        ChangeColorModeViewModel(
            ColorMode.LIGHT,
            changeColorModeTranslations.lightMode(),
            activeMode == ColorMode.LIGHT
        )

    private fun getDarkMode(activeMode: ColorMode): ChangeColorModeViewModel =
        ChangeColorModeViewModel(
            ColorMode.DARK,
            changeColorModeTranslations.darkMode(),
            activeMode == ColorMode.DARK
        )

}
