/*
 * Drives the security tile on the home screen: the view supplies a security device id, and the
 * presenter looks up that system's state and hidden areas and turns them into the tile's title,
 * icon, alarm indicator and offline status. observeView pushes the view's ids into a shared
 * processor, and both onStart and navigate read from that stream. Nothing is shown or routed until
 * the view has emitted an id. On tap, navigate logs an analytics event and opens either the area
 * list or a single security screen, depending on how many areas are still visible.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBasePresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemContract.Presenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security.SecuritySubsystemContract.View
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.resources.SecurityResources
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import com.gardatix.phoenix.translations.CommonTranslations
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor

class SecuritySubsystemPresenter(
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
    private val queryHiddenSecurityAreas: QueryHiddenSecurityAreas,
    private val commonTranslations: CommonTranslations,
    private val securityResources: SecurityResources
) : HomeSubsystemBasePresenter<View, HomeSubsystemViewState>(),
    Presenter {
    /**
     * Holds the latest id from the view, and as a BehaviorProcessor it hands that id to
     * subscribers that arrive later, such as a subsequent navigate call.
     */
    private val securityDeviceIdPublisher: BehaviorProcessor<Int> = BehaviorProcessor.create()
    /**
     * distinctUntilChanged drops repeated ids, so the view sending the same id again does not
     * restart the queries in onStart.
     */
    private val securityDeviceIdFlowable: Flowable<Int> =
        securityDeviceIdPublisher.distinctUntilChanged().shareReplayLatest()

    override fun initialViewState(): HomeSubsystemViewState {
        return HomeSubsystemViewState(
            title = "",
            icon = 0,
            showErrorIcon = false
        )
    }

    override fun onStart() {
        // switchMap cancels the queries for the previous id when a new id arrives, so values for
        // an old system stop reaching the tile.
        query(securityDeviceIdFlowable.switchMap { securityDeviceId ->
            val securitySystemWithStateFlowable =
                querySecuritySystemWithStateForId(securityDeviceId)
            val hiddenAreasFlowable = queryHiddenSecurityAreas(securityDeviceId)

            // combineLatest emits nothing until both queries have produced a value, and after that
            // it emits on every change of either one.
            Flowable.combineLatest(
                securitySystemWithStateFlowable, hiddenAreasFlowable,
                BiFunction { securitySystemWithState: SecuritySystemWithState,
                             hiddenAreas: List<Int> ->
                    toViewState(securitySystemWithState, hiddenAreas)
                }
            )
        })
    }

    /**
     * Returns a function that edits the existing view state rather than building a new one. For
     * example, if areas 1 and 2 have alarms and hiddenAreas is [1, 2], showErrorIcon ends up
     * false. The status is reset to null whenever the system is online.
     */
    private fun toViewState(
        securitySystemWithState: SecuritySystemWithState,
        hiddenAreas: List<Int>
    ): (HomeSubsystemViewState) -> Unit = { viewState: HomeSubsystemViewState ->
        val securitySystem = securitySystemWithState.securitySystem
        val securitySystemState = securitySystemWithState.securitySystemState

        viewState.title = securitySystem.name
        viewState.icon = securityResources.securityIcon()
        // Error icon only for alarms in areas that are not hidden
        viewState.showErrorIcon =
            securitySystemState.securityAreaStates.any { state ->
                state.alarmStates.isNotEmpty()
                        && !hiddenAreas.contains(state.areaId)
            }

        viewState.isErrorStatus = securitySystemState.isOffline()
        viewState.status = if (securitySystemState.isOffline())
            commonTranslations.offline() else
            null
    }

    /**
     * Forwards each id the view emits into the shared processor on the background scheduler, and
     * the returned disposable stops only this forwarding.
     */
    override fun observeView(view: View): Disposable {
        return view
            .securityDeviceId()
            .observeOn(backgroundScheduler)
            .doOnNext(securityDeviceIdPublisher::onNext)
            .subscribe()
    }

    override fun navigate() {
        // Only the first system and hidden-area pair for the current id is used, so a later change
        // in either does not navigate again.
        runCommand(securityDeviceIdFlowable
            .flatMap { id ->
                Flowable.combineLatest(
                    querySecuritySystemWithStateForId(id),
                    queryHiddenSecurityAreas(id),
                    BiFunction { securitySystemWithState:
                                 SecuritySystemWithState, hiddenAreas: List<Int> ->
                        (securitySystemWithState to hiddenAreas)
                    }
                )
            }
            .observeOn(backgroundScheduler)
            .firstOrError()
            .flatMapCompletable { (securitySystemWithState, hiddenAreas) ->
                Completable
                    .fromAction {
                        // The event is logged before routing, inside the action that is subscribed
                        // on the main-thread scheduler.
                        Analytics.logEvent(EventName.HOME_SECURITYSYSTEMS_TILE_ENTER)
                        if (securitySystemWithState.securitySystem.areas.isNotEmpty()) {
                            // Example: areas [1, 2, 3] with hidden [2, 3] leave [1], which opens
                            // area 1 directly, and if every area is hidden, -1 is passed as the
                            // area id.
                            val unhiddenAreas = securitySystemWithState
                                .securitySystem.areas
                                .filter { hiddenAreas.contains(it.id).not() }
                            // Several visible areas open the area list, otherwise the single area opens directly
                            if (unhiddenAreas.count() > 1) {
                                dispatchRoutingAction {
                                    it.showSecurityAreas(
                                        securitySystemWithState.securitySystem.id
                                    )
                                }
                            } else {
                                dispatchRoutingAction {
                                    it.showSecurityV2(
                                        securitySystemWithState.securitySystem.id,
                                        unhiddenAreas.firstOrNull()?.id ?: -1
                                    )
                                }
                            }
                        } else {
                            // A system with no areas opens the security screen with only its
                            // system id.
                            dispatchRoutingAction {
                                it.showSecurityV2(
                                    securitySystemWithState.securitySystem.id
                                )
                            }
                        }
                    }
                    .subscribeOn(mainThreadScheduler)
            }
        )
    }
}
