/*
 * Shows the security systems and marks which one is selected. On start it combines the list of
 * systems with the selected id, and each pair becomes an action that rewrites the view state's
 * rows. It also watches whether the subsystem level should be left, and marks this back stack for
 * closing when it should. Selecting a system makes it active and goes back once that completes.
 */
package com.gardatix.phoenix.securitysystems.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.usecase.SetActiveSecuritySystem
import com.gardatix.phoenix.securitylib.usecase.ShouldReturnToSecuritySubsystemLevel
import com.gardatix.phoenix.securitysystems.usecase.QuerySecuritySubsystemWithHiddenState
import com.gardatix.phoenix.securitysystems.usecase.QuerySelectedSecuritySystemIdWithHiddenState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class SecuritySystemsPresenter(
        private val querySecuritySubsystemWithHiddenState: QuerySecuritySubsystemWithHiddenState,
        private val querySelectedSecuritySystemIdWithHiddenState: QuerySelectedSecuritySystemIdWithHiddenState,
        private val setActiveSecuritySystem: SetActiveSecuritySystem,
        private val shouldReturnToSecuritySubsystemLevel: ShouldReturnToSecuritySubsystemLevel
) : BasePresenter<SecuritySystemsContract.View, SecuritySystemsViewState, MainRouter>(), SecuritySystemsContract.Presenter {

    /**
     * Rows stay empty until both streams have emitted, because combineLatest waits for a value
     * from each.
     */
    override fun initialViewState() = SecuritySystemsViewState(emptyList())

    override fun onStart() {
        val securitySystemListFlowable = querySecuritySubsystemWithHiddenState()
        val selectedSecuritySystemFlowable = querySelectedSecuritySystemIdWithHiddenState()

        // Either stream emitting rebuilds every row, so a new selection updates each isSelected
        // flag even when the list is unchanged.
        Flowable.combineLatest(securitySystemListFlowable, selectedSecuritySystemFlowable, BiFunction { securitySystemList, selectedSecuritySystemId ->
            toViewStateAction(securitySystemList, selectedSecuritySystemId)
        }).run { query(this) }

        // Runs on backgroundScheduler, and errors are only logged.
        shouldReturnToSecuritySubsystemLevel()
                .subscribeOn(backgroundScheduler)
                .subscribe({ isSecuritySubsystemLevelHidden ->
                    if (isSecuritySubsystemLevelHidden) {
                        dispatchRoutingAction { router -> router.markForClosing("SecuritySystemsBackStackTag") }
                    }
                }, { logError(it) })
                .run { addDisposable(this) }
    }

    /**
     * Returns a mutation rather than a state: the lambda overwrites securitySystemsViewModels on
     * the state it is given and keeps the list's order.
     */
    private fun toViewStateAction(securitySystemList: SecuritySystemList, selectedSecuritySystemId: Int): (SecuritySystemsViewState) -> Unit {
        return { securitySystemViewState ->
            securitySystemViewState.securitySystemsViewModels =
                    securitySystemList.securitySystems.map { toSecuritySystemViewModel(it, selectedSecuritySystemId) }
        }
    }

    /**
     * With selected id 3, only the system whose id is 3 gets isSelected true, and no row is
     * selected if no id matches.
     */
    private fun toSecuritySystemViewModel(securitySystem: SecuritySystem, selectedSecuritySystemId: Int): SecuritySystemsViewModel {
        return SecuritySystemsViewModel(securitySystem.id, securitySystem.name, securitySystem.id == selectedSecuritySystemId)
    }

    /**
     * close() runs only after the completable completes, so a failed activation leaves the screen
     * open.
     */
    override fun selectSecuritySystem(id: Int) {
        setActiveSecuritySystem(id)
                .doOnComplete { close() }
                .run { runCommand(this) }
    }

    override fun close() {
        back()
    }
}
