/*
 * Maps each of the screen's three actions to one MobileRouter page through dispatchRoutingAction,
 * and starts from an empty view state.
 */
package com.gardatix.phoenix.cloudrelayrecoveraccount.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter

class CloudRelayRecoverAccountPresenter :
    BasePresenter<CloudRelayRecoverAccountContract.View, CloudRelayRecoverAccountViewState, MobileRouter>(),
    CloudRelayRecoverAccountContract.Presenter {
    override fun initialViewState() = CloudRelayRecoverAccountViewState()
    override fun changeEmail() {
        // The router is reached only through dispatchRoutingAction's lambda argument, never held
        // directly by this presenter.
        dispatchRoutingAction { router -> router.showChangeEmailPage() }
    }

    override fun changePassword() {
        dispatchRoutingAction { router -> router.showChangePasswordPage() }
    }

    override fun resetPhoneNumber() {
        dispatchRoutingAction { router -> router.showChangePhoneNumberPage() }
    }

}
