/*
 * Home screen contract: a presenter over HomeViewState that runs quick actions by id and logs
 * expand or collapse of the quick actions panel.
 */
package com.gardatix.phoenix.homeskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface HomeContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, HomeViewState> {

        fun activateQuickAction(id: Int)

        fun logQuickActionsExpandedChanged(isExpanded: Boolean)

    }

}
