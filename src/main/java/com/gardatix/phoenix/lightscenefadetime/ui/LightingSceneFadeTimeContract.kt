/*
 * Defines the view and presenter roles for fade-time selection; the presenter receives the chosen
 * option, and a constant holds a back-stack tag.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.lightscenefadetime.model.LightingSceneFadeTimeViewModel

interface LightingSceneFadeTimeContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, LightingSceneFadeTimeViewState> {
        fun onFadeTimeSelected(fadeTimeViewModel: LightingSceneFadeTimeViewModel)
    }

    companion object {
        const val BACK_STACK_TAG = "LightingSceneFadeTimeBackStack"
    }
}
