/*
 * Couples the uncontrolled-source view to a presenter that drives it with
 * UncontrolledSourceViewState.
 */
package com.gardatix.phoenix.uncontrolledsource.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface UncontrolledSourceContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, UncontrolledSourceViewState>
}
