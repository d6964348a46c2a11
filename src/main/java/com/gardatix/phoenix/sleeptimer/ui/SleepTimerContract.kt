/*
 * Defines the sleep timer screen's view–presenter contract; the presenter receives chosen timer
 * values, and the tag marks the screen for closing.
 */
package com.gardatix.phoenix.sleeptimer.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface SleepTimerContract {
    companion object {
        const val BACK_STACK_TAG = "SleepTimerBackStackTag"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, SleepTimerViewState> {
        fun setSleepTimer(timerValue: Long)
    }
}
