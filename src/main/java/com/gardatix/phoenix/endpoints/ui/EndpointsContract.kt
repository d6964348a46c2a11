/*
 * Defines the endpoints screen contract: a View with no members of its own, and a Presenter over
 * EndpointsViewState that also handles endpoint selection by id.
 */
package com.gardatix.phoenix.endpoints.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface EndpointsContract {

    companion object {
        const val BACK_STACK_TAG = "EndpointsBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, EndpointsViewState> {
        fun onEndpointSelected(endpointId: Int)
    }

}
