/*
 * Runs the discover-home screen by feeding two streams into the view state during onStart: one
 * lists discovered pyngs, and one reacts when discovery stops. Each stream item becomes a function
 * that edits the view state in place, splitting pyngs into compatible and not-compatible lists and
 * choosing found or not-found texts. tryAgain pushes a Unit into startDiscoveryEventPublisher, and
 * that Unit, along with the first Unit from startWith, goes to resubscribeWhen around the
 * discovery stream. send publishes the chosen pyng, then routes onward; onDestroy starts stopping
 * discovery before the base teardown.
 */
package com.gardatix.phoenix.discoverhomeskeleton.ui

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.systemservices.model.PyngDiscoveryInfo
import com.gardatix.phoenix.discoverhomelib.usecase.DiscoverPyngs
import com.gardatix.phoenix.discoverhomelib.usecase.QueryDiscoveryStoppedEvent
import com.gardatix.phoenix.discoverhomelib.usecase.SafeStopDiscovery
import com.gardatix.phoenix.discoverhomeskeleton.PyngNotCompatibleAction
import com.gardatix.phoenix.discoverhomeskeleton.translations.DiscoverHomeTranslations
import com.gardatix.phoenix.discoverhomeskeleton.usecase.PublishSelectedDiscoverInfo
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class DiscoverHomePresenter(
        private val discoverPyngs: DiscoverPyngs,
        private val queryDiscoveryStoppedEvent: QueryDiscoveryStoppedEvent,
        private val safeStopDiscovery: SafeStopDiscovery,
        private val publishSelectedDiscoverInfo: PublishSelectedDiscoverInfo,
        val translations: DiscoverHomeTranslations,
        private val pyngNotCompatibleAction: PyngNotCompatibleAction,
        private val shouldShowCloudRelayClaim: Boolean
) : BasePresenter<DiscoverHomeContract.View, DiscoverHomeViewState, MainRouter>(), DiscoverHomeContract.Presenter {

    /**
     * Emits only when tryAgain is called; it has no starting value of its own.
     */
    private val startDiscoveryEventPublisher = PublishProcessor.create<Unit>()

    /**
     * startWith(Unit) gives one emission when subscribed, before any tryAgain; each emission is
     * then observed on backgroundScheduler.
     */
    private val startDiscoveryEvent: Flowable<Unit> by lazy {
        startDiscoveryEventPublisher
                .startWith(Unit)
                .observeOn(backgroundScheduler)
    }

    /**
     * Begins with found texts, no rows and isDiscovering false, before either stream has produced
     * a value.
     */
    override fun initialViewState() = DiscoverHomeViewState(
            translations.titleFound(),
            translations.subtitleFound(),
            emptyList(),
            emptyList(),
            false
    )

    override fun onStart() {

        query(queryDiscoveryStoppedEvent()
                .map {
                    {
                        viewState: DiscoverHomeViewState ->
                        val noData = viewState.compatibleViewModels.isEmpty() && viewState.notCompatibleViewModels.isEmpty()

                        viewState.title = if (noData) translations.titleNotFound() else translations.titleFound()
                        viewState.subtitle = if (noData) translations.subtitleNotFound() else translations.subtitleFound()
                        viewState.isDiscovering = false
                    }
                }
        )

        query(
                discoverPyngs()
                        .resubscribeWhen(startDiscoveryEvent.map { true })
                        .map { it.map { pyngDiscoveryInfo -> pyngDiscoveryInfo.toViewModel() } }
                        .map { list ->
                            {
                                viewState: DiscoverHomeViewState ->
                                viewState.title = if (list.isNotEmpty()) translations.titleFound() else translations.titleNotFound()
                                viewState.subtitle = if (list.isNotEmpty()) translations.subtitleFound() else translations.subtitleNotFound()
                                viewState.compatibleViewModels = list.filter { it.pyngDiscoveryInfo.isPhoenixCompatible }
                                viewState.notCompatibleViewModels = list.filter { !it.pyngDiscoveryInfo.isPhoenixCompatible }
                                // Every discovery result sets this true; only the stopped event
                                // sets it back to false.
                                viewState.isDiscovering = true
                            }
                        }
        )
    }

    override fun onDestroy() {
        // The stop runs on backgroundScheduler and is not waited for before super.onDestroy.
        safeStopDiscovery()
                .subscribeOn(backgroundScheduler)
                .subscribe()
        super.onDestroy()
    }

    override fun send(pyngDiscoveryInfo: PyngDiscoveryInfo) {
        publishSelectedDiscoverInfo(pyngDiscoveryInfo)
                .doOnComplete {
                    // Opened from the cloud welcome: the home is connected there, then claimed.
                    dispatchRoutingAction(if (shouldShowCloudRelayClaim) MainRouter::showCloudRelayConnectHomeThrottled else MainRouter::showClaimHomeThrottled)
                }
                .runCommand()
    }

    override fun runPyngNotCompatibleAction() {
        pyngNotCompatibleAction()
    }

    override fun tryAgain() {
        startDiscoveryEventPublisher.onNext(Unit)
    }

    /**
     * The name fills both of the first two arguments, and the info itself is kept so onStart can
     * split rows on isPhoenixCompatible.
     */
    private fun PyngDiscoveryInfo.toViewModel() = DiscoverHomeViewModel(
            name,
            name,
            this
    )

}
