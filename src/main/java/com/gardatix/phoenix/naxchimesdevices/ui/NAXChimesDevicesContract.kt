/*
 * Ties the chimes devices screen to its presenter; the presenter also takes row events, and
 * interaction tracking is keyed by an id such as the slider's.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface NAXChimesDevicesContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, NAXChimesDevicesViewState>, InterruptsAdapterItemListener {
        fun enterZoneSelection(currentZone: String)
        fun setChimesVolume(volume: Int)
        fun startInteractionTracking(id: Int)
        fun endInteractionTracking(id: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "NaxChimesDevicesBackStackTag"
        const val DEVICE_VOLUME_SLIDER_INTERACTION_ID = 0
    }
}
