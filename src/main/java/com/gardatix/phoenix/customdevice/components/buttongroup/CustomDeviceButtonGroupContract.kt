/*
 * Pairs the button group view with its presenter, which is typed to the shared custom-device
 * presenter contract and the button group view state.
 */
package com.gardatix.phoenix.customdevice.components.buttongroup

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceButtonGroupContract {
    interface View: BaseCustomDeviceView
    interface Presenter: CustomDevicePresenter<View, CustomDeviceButtonGroupViewState>
}
