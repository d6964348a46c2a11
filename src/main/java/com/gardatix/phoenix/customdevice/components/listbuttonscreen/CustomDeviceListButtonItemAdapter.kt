package com.gardatix.phoenix.customdevice.components.listbuttonscreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType.HIGH
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType.LOW
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener

/**
 * The adapter for the buttons list in the custom device list button screen component
 *
 */
internal class CustomDeviceListButtonItemAdapter(
        private val layoutInflater: LayoutInflater,
        private val customDeviceListButtonItemListener: CustomDeviceListButtonItemListener
) : ListAdapter<CustomDeviceListButtonItemViewModel, CustomDeviceListButtonItemAdapter.ItemListItemViewHolder>(DiffUtilCallback<CustomDeviceListButtonItemViewModel>()) {

    /**
     * attachToRoot must stay false, because RecyclerView attaches the row itself and inflating it
     * already attached to the parent fails when the row is added.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemListItemViewHolder =
            ItemListItemViewHolder(layoutInflater.inflate(ItemListItemViewHolder.LAYOUT, parent, false), customDeviceListButtonItemListener)

    override fun onBindViewHolder(holder: ItemListItemViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    /**
     * The element view holder that will render and execute the behaviour for elements in the buttons list
     * of the custom device list button screen component
     *
     */
    class ItemListItemViewHolder(
            view: View,
            private val customDeviceListButtonItemListener: CustomDeviceListButtonItemListener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * This sits in the companion so the adapter can name the layout before any holder exists.
         */
        companion object {
            val LAYOUT = R.layout.item_custom_device_list_button_element
        }

        /**
         * The view is looked up once per holder and then reused on every later render, since
         * itemView never changes for a holder.
         */
        private val label by lazy {
            itemView.findViewById<TextView>(R.id.customdevice_listButton_item_title)
        }
        private val clickableRoot by lazy {
            itemView.findViewById<FrameLayout>(R.id.customdevice_listButton_item_root)
        }

        /**
         * Update the rendering of this view with information from the ViewModel
         */
        fun render(viewModel: CustomDeviceListButtonItemViewModel) {
            label.text = viewModel.title

            // A new listener is installed on each render, so a recycled row always reports the id
            // of the item it now shows, never the item it showed before.
            clickableRoot.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
                // A hold sends HIGH and its release sends LOW, so a long press gives a HIGH
                // followed by a LOW for the same id.
                override fun onHoldRelease() {
                    customDeviceListButtonItemListener.executeCommandWithTriggerType(viewModel.id, LOW)
                }

                override fun onHold() {
                    customDeviceListButtonItemListener.executeCommandWithTriggerType(viewModel.id, HIGH)
                }

                // A plain click only selects the item and sends no trigger.
                override fun onClick() {
                    customDeviceListButtonItemListener.selectionItemClickListener(viewModel.id)
                }
            },true)
        }
    }

    /**
     * Interface with handlers for executing actions on buttons interaction
     *
     */
    interface CustomDeviceListButtonItemListener {

        /**
         * Trigger the execution of the given trigger type for the item
         *
         * @param itemId id of item
         * @param triggerType the trigger to execute
         */
        fun executeCommandWithTriggerType(itemId: CustomDeviceKey, triggerType: CustomDeviceCommandTriggerType)

        /**
         * Handler of button interaction behaviour
         * Called when a button in the list is clicked
         *
         * @param itemId the id of the clicked item
         */
        fun selectionItemClickListener(itemId: CustomDeviceKey)

    }
}
