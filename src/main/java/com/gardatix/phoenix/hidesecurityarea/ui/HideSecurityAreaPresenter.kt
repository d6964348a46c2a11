/*
 * Shows the areas of one security system, each with a visibility switch. On start it combines
 * three streams (the system with its state, its hidden area IDs, and whether several systems
 * exist) into one update of the view state, which it passes to query. Switch changes come back
 * through toggleAreaVisibility as hide or unhide commands for securityId.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitycompositelib.usecase.HideSecurityArea
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitycompositelib.usecase.UnhideSecurityArea
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.translations.SecurityTranslations
import com.gardatix.phoenix.securitylib.usecase.QueryIsMoreThanOneSecuritySystemAvailable
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class HideSecurityAreaPresenter(
    private val securityId: Int,
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
    private val queryIsMoreThanOneSecuritySystemAvailable: QueryIsMoreThanOneSecuritySystemAvailable,
    private val queryHiddenSecurityAreas: QueryHiddenSecurityAreas,
    private val unhideSecurityArea: UnhideSecurityArea,
    private val hideSecurityArea: HideSecurityArea,
    private val securityTranslations: SecurityTranslations)
    : BasePresenter<HideSecurityAreaContract.View, HideSecurityAreaViewState, MainRouter>(),
        HideSecurityAreaContract.Presenter {

    /**
     * The screen starts with an empty name and no rows until the combined streams first emit.
     */
    override fun initialViewState(): HideSecurityAreaViewState = HideSecurityAreaViewState("", listOf())

    override fun onStart() {
        // combineLatest emits only after all three sources have produced a value, then again
        // whenever any of them changes.
        Flowable.combineLatest(
                querySecuritySystemWithStateForId(securityId),
                queryHiddenSecurityAreas(securityId),
                queryIsMoreThanOneSecuritySystemAvailable(),
                Function3(::toViewState))
                .let(::query)
    }

    override fun toggleAreaVisibility(areaId: Int, isVisible: Boolean) {
        // A switch turned on means the area should be shown, so it is unhidden; turned off hides
        // it.
        if (isVisible) {
            unhideSecurityArea(UnhideSecurityArea.Params(securityId, areaId)).let { runCommand(it) }
        } else {
            hideSecurityArea(HideSecurityArea.Params(securityId, areaId)).let { runCommand(it) }
        }
    }

    /**
     * Returns a function that writes into the given state rather than building a new one. Example:
     * areas B (id 1) and A (id 2) with hidden IDs [2] give rows A hidden, then B visible. The
     * header shows the system name only when more than one system is available.
     */
    private fun toViewState(
            securitySystemWithState: SecuritySystemWithState,
            hiddenAreaIds: List<Int>,
            isMoreThanOneSecuritySystemAvailable: Boolean): (HideSecurityAreaViewState) -> Unit = {
        it.systemName = if (isMoreThanOneSecuritySystemAvailable)
            securitySystemWithState.securitySystem.name
        else
            securityTranslations.security()
        it.areaList = securitySystemWithState.securitySystem.areas.sortedBy { it.name }.map { area ->
            HideAreaModel(
                    id = area.id,
                    areaName = area.name,
                    isAreaVisible = hiddenAreaIds.contains(area.id).not()
            )
        }
    }

    override fun back() = dispatchRoutingAction { it.closeHideSecuirtyAreas() }
}
