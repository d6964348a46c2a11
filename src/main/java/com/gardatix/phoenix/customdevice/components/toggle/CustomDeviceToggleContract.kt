/*
 * Declares the view and presenter contract for a custom-device toggle component.
 */
package com.gardatix.phoenix.customdevice.components.toggle

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceToggleContract {
    interface View : BaseCustomDeviceView

    /**
     * Extends the shared presenter, bound to this view and the toggle view state, with two user
     * actions.
     */
    interface Presenter : CustomDevicePresenter<View, CustomDeviceToggleViewState> {
        fun activateDotsAction()
        fun toggleComponent(isChecked: Boolean)
    }
}
