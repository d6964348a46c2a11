/*
 * Drives the outage screen. On start it queries the current cloud error on the background
 * scheduler and closes the screen unless the error is a timeout. A connect-locally click closes
 * the screen and switches home at once.
 */
package com.gardatix.phoenix.cloudrelaycloudoutage.ui

import com.gardatix.phoenix.cloudrelaylib.model.CloudCodesForUserAction
import com.gardatix.phoenix.cloudrelaylib.usecase.QueryCloudErrorForUserAction
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter

class CloudRelayCloudOutagePresenter(private val queryCloudErrorForUserAction: QueryCloudErrorForUserAction) : BasePresenter<CloudRelayCloudOutageContract.View, CloudRelayCloudOutageViewState, MobileRouter>(), CloudRelayCloudOutageContract.Presenter {
    override fun initialViewState(): CloudRelayCloudOutageViewState {
        return CloudRelayCloudOutageViewState()
    }

    override fun onConnectLocallyClick() {
        // These are dispatched in this order: close this screen first, then show the home
        // switcher.
        dispatchRoutingAction { it.closeCloudRelayCloudOutage() }
        dispatchRoutingAction { it.showHomeSwitcherImmediate() }
    }

    override fun onStart() {
        queryCloudErrorForUserAction()
                .subscribeOn(backgroundScheduler)
                .subscribe({ cloudError ->
                    if (cloudError != CloudCodesForUserAction.TIME_OUT) {
                        dispatchRoutingAction { it.markForClosing(CloudRelayCloudOutageContract.BACK_STACK_TAG) }
                    }
                }, ::logError)
                .let { addDisposable(it) }
    }
}
