/*
 * Defines the screen's view and presenter roles; the presenter drives SourceSelectionViewState and
 * routes a chosen source by its id.
 */
package com.gardatix.phoenix.sourceselection.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface SourceSelectionContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, SourceSelectionViewState> {
        fun routeSource(sourceId: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "SourceSelectionBackStack"
    }
}
