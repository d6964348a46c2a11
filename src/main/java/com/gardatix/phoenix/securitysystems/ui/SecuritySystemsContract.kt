/*
 * Pairs the security-systems view with a presenter that holds SecuritySystemsViewState and accepts
 * either a selected system id or a close request.
 */
package com.gardatix.phoenix.securitysystems.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface SecuritySystemsContract {
    interface View : BaseView
    interface Presenter : ViewPresenter<View, SecuritySystemsViewState> {
        fun selectSecuritySystem(id: Int)
        fun close()
    }

    companion object {
        const val BACK_STACK_TAG = "SecuritySystemsBackStackTag"
    }
}
