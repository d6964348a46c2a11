/*
 * Defines the view and presenter contracts for the cloud relay connect-home screen, plus its back
 * stack tag.
 */
package com.gardatix.phoenix.cloudrelayconnecthome.ui

import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeContract
import com.gardatix.phoenix.coreui.base.BaseView

interface CloudRelayConnectHomeContract {
    interface View : BaseView

    /**
     * Adds no members of its own, so it has exactly the claim-home presenter's contract.
     */
    interface Presenter : ClaimHomeContract.Presenter

    companion object {
        const val BACK_STACK_TAG = "CloudRelayConnectHomeBackStack"
    }
}
