/*
 * Declares how the active color mode becomes the list of selectable color mode rows.
 */
package com.gardatix.phoenix.changecolormode.mapper

import com.gardatix.phoenix.changecolormode.model.ChangeColorModeViewModel
import com.gardatix.phoenix.coreui.theme.model.ColorMode

interface ChangeColorModeMapper {

    fun toChangeColorModeViewModels(activeMode: ColorMode): List<ChangeColorModeViewModel>

}
