/*
 * Ties the chime selection screen's view and presenter types together. The presenter also takes
 * the row callbacks, so it can be handed to the adapter as its listener.
 */
package com.gardatix.phoenix.naxchimesselection.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface NAXChimesSelectionContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, NAXChimesSelectionViewState>, NAXChimeListener

    companion object {
        const val BACK_STACK_TAG = "NaxChimesSelectionBackStackTag"
    }
}
