/*
 * Defines a view and presenter pair in which the presenter, bound to a view and a view state,
 * receives each setting change keyed by MediaEndpointSettingType.
 */
package com.gardatix.phoenix.endpointsettings.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType

interface EndpointSettingsContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, EndpointSettingsViewState> {
        fun adjustAudioSetting(settingType: MediaEndpointSettingType, adjustmentType: AdjustmentType)
        /**
         * Takes only the setting type; endInteraction is its counterpart for that same type.
         */
        fun startInteraction(settingType: MediaEndpointSettingType)
        fun endInteraction(settingType: MediaEndpointSettingType)
        fun resetDefault(settingType: MediaEndpointSettingType)
        /**
         * Sets an absolute integer value, unlike adjustAudioSetting, which passes an
         * AdjustmentType instead.
         */
        fun setAudioSetting(settingType: MediaEndpointSettingType, value: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "EndpointSettingsBackStackTag"
    }
}
