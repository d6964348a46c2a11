/*
 * Defines the security-areas screen contract: a plain view, and a presenter over
 * SecurityAreasViewState that receives tile-action presses tagged with their area and requests to
 * open one area's own view.
 */
package com.gardatix.phoenix.securityareas.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface SecurityAreasContract {
    companion object {
        internal const val BACK_STACK_TAG = "SecurityAreasBackStack"
    }

    interface View : BaseView
    interface Presenter : ViewPresenter<View, SecurityAreasViewState> {
        fun onSecurityActionActuation(
            areaId: Int,
            commandId: Int,
            commandName: String,
            requiresPasscode: Boolean
        )

        fun showSecurityAreaView(areaId: Int)
    }
}
