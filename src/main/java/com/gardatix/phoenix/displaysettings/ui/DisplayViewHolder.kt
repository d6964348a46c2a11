/*
 * Binds one display-settings row in a RecyclerView and switches it between an edit mode and a
 * normal mode. In edit mode the reorder handle starts a drag. In normal mode, taps and holds on
 * the row send the row's command id and a trigger type to a callback. render must run first,
 * because it stores selectedCommandId, which the touch listener reads only when an event arrives.
 * The drag callbacks onItemSelected and onItemClear raise the container's elevation and then reset
 * it.
 */
package com.gardatix.phoenix.displaysettings.ui

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.displaysettings.R
import com.gardatix.phoenix.displaysettings.util.DisplaySettingsResources
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSelectableItemBackground
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType

class DisplayViewHolder(
    private val view: View,
    private val onCommandClickListener: (Int, MediaCommandTriggerType) -> Unit,
    private val displaySettingsResources: DisplaySettingsResources,
    private val backgroundForDrag: Int
) : RecyclerView.ViewHolder(view),
    DisplaySettingsItemTouchHelperViewHolder {

    companion object {
        val LAYOUT = R.layout.item_display_settings
    }

    private val displayTitle by lazy { view.findViewById<TextView>(R.id.item_display_settings_label) }
    private val reorder by lazy { view.findViewById<ImageView>(R.id.item_display_settings_reorder) }
    private val itemContainer by lazy { view.findViewById<FrameLayout>(R.id.item_display_settings_container) }

    /**
     * Stays -1 until render runs. The listener reads it at event time, so a recycled holder
     * reports the id of the item bound to it now.
     */
    var selectedCommandId = -1

    fun render(viewModel: DisplaySettingsViewModel, itemTouchHelper: ItemTouchHelper) {
        selectedCommandId = viewModel.commandId
        reorder.show(viewModel.isEditModeOn)

        displayTitle.text = viewModel.displayName

        // The container's touch listener is removed in edit mode, so touching the row while
        // reordering sends no command.
        if (viewModel.isEditModeOn) {
            itemContainer.setBackgroundColor(backgroundForDrag)
            itemContainer.setOnTouchListener(null)
        } else {
            itemContainer.setSelectableItemBackground()
            itemContainer.setSimpleOnTouchListener(setOnTouchListener(), true)
        }

        // A press on the handle starts the drag at once. Returning false leaves the event
        // unconsumed for other touch handling.
        itemContainer.findViewById<ImageView>(R.id.item_display_settings_reorder).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                itemTouchHelper.startDrag(this)
            }
            false
        }
    }

    override fun onItemSelected() {
        val animationItemView = itemView.animate()
        // While the row is being dragged, its Z translation comes from the resources, and
        // onItemClear sets the reset value.
        itemContainer.translationZ = displaySettingsResources.selectedItemElevation()
        animationItemView.start()
    }

    override fun onItemClear() {
        val animationItemView = itemView.animate()
        itemContainer.translationZ = displaySettingsResources.resetSelectedItemElevation()
        animationItemView.start()
    }

    private fun setOnTouchListener(): SimpleOnTouchListenerAdapter {
        // A hold sends HIGH, the release after a hold sends LOW, and a tap sends PULSE, each with
        // the bound command id.
        return object : SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() {
                onCommandClickListener(selectedCommandId, MediaCommandTriggerType.LOW)
            }

            override fun onHold() {
                onCommandClickListener(selectedCommandId, MediaCommandTriggerType.HIGH)
            }

            override fun onClick() {
                onCommandClickListener(selectedCommandId, MediaCommandTriggerType.PULSE)
            }
        }
    }
}
