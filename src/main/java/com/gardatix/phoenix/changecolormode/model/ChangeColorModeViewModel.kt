/*
 * One picker row: its mode, display title and selection flag, with the mode's ordinal passed to
 * DiffUtilViewModel.
 */
package com.gardatix.phoenix.changecolormode.model

import com.gardatix.phoenix.coreui.theme.model.ColorMode
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class ChangeColorModeViewModel(
    val colorMode: ColorMode,
    val title: String,
    val isModeSelected: Boolean
): DiffUtilViewModel(colorMode.ordinal)
