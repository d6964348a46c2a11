/*
 * Declares the view and presenter pair for a custom-device slider component. The presenter
 * receives slider indexes and touch start and end events from the view.
 */
package com.gardatix.phoenix.customdevice.components.segmentedslider

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.interaction.Interaction

interface CustomDeviceSegmentedSliderContract {

    interface View : BaseCustomDeviceView

    interface Presenter : CustomDevicePresenter<View, CustomDeviceSegmentedSliderViewState> {

        fun setSegmentedSliderInteraction(interaction: Interaction.Event)

        fun setSegmentedSliderValue(value: Int)

        fun startSimpleSliderInteraction()

        /**
         * The value is the seek bar's final index, sent once the touch ends.
         */
        fun endSimpleSliderInteraction(value: Int)
    }
}
