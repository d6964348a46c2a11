/*
 * Drives the color mode picker. On start it subscribes to the active color mode and turns each
 * emitted mode into a state update, which rebuilds the list of mode rows through the mapper. A
 * selection is handed to the set use case as a command and does not change the view state
 * directly.
 */
package com.gardatix.phoenix.changecolormode.ui

import com.gardatix.phoenix.changecolormode.mapper.ChangeColorModeMapper
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.coreui.theme.model.ColorMode
import com.gardatix.phoenix.coreui.theme.usecase.QueryActiveColorMode
import com.gardatix.phoenix.coreui.theme.usecase.SetColorMode
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class ChangeColorModePresenter(
    private val queryActiveColorMode: QueryActiveColorMode,
    private val setColorMode: SetColorMode,
    private val changeColorModeMapper: ChangeColorModeMapper
) : BasePresenter<ChangeColorModeContract.View, ChangeColorModeViewState, MainRouter>(),
    ChangeColorModeContract.Presenter {

    override fun initialViewState() = ChangeColorModeViewState(listOf())

    override fun onStart() {
        query(queryActiveColorMode().map(this::toViewState))
    }

    /**
     * Returns a mutator, not a new state: query receives a function that overwrites the row list
     * on whatever state instance it applies it to.
     */
    private fun toViewState(activeColorMode: ColorMode): (ChangeColorModeViewState) -> Unit = { viewState ->
        viewState.changeColorModeViewModels = changeColorModeMapper.toChangeColorModeViewModels(activeColorMode)
    }

    override fun selectMode(colorMode: ColorMode) {
        runCommand(setColorMode(colorMode))
    }
}
