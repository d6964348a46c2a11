/*
 * Ties the radial gauge view and presenter together, fixing the presenter's view type and
 * CustomDeviceRadialGaugeViewState as its state type.
 */
package com.gardatix.phoenix.customdevice.components.radialgauge

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceRadialGaugeContract {
    interface View : BaseCustomDeviceView
    interface Presenter : CustomDevicePresenter<View, CustomDeviceRadialGaugeViewState>
}
