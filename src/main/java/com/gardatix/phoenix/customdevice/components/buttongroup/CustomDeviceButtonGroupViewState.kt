/*
 * Holds the model list that render compares to decide whether to rebuild.
 */
package com.gardatix.phoenix.customdevice.components.buttongroup

data class CustomDeviceButtonGroupViewState (

        var buttonGroupViewModels: List<ButtonGroupViewModel>

)
