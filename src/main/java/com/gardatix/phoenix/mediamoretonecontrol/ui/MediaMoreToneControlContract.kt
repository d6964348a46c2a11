/*
 * Pairs the tone-control view with a presenter typed to that view and its view state.
 */
package com.gardatix.phoenix.mediamoretonecontrol.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface MediaMoreToneControlContract {
    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<View, MediaMoreToneControlViewState> {
    }
}
