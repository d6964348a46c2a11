/*
 * Defines the MVP contract for cloud relay onboarding: a plain view, a main presenter with three
 * user actions, and a tab presenter sharing the same view state. It also holds the start-action
 * enum passed into the screen and a back-stack tag.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CloudRelayOnboardingContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, CloudRelayOnboardingViewState> {
        fun launchBeginAccount()
        fun executeNotNowAction()
        fun executeTroubleSignIn()
    }

    interface TabPresenter : ViewPresenter<View, CloudRelayOnboardingViewState>

    enum class StartAction {
        SHOW_CLOSE_BUTTON,
        NONE
    }

    companion object {
        const val BACK_STACK_TAG = "CloudRelayOnboardingBackStack"
    }
}
