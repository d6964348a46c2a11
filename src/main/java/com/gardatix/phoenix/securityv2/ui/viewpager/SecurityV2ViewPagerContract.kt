/*
 * Declares the view and presenter contracts for the security view pager screen, plus its back
 * stack tag.
 */
package com.gardatix.phoenix.securityv2.ui.viewpager

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * Contains MVP contracts for SecurityV2ViewPagerFragment
 */
interface SecurityV2ViewPagerContract {
    interface View: BaseView {
        val securityId: Int
    }

    companion object {
        const val BACK_STACK_TAG = "SecuritySystemV2BackStackTag"
    }

    interface Presenter : ViewPresenter<View, SecurityV2ViewPagerViewState>
}
