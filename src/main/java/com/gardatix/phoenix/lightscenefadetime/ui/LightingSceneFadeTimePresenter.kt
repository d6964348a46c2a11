/*
 * Loads the supported ramp times and pairs each raw value with its display form as a view model.
 * It then emits an update that fills the list and hides the spinner. Selecting a row passes only
 * the raw fade time on to the light scene callbacks.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel
import com.gardatix.phoenix.lightsceneskeleton.ui.ConvertRampTimeToDisplayAction
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.sceneslib.usecase.v2.QuerySupportedRampTimes

class LightingSceneFadeTimePresenter(
    private val supportedRampTimes: QuerySupportedRampTimes,
    private val convertRampTimeToDisplayAction: ConvertRampTimeToDisplayAction,
    private val lightSceneCallback: LightSceneCallbacks
) : LightingSceneFadeTimeContract.Presenter,
    BasePresenter<LightingSceneFadeTimeContract.View, LightingSceneFadeTimeViewState, MainRouter>() {

    /**
     * The list starts empty and the spinner stays visible until the onStart query delivers its
     * update.
     */
    override fun initialViewState() = LightingSceneFadeTimeViewState(emptyList(), true)

    override fun onStart() {
        supportedRampTimes()
            .map(::toLightingSceneFadeTimeViewModels)
            .map { viewModels ->
                { viewState: LightingSceneFadeTimeViewState ->
                    viewState.fadeTimes = viewModels
                    viewState.isSpinnerVisible = false
                }
            }
            .query()
    }

    override fun onFadeTimeSelected(fadeTimeViewModel: LightingSceneFadeTimeViewModel) {
        lightSceneCallback.onFadeTimeChanged(fadeTimeViewModel.fadeTime)
    }

    /**
     * Keeps the input order. An empty array gives an empty list, so the spinner still hides but no
     * rows appear.
     */
    private fun toLightingSceneFadeTimeViewModels(longArray: LongArray) = with(ArrayList<LightingSceneFadeTimeViewModel>()) {
        for (fadeTime in longArray) {
            add(
                LightingSceneFadeTimeViewModel(
                    fadeTime,
                    convertRampTimeToDisplayAction(fadeTime)
                )
            )
        }
        this
    }

}
