package com.gardatix.phoenix.customdevice.components.listbuttonscreen

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey

/**
 * The interface including the contract between the list button screen view layer and the presentation layer.
 *
 */
interface CustomDeviceListButtonScreenContract {

    /**
     * Interface based on the BaseCustomDeviceView. This set of functionalities will act as
     * the view of the custom device list button screen component
     */
    interface View : BaseCustomDeviceView

    /**
     * Interface based on the CustomDevicePresenter. This set of functionalities will act as
     * the presenter of this custom device list button screen component
     */
    interface Presenter : CustomDevicePresenter<View, CustomDeviceListButtonScreenViewState> {
        /**
         * Trigger the execution of the given trigger type for the item
         */
        fun executeCommandWithTriggerType(itemId: CustomDeviceKey, triggerType: CustomDeviceCommandTriggerType)
        /**
         * Select an item in this list
         */
        fun selectItem(itemId: CustomDeviceKey)
    }

    /**
     * The presenter and views share this tag to add this screen to the back stack and to find it
     * again. It has to stay unique and unchanged, or lookups and pops that use the tag will miss
     * this screen.
     */
    companion object {
        /**
         * Back stack tag for this fragment
         */
        const val BACK_STACK_TAG = "CustomDeviceItemListScreenBackStackTag"
    }
}
