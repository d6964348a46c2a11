/*
 * Pairs a view with no extra methods and a presenter that renders ChangeColorModeViewState and
 * accepts a mode selection.
 */
package com.gardatix.phoenix.changecolormode.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.coreui.theme.model.ColorMode

interface ChangeColorModeContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ChangeColorModeViewState> {

        fun selectMode(colorMode: ColorMode)
    }

}
