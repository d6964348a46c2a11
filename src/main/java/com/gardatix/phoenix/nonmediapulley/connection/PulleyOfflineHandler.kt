/*
 * Shows or hides a PulleyLayout overlay from the query's Boolean stream: false shows the overlay,
 * true hides it.
 */
package com.gardatix.phoenix.nonmediapulley.connection

import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

class PulleyOfflineHandler(
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val mainThreadScheduler: Scheduler,
    private val backgroundScheduler: Scheduler
) {

    /**
     * Subscription work runs on the background scheduler and layout calls on the main-thread
     * scheduler; disposing the returned Disposable stops updates.
     */
    fun withPulley(pulleyLayout: PulleyLayout): Disposable =
        queryIsPyngReadyWithDelay()
            .observeOn(mainThreadScheduler)
            .subscribeOn(backgroundScheduler)
            .subscribe { pyngAvailable ->
                if (pyngAvailable) {
                    pulleyLayout.hideOverlay()
                } else {
                    pulleyLayout.showOverlay()
                }
            }
}
