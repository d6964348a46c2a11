/*
 * Holds the rows shown on the color mode screen, replaced in place by state updates.
 */
package com.gardatix.phoenix.changecolormode.ui

import com.gardatix.phoenix.changecolormode.model.ChangeColorModeViewModel

data class ChangeColorModeViewState(
    var changeColorModeViewModels: List<ChangeColorModeViewModel>
)
