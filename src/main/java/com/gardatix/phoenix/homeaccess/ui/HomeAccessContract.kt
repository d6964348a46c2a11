/*
 * Binds the home access view to a presenter that renders HomeAccessViewState, and names the
 * back-stack tag used to close it.
 */
package com.gardatix.phoenix.homeaccess.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface HomeAccessContract {

  interface View : BaseView

  interface Presenter : ViewPresenter<View, HomeAccessViewState>

  companion object {
    const val BACK_STACK_TAG = "HomeAccessBackStack"
  }

}
