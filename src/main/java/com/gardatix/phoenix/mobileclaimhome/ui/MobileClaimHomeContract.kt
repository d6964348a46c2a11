/*
 * Mobile claim-home view and presenter contracts; the presenter reuses the shared claim-home
 * presenter, and a constant names the back stack.
 */
package com.gardatix.phoenix.mobileclaimhome.ui

import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeContract
import com.gardatix.phoenix.coreui.base.BaseView

interface MobileClaimHomeContract {

    interface View : BaseView

    interface Presenter : ClaimHomeContract.Presenter

    companion object {
        const val BACK_STACK_TAG = "MobileClaimHomeBackStackTag"
    }
}
