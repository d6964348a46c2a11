/*
 * Ties the claim fragment to its presenter. The view adds nothing to BaseView, and the presenter
 * adds only the continue action on top of ViewPresenter.
 */
package com.gardatix.phoenix.cloudrelayclaim.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayClaimContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayClaimViewState> {
        fun executeContinue()
    }

    companion object {
        const val BACK_STACK_TAG: String = "CloudRelayClaimBackStack"
    }

}
