/*
 * Pairs the screen's view with a presenter that renders HideSecurityAreaViewState and accepts
 * per-area visibility changes.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface HideSecurityAreaContract {
    interface Presenter : ViewPresenter<View, HideSecurityAreaViewState> {
        fun toggleAreaVisibility(areaId: Int, isVisible: Boolean)
    }

    interface View : BaseView
}
