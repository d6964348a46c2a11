/*
 * Defines the MVP contract for the pool screen. The View only extends BaseView, while the
 * Presenter is typed with PoolViewState and takes user actions such as toggles, set points, slider
 * values, light options and preset activation. Most of these actions use the same pool part and
 * device property key arguments that PoolAdapterItemListener passes.
 */
package com.gardatix.phoenix.pool.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

/**
 * MVP implementation class.
 */
interface PoolContract {

    /**
     * View class.
     */
    interface View : BaseView

    /**
     * Presenter class.
     */
    interface Presenter : ViewPresenter<View, PoolViewState> {
        fun setSetpointValue(interactionId: Int, poolPartId: String, devicePropertyKey: String,
                             value: String)
        fun setSliderInteraction(poolSliderInteraction: PoolSliderInteraction)
        fun setSliderValue(poolPartId: String, devicePropertyKey: String, value: Int, minValue: Int, stepSize: Int)
        fun togglePoolPart(interactionId: Int, poolPartId: String, devicePropertyKey: String, isChecked: Boolean)
        fun showPoolLights(poolPartId: String, devicePropertyKey: String)
        fun activatePreset(poolPresetId: String)
    }

    companion object {
        const val BACK_STACK_TAG = "PoolBackStack"
    }
}
