/*
 * Drives the security screen for one security system and one area, both ids fixed at construction.
 * onStart joins three streams (the system with its state, the area with its state, and per-area
 * spinner results) with combineLatest. Each combination yields a function that rewrites the view
 * state's fields, and that function is handed to query. Taps on action tiles go through
 * onSecurityActionActuation, which sends a command for the same system and area ids.
 */
package com.gardatix.phoenix.securityv2.ui

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitycompositelib.usecase.SendSecurityActionCommand
import com.gardatix.phoenix.securitylib.model.SecuritySystemArea
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemCommandPriority
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.translations.SecurityTranslations
import com.gardatix.phoenix.securitylib.ui.toSecurityActionViewModels
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerForSystem
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerStates
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemAreaWithStateFromIds
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId

import io.reactivex.Flowable

class SecurityV2Presenter(
    private val securitySystemId: Int,
    private val areaId: Int,
    private val securityResourcesV2: SecurityResourcesV2,
    private val securityTranslations: SecurityTranslations,
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
    private val querySecuritySystemAreaWithStateFromIds: QuerySecuritySystemAreaWithStateFromIds,
    private val sendSecurityActionCommand: SendSecurityActionCommand,
    private val querySecurityStatusSpinnerForSystem: QuerySecurityStatusSpinnerForSystem
) :  BasePresenter<SecurityV2Contract.View, SecurityV2ViewState, MainRouter>(), SecurityV2Contract.Presenter
{
    // Starting state: blank texts, no indicators or actions, and every flag false.
    override fun initialViewState() = SecurityV2ViewState(
        "",
        "",
        false,
        "",
        listOf(),
        listOf(),
        listOf(),
        false,
        false
    )


    override fun onStart() {
        // The system and spinner queries are keyed only by the system id, while the area query
        // below needs both ids.
        val selectedSecuritySystemWithStateSource = querySecuritySystemWithStateForId.invoke(securitySystemId)
        val selectedSecurityAreaWithStateSource = querySecuritySystemAreaWithStateFromIds.invoke(QuerySecuritySystemAreaWithStateFromIds.Params(securitySystemId, areaId))
        val displayStatuses = querySecurityStatusSpinnerForSystem.invoke(securitySystemId)

        // combineLatest emits only after all three sources have emitted once, then again whenever
        // any one of them emits, always pairing the newest value of each.
        val combinedSource = Flowable.combineLatest(
            selectedSecuritySystemWithStateSource,
            selectedSecurityAreaWithStateSource,
            displayStatuses,
            ::toViewStateAction
        )

        query(combinedSource)
    }


    // Returns a function rather than a new state; the function overwrites fields of whatever state
    // object it is given.
    private fun toViewStateAction(
        selectedSecuritySystemWithState: SecuritySystemWithState,
        selectedSecurityAreaWithState: SecuritySystemAreaWithState,
        displayStatuses: List<QuerySecurityStatusSpinnerStates.Result>,
    ): (SecurityV2ViewState) -> Unit
    {
        // Takes the first spinner result whose areaId matches the selected area's id, or
        // Result.EMPTY if none match; only its showSpinner flag is used, at the end.
        return { viewState ->
            val areaSpinnerState = displayStatuses.find { it.areaId == selectedSecurityAreaWithState.securitySystemArea.id }
                ?: QuerySecurityStatusSpinnerStates.Result.EMPTY
            // Without a selected area, fall back to the status of the whole system
            if (selectedSecurityAreaWithState.securitySystemArea != SecuritySystemArea.EMPTY) {
                viewState.securitySystemAreaName = selectedSecurityAreaWithState.securitySystemArea.name
                viewState.primaryStatusText = securityTranslations.toPrimaryStatusText(selectedSecurityAreaWithState.securitySystemAreaState)
                viewState.isAlarmStatus = selectedSecurityAreaWithState.securitySystemAreaState.alarmStates.isNotEmpty()
                viewState.secondaryStatusText = securityTranslations.toSecondaryStatusText(selectedSecurityAreaWithState.securitySystemAreaState)
            } else {
                viewState.securitySystemAreaName = selectedSecuritySystemWithState.securitySystem.name
                viewState.primaryStatusText = selectedSecuritySystemWithState.securitySystemState.keypadState.statusText
                viewState.isAlarmStatus = selectedSecuritySystemWithState.securitySystemState.securitySystemErrors.isNotEmpty()
                viewState.secondaryStatusText = ""
            }

            // Indicators always come from the system's keypad, whichever status branch was taken
            // above.
            viewState.indicators = selectedSecuritySystemWithState.keypadIndicatorWithStates.map { keypadIndicatorWithState ->
                SecurityIndicatorViewModel(
                    keypadIndicatorWithState.keypadIndicator.id,
                    keypadIndicatorWithState.keypadIndicator.color,
                    keypadIndicatorWithState.keypadIndicator.label,
                    keypadIndicatorWithState.keypadIndicatorState.state
                )
            }

            // Actions always come from the area's supportedCommands; a command whose priority is
            // neither PRIMARY nor SECONDARY lands in neither list.
            viewState.primaryActions = selectedSecurityAreaWithState.securitySystemArea.supportedCommands.filter {command ->
                command.priority == SecuritySystemCommandPriority.PRIMARY
            }.toSecurityActionViewModels(securityResourcesV2)

            viewState.secondaryActions = selectedSecurityAreaWithState.securitySystemArea.supportedCommands.filter {command ->
                command.priority == SecuritySystemCommandPriority.SECONDARY
            }.toSecurityActionViewModels(securityResourcesV2)

            // With no matching spinner result, this reads the flag from Result.EMPTY.
            viewState.showSpinner = areaSpinnerState.showSpinner
        }
    }


    override fun onSecurityActionActuation(commandId: Int, commandName: String, requiresPasscode: Boolean, animationView: ActionTileView?)
    {
        // A null view skips the animation; the same view is also passed inside the command params.
        animationView?.startActivatedAnimation()
        val sendCommand = sendSecurityActionCommand.invoke(SendSecurityActionCommand.Params(securitySystemId, areaId, commandId, commandName, animationView, requiresPasscode))
        runCommand(sendCommand)
    }
}
