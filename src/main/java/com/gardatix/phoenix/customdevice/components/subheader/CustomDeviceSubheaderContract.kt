/*
 * Ties the subheader view and presenter together and binds the presenter to
 * CustomDeviceSubheaderViewState, so both sides use the same state type.
 */
package com.gardatix.phoenix.customdevice.components.subheader

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceSubheaderContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceSubheaderViewState>
}
