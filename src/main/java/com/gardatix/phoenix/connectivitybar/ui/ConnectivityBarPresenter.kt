/*
 * Turns the active home and a stream of readiness flags into what the connectivity bar shows.
 * queryActiveHome() is reduced to "has a home". While it is true, readiness values are folded by
 * nextStatus into a ConnectivityBarStatus. Each status is expanded by toViewModels into one or
 * more view models. These are then merged with the label-disabled flag and written into the view
 * state. The switchMap calls drop the old inner stream on every change, so losing the home or
 * changing status cancels earlier readiness subscriptions or pending timers.
 */
package com.gardatix.phoenix.connectivitybar.ui

import com.gardatix.phoenix.connectivitybar.resources.ConnectivityStatusResources
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidator
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * Milliseconds the connected view model stays up before toViewModels replaces it with the empty
 * one.
 */
private const val CONNECTED_STATUS_SHOW_DURATION = 3000L

/**
 * Shows the connection state of the active home: "connecting" until the first connection,
 * "disconnected" once it is lost, and "connected" for [CONNECTED_STATUS_SHOW_DURATION] ms once it
 * is (back) up. Nothing is shown without an active home or while the label is disabled.
 */
class ConnectivityBarPresenter(
    private val connectivityStatusResources: ConnectivityStatusResources,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    private val queryActiveHome: QueryActiveHome,
    private val connectivityLabelDisabledValidator: ConnectivityLabelDisabledValidator
) : BasePresenter<ConnectivityBarContract.View, ConnectivityBarViewState, MainRouter>(),
    ConnectivityBarContract.Presenter {

    /**
     * Starts empty, so nothing is shown before the first combined emission in onStart.
     */
    override fun initialViewState() =
        ConnectivityBarViewState(ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel)

    override fun onStart() {
        // Mapping to a Boolean before distinctUntilChanged means switching from one non-empty home
        // to another emits true twice, so the second is dropped and the readiness scan is not
        // restarted.
        val statuses = queryActiveHome()
            .map { it != Home.EMPTY }
            .distinctUntilChanged()
            .switchMap { hasActiveHome ->
                if (hasActiveHome) {
                    // scan emits its seed first, so readiness values false, true, false give
                    // INITIAL, CONNECTING, CONNECTED, DISCONNECTED. A repeated false keeps
                    // DISCONNECTED, and the distinctUntilChanged below drops that repeat.
                    queryIsPyngReadyWithDelay().scan(ConnectivityBarStatus.INITIAL, ::nextStatus)
                } else {
                    // Without a home the status is INITIAL, which toViewModels maps to the empty
                    // view model.
                    Flowable.just(ConnectivityBarStatus.INITIAL)
                }
            }
            .distinctUntilChanged()

        // combineLatest emits nothing until both sources have emitted once. A disabled label
        // always wins and yields the empty view model. Because the status switchMap cancels the
        // previous inner stream, a status change within the connected window replaces the
        // connected view model at once. Each result becomes a reducer setting viewState.viewModel,
        // handed to the base class's query().
        Flowable.combineLatest(
            statuses.switchMap(::toViewModels),
            connectivityLabelDisabledValidator.connectivityLabelDisabled(),
            BiFunction { viewModel: ConnectivityStatusViewModel, isLabelDisabled: Boolean ->
                if (isLabelDisabled) ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel else viewModel
            }
        )
            .distinctUntilChanged()
            .map { viewModel -> { viewState: ConnectivityBarViewState -> viewState.viewModel = viewModel } }
            .query()
    }

    /**
     * Readiness always wins. Otherwise CONNECTED drops to DISCONNECTED and INITIAL moves to
     * CONNECTING. CONNECTING and DISCONNECTED keep themselves, so a lost connection never shows
     * "connecting" again.
     */
    private fun nextStatus(previous: ConnectivityBarStatus, isPyngReady: Boolean): ConnectivityBarStatus = when {
        isPyngReady -> ConnectivityBarStatus.CONNECTED
        previous == ConnectivityBarStatus.CONNECTED -> ConnectivityBarStatus.DISCONNECTED
        previous == ConnectivityBarStatus.INITIAL -> ConnectivityBarStatus.CONNECTING
        else -> previous
    }

    /**
     * CONNECTING and DISCONNECTED both use DisconnectedStatusViewModel with the same background
     * colour; only the text differs.
     */
    private fun toViewModels(status: ConnectivityBarStatus): Flowable<ConnectivityStatusViewModel> = when (status) {
        ConnectivityBarStatus.INITIAL -> Flowable.just(ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel)
        ConnectivityBarStatus.CONNECTING -> Flowable.just(
            ConnectivityStatusViewModel.DisconnectedStatusViewModel(
                connectivityStatusResources.connecting(),
                connectivityStatusResources.disconnectedBackgroundColor()
            )
        )
        ConnectivityBarStatus.DISCONNECTED -> Flowable.just(
            ConnectivityStatusViewModel.DisconnectedStatusViewModel(
                connectivityStatusResources.disconnected(),
                connectivityStatusResources.disconnectedBackgroundColor()
            )
        )
        // Shown for a while, then hidden again.
        ConnectivityBarStatus.CONNECTED -> Flowable.timer(CONNECTED_STATUS_SHOW_DURATION, TimeUnit.MILLISECONDS, backgroundScheduler)
            .map<ConnectivityStatusViewModel> { ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel }
            .startWith(
                ConnectivityStatusViewModel.ConnectedStatusViewModel(
                    connectivityStatusResources.connected(),
                    connectivityStatusResources.connectedBackgroundColor(),
                    connectivityStatusResources.connectedIcon()
                )
            )
    }
}
