/*
 * Defines the custom device screen's MVP contract: a presenter bound to this View and
 * CustomDeviceViewState, plus back stack tag constants.
 */
package com.gardatix.phoenix.customdevice.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface CustomDeviceContract {
    interface View : BaseView
    interface Presenter : ViewPresenter<View, CustomDeviceViewState>

    companion object {
        const val CUSTOM_DEVICE_PULLEY_BACK_STACK_TAG = "CustomDevicePulleyBackStackTag"
        const val CUSTOM_DEVICE_CHILD_BACK_STACK_TAG = "CustomDeviceChildBackStackTag"
    }
}
