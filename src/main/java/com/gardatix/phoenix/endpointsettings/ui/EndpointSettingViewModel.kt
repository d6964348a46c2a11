/*
 * Models the rows of a settings list as one sealed hierarchy, each variant passing an integer id
 * to DiffUtilViewModel.
 */
package com.gardatix.phoenix.endpointsettings.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType

sealed class EndpointSettingViewModel constructor(override val id: Int) : DiffUtilViewModel(id) {

    /**
     * The title row always uses id -1 and the empty-state object -2, so any two title rows share
     * an id.
     */
    data class TitleViewModel(val title: String) : EndpointSettingViewModel(-1)

    object NoConfigurableEndpointsViewModel : EndpointSettingViewModel(-2)

    /**
     * Takes its id from the caller; value, defaultText and discreteSetting may each be null.
     */
    data class EndpointViewModel(
        override val id: Int,
        val title: String,
        val defaultText: String?,
        val value: Float?,
        val unit: String,
        val discreteSetting: DiscreteSetting?,
        val buttonSettingType: EndpointSettingButtonType,
        val settingType: MediaEndpointSettingType
    ) : EndpointSettingViewModel(id)

    /**
     * isMonoOn has three states: true, false or null.
     */
    data class StereoMonoViewModel(
        override val id: Int,
        val title: String,
        val isMonoOn: Boolean?
    ) : EndpointSettingViewModel(id)

    data class LoudnessEffectViewModel(
        override val id: Int,
        val title: String,
        val isOn: Boolean?
    ) : EndpointSettingViewModel(id)
}
