package com.gardatix.phoenix.securityv2.ui

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * Declares the contract between the Security V2 View and its Presenter.
 */
interface SecurityV2Contract {

    /**
     * Represents the View layer of the MVP pattern.
     */
    interface View : BaseView {
    }

    /**
     * Represents the Presenter layer of the MVP pattern.
     */
    interface Presenter : ViewPresenter<View, SecurityV2ViewState> {
        /**
         * animationView defaults to null, so callers without a tile to animate can omit it.
         */
        fun onSecurityActionActuation(commandId: Int, commandName: String, requiresPasscode: Boolean, animationView: ActionTileView? = null)
    }
}
