/*
 * Declares the view/presenter pair for the pool lights screen, binding the presenter to
 * PoolLightsViewState.
 */
package com.gardatix.phoenix.poollights.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface PoolLightsContract {
    companion object {
        const val BACK_STACK_TAG = "PoolLightsBackStack"
    }

    interface Presenter : ViewPresenter<View, PoolLightsViewState>

    interface View : BaseView
}
