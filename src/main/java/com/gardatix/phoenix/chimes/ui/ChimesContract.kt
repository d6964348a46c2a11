/*
 * Ties the chimes screen together: the view adds nothing to BaseView, and the presenter, driven by
 * ChimesViewState, can also save or preview a chime.
 */
package com.gardatix.phoenix.chimes.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.interruptslib.model.ChimeType

interface ChimesContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, ChimesViewState> {
        fun setChime(interactionId: Int, chimeType: ChimeType)
        fun playChime(chimeType: ChimeType)
    }

    companion object {
        const val BACK_STACK_TAG = "ChimesBackStack"
    }
}
