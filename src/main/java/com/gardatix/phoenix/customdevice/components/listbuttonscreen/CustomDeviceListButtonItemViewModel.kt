package com.gardatix.phoenix.customdevice.components.listbuttonscreen

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey

/**
 * The info model for a button in the custom device list button screen component
 *
 * @property id the identifier of the custom device button
 * @property title the name of the custom device button
 */
data class CustomDeviceListButtonItemViewModel(
        override val id: CustomDeviceKey,
        val title: String
) : DiffUtilViewModel(id)
