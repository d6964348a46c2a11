/*
 * Ties the home view to a presenter that uses HomeViewViewState and adds openHome and openMore.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface HomeViewContract {
    interface View : BaseView

    interface Presenter : ViewPresenter<View, HomeViewViewState> {
        fun openHome()
        fun openMore()

    }
}
