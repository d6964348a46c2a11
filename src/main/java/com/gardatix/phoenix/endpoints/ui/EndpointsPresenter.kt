/*
 * Lists the preferred endpoints of one media id and navigates from that list. A single query
 * stream is built at construction. onStart subscribes to it twice: once to turn each list into a
 * view state, and once to close the screen on the first empty list. Selecting a row routes to
 * settings for that endpoint under the same media id.
 */
package com.gardatix.phoenix.endpoints.ui

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.mediaroomlib.model.MediaPowerState
import com.gardatix.phoenix.mediaroomlib.model.PreferredMediaEndpoint
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Flowable

private const val POPUP_TO_BACKSTACK_TAG = "EndpointsBackStackTag"

class EndpointsPresenter(
        private val mediaId: NavigationMediaId,
        private val queryPreferredMediaEndpoints: QueryPreferredMediaEndpoints
) : BasePresenter<EndpointsContract.View, EndpointsViewState, MainRouter>(),
        EndpointsContract.Presenter {

    /**
     * Built once in init so that both onStart subscriptions share one query for this media id
     * instead of each starting its own.
     */
    private val preferredMediaEndpoints: Flowable<List<PreferredMediaEndpoint>>

    init {
        preferredMediaEndpoints = queryPreferredMediaEndpoints(mediaId).shareReplayLatest()
    }

    /**
     * The screen starts with no endpoints. This initial empty list does not close the screen,
     * because closing reacts only to emissions of the query itself.
     */
    override fun initialViewState() = EndpointsViewState(emptyList())

    override fun onStart() {

        // Each emission becomes a reducer that overwrites the endpoints field. For example, a list
        // of two preferred endpoints yields two row models in the same order.
        preferredMediaEndpoints
                .map(::toEndpointsViewState)
                .query()

        // Close the screen once there are no preferred endpoints left
        val disposable = preferredMediaEndpoints
                .filter { endpoints: List<PreferredMediaEndpoint> -> endpoints.isEmpty() }
                .firstElement()
                .subscribeOn(backgroundScheduler)
                .subscribe({ dispatchRoutingAction { it.markForClosing(POPUP_TO_BACKSTACK_TAG) } }, ::logError)

        // Tracked with the presenter's other disposables. Because of firstElement, markForClosing
        // is dispatched at most once for each onStart.
        addDisposable(disposable)
    }

    private fun toEndpointsViewState(preferredMediaEndpoints: List<PreferredMediaEndpoint>): EndpointsViewState.() -> Unit {
        return { endpoints = toEndpointsViewModel(preferredMediaEndpoints) }
    }

    private fun toEndpointsViewModel(preferredMediaEndpoints: List<PreferredMediaEndpoint>): List<EndpointViewModel> {
        return preferredMediaEndpoints.map { toEndpointViewModel(it) }
    }

    /**
     * Only MediaPowerState.ON counts as powered, and every other state maps to false. The endpoint
     * id copied here is the id that onEndpointSelected later receives.
     */
    private fun toEndpointViewModel(preferredMediaEndpoint: PreferredMediaEndpoint): EndpointViewModel {
        return EndpointViewModel(
                preferredMediaEndpoint.mediaEndpoint.id,
                preferredMediaEndpoint.mediaEndpoint.name,
                preferredMediaEndpoint.mediaEndpoint.powerState == MediaPowerState.ON,
                preferredMediaEndpoint.roomName)
    }

    /**
     * Routes with the media id this screen was created with, together with the chosen endpoint's
     * id.
     */
    override fun onEndpointSelected(endpointId: Int) {
        dispatchRoutingAction { it.showEndpointSettings(mediaId, endpointId) }
    }
}
