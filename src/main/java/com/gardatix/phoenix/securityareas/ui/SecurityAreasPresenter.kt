/*
 * Builds the area list screen for one security system. onStart merges four reactive streams keyed
 * by securityId: the system with its state, the hidden area ids, whether several systems exist,
 * and the spinner statuses. Each combined emission becomes a function that rewrites the view
 * state's title and area rows. Areas are filtered, paired with their state and spinner status,
 * sorted by name and mapped to view models. User taps either route to a single-area view or send a
 * security command, both using the same securityId.
 */
package com.gardatix.phoenix.securityareas.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitycompositelib.usecase.SendSecurityActionCommand
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaWithState
import com.gardatix.phoenix.securitylib.model.SecuritySystemCommandPriority
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.translations.SecurityTranslations
import com.gardatix.phoenix.securitylib.ui.toSecurityActionViewModels
import com.gardatix.phoenix.securitylib.usecase.QueryIsMoreThanOneSecuritySystemAvailable
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerForSystem
import com.gardatix.phoenix.securitylib.usecase.QuerySecurityStatusSpinnerStates
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId

import io.reactivex.Flowable
import io.reactivex.functions.Function4

class SecurityAreasPresenter(
        private val securityId: Int,
        private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
        private val queryHiddenSecurityAreas: QueryHiddenSecurityAreas,
        private val securityTranslations: SecurityTranslations,
        private val queryIsMoreThanOneSecuritySystemAvailable: QueryIsMoreThanOneSecuritySystemAvailable,
        private val securityResourcesV2: SecurityResourcesV2,
        private val sendSecurityActionCommand: SendSecurityActionCommand,
        private val querySecurityStatusSpinnerForSystem: QuerySecurityStatusSpinnerForSystem
) : BasePresenter<SecurityAreasContract.View, SecurityAreasViewState, MainRouter>(),
        SecurityAreasContract.Presenter {

    /**
     * Starts with an empty title and no rows; both are filled only once the combined stream in
     * onStart first emits.
     */
    override fun initialViewState() = SecurityAreasViewState("", emptyList())

    override fun onStart() {
        val getSecuritySystemFlowable: Flowable<SecuritySystemWithState> = querySecuritySystemWithStateForId.invoke(securityId)
        val getHiddenAreasIdsFlowable: Flowable<List<Int>> = queryHiddenSecurityAreas.invoke(securityId)
        val getIsMoreThanOneSecuritySystemAvailable: Flowable<Boolean> = queryIsMoreThanOneSecuritySystemAvailable.invoke()
        val getSpinnerDisplayStatusFlowable: Flowable<List<QuerySecurityStatusSpinnerStates.Result>> = querySecurityStatusSpinnerForSystem.invoke(securityId)

        // combineLatest emits nothing until each of the four sources has emitted at least once.
        // After that it recomputes from the latest value of each whenever any source emits, so a
        // change in hidden areas alone rebuilds the whole list.
        val flowable: Flowable<(SecurityAreasViewState) -> Unit> =
                Flowable.combineLatest(
                        getSecuritySystemFlowable,
                        getHiddenAreasIdsFlowable,
                        getIsMoreThanOneSecuritySystemAvailable,
                        getSpinnerDisplayStatusFlowable,
                        Function4<SecuritySystemWithState, List<Int>, Boolean, List<QuerySecurityStatusSpinnerStates.Result>, (SecurityAreasViewState) -> Unit> { securitySystem, hiddenAreas, isMoreThanOneSecuritySystemAvailable, displayStatuses ->
                            toViewStateAction(
                                    securitySystem,
                                    hiddenAreas,
                                    isMoreThanOneSecuritySystemAvailable,
                                    displayStatuses
                            )
                        }
                )
        query(flowable)
    }

    override fun showSecurityAreaView(areaId: Int) {
        // Passes both the presenter's system id and the tapped area id, so the target view opens
        // on that area within this system.
        dispatchRoutingAction { mainRouter -> mainRouter.showSecurityV2(securityId, areaId) }
    }

    override fun onSecurityActionActuation(
            areaId: Int,
            commandId: Int,
            commandName: String,
            requiresPasscode: Boolean
    ) {
        // The system id comes from the presenter; the area and command details are forwarded as
        // received from the view.
        val params = SendSecurityActionCommand.Params(
                securitySystemId = securityId,
                areaId = areaId,
                commandId = commandId,
                commandName = commandName,
                requiresPasscode = requiresPasscode
        )
        runCommand(sendSecurityActionCommand.invoke(params))
    }

    /**
     * Returns a function rather than a new state: nothing is computed until the returned function
     * is applied to a view state, and it then overwrites both fields of that state in place.
     */
    private fun toViewStateAction(selectedSecuritySystemWithState: SecuritySystemWithState, hiddenSecurityAreas: List<Int>, isMoreThanOneSecuritySystemAvailable: Boolean, displayStatuses: List<QuerySecurityStatusSpinnerStates.Result>):(SecurityAreasViewState) -> Unit {
        return fun(viewState: SecurityAreasViewState) {
            // With several systems the title names this one; with only one, a generic translated
            // label is used instead.
            viewState.title = when(isMoreThanOneSecuritySystemAvailable) {
                true -> selectedSecuritySystemWithState.securitySystem.name
                false -> securityTranslations.security()
            }
            // Hidden ids are removed first, e.g. areas 1, 2, 3 with hidden list [2] leave rows for
            // 1 and 3 only.
            viewState.areaViewModels = selectedSecuritySystemWithState.securitySystem.areas
                    .filter { !hiddenSecurityAreas.contains(it.id) }
                    .map {
                        // An area with no matching state entry or no spinner entry falls back to
                        // the EMPTY value, so every visible area still yields a row. With
                        // duplicate entries the first match wins.
                        val securityAreaState = selectedSecuritySystemWithState.securitySystemState.securityAreaStates.firstOrNull { areaState ->
                            areaState.areaId == it.id
                        } ?: SecuritySystemAreaState.EMPTY
                         Pair(SecuritySystemAreaWithState(securitySystemArea = it, securitySystemAreaState = securityAreaState),
                                displayStatuses.firstOrNull{ display -> display.areaId == it.id } ?: QuerySecurityStatusSpinnerStates.Result.EMPTY) }
                    .sortedBy { it.first.securitySystemArea.name }
                    .map { toSecurityAreaViewModel(it.first, it.second) }
        }
    }

    /**
     * showAlert is true when the area has any alarm state, and only commands of PRIMARY priority
     * become row actions.
     */
    private fun toSecurityAreaViewModel(securitySystemAreaWithState: SecuritySystemAreaWithState, displayStatuses: QuerySecurityStatusSpinnerStates.Result): SecurityAreaViewModel {
        return SecurityAreaViewModel(
                id = securitySystemAreaWithState.securitySystemArea.id,
                areaName = securitySystemAreaWithState.securitySystemArea.name,
                areaStatus = securityTranslations.toPrimaryStatusText(securitySystemAreaWithState.securitySystemAreaState),
                showAlert = securitySystemAreaWithState.securitySystemAreaState.alarmStates.isNotEmpty(),
                primaryActions = securitySystemAreaWithState.securitySystemArea.supportedCommands
                        .filter { it.priority == SecuritySystemCommandPriority.PRIMARY }
                        .toSecurityActionViewModels(securityResourcesV2),
                showSpinner = displayStatuses.showSpinner
        )
    }
}
