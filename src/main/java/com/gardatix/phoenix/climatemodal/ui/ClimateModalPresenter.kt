/*
 * Drives a climate options modal from an optional category: onStart fills the action list from the
 * category's query, or closes the modal when there is no category. A chosen action runs its
 * callback with its own value, then navigates back.
 */
package com.gardatix.phoenix.climatemodal.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalAction
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class ClimateModalPresenter(private val categories: ClimateModalCategory?)
    : BasePresenter<ClimateModalContract.View, ClimateModalViewState, MainRouter>()
    , ClimateModalContract.Presenter {

    /**
     * A null category or a null title both give an empty title.
     */
    override fun initialViewState() = categories
            ?.run { ClimateModalViewState(modalTitle ?: "", emptyList()) }
            ?: ClimateModalViewState("", emptyList())

    override fun onStart() {
        categories
                ?.run {
                    query.invoke()
                            .map(::toViewModels)
                            .map { viewModels -> { viewState: ClimateModalViewState -> viewState.viewModels = viewModels } }
                            .let(::query)
                }
                ?: dispatchRoutingAction { it.markForClosing("ClimateModalBackStackTag") }
    }

    override fun executeAction(climateModalAction: ClimateModalAction) {
        when (climateModalAction) {
            is ClimateModalAction.ClimateModeAction -> {
                climateModalAction.action(climateModalAction.thermostatMode)
                back()
            }
            is ClimateModalAction.ClimateFanAction -> {
                climateModalAction.action(climateModalAction.thermostatFanSetting)
                back()
            }
            is ClimateModalAction.ClimateScheduleAction -> {
                // Values are read into locals and back() runs before the callback, the reverse of
                // the two cases above.
                val action = climateModalAction.action
                val thermostatSchedulerState = climateModalAction.thermostatSchedulerState
                back()
                action(thermostatSchedulerState)
            }
        }
    }

    override fun closeModal() {
        dispatchRoutingAction { it.closeTopScreenElement() }
    }

    private fun toViewModels(climateModalActions: List<ClimateModalAction>) = climateModalActions
            .map(::ModalActionViewModel)
}
