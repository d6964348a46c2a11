/*
 * Declares the view and presenter pair for an empty custom-device component, binding the presenter
 * to EmptyComponentViewState and that view.
 */
package com.gardatix.phoenix.customdevice.components.emptyview

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface EmptyComponentContract {
    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, EmptyComponentViewState>
}
