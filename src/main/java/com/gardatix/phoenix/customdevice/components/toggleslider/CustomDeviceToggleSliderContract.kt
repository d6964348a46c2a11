/*
 * Declares the toggle-slider contract: a presenter tied to the view and its view state, taking
 * switch changes, slider gesture phases and slider positions, and a view adding no members.
 */
package com.gardatix.phoenix.customdevice.components.toggleslider

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.interaction.Interaction

interface CustomDeviceToggleSliderContract {
    interface Presenter : CustomDevicePresenter<View, CustomDeviceToggleSliderViewState> {
        fun toggleComponent(isChecked: Boolean)
        fun setSliderInteraction(interaction: Interaction.FatSliderEvent)
        fun setSliderValue(value: Int)
    }

    interface View : BaseCustomDeviceView
}
