/*
 * Defines the interrupts screen's view and a presenter that pushes InterruptsViewState to it and
 * handles interrupt switch toggles and requests to show an interrupt's chimes.
 */
package com.gardatix.phoenix.interrupts.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface InterruptsContract {

    companion object {
        const val BACK_STACK_TAG = "InterruptsBackStack"
    }

    interface View : BaseView

    interface Presenter : ViewPresenter<View, InterruptsViewState> {
        fun toggleInterrupt(id: Int, interruptId: Int, isChecked: Boolean)
        fun showInterruptChimes(interruptId: Int)
    }

}
