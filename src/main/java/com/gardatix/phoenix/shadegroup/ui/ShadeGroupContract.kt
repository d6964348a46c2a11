/*
 * Declares the view and presenter types for the shade group screen, whose presenter works with
 * ShadeGroupViewState, along with a fixed back-stack tag.
 */
package com.gardatix.phoenix.shadegroup.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ShadeGroupContract {

    companion object {
        const val BACK_STACK_TAG = "ShadeGroupBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ShadeGroupViewState>
}
