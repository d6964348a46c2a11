/*
 * Shows a selector list of title, action button and divider rows in a RecyclerView, driven by a
 * submitted list of CustomDeviceActionSelectorViewModel items. getItemViewType maps each item to
 * one of four view-type ints. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back by the item's subtype to render it. Clicking an action
 * row does not run its action: the row passes the button's action lambda to the constructor's
 * listener, which decides when to invoke it.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdeviceslib.util.showDrawableIfPresent
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton

/**
 * View-type ids must stay distinct, because RecyclerView only reuses a holder for items with the
 * same id. Regular and red buttons inflate different layouts, so they get separate ids.
 */
private const val VIEW_TYPE_TITLE = 0
private const val VIEW_TYPE_BUTTON_REGULAR = 1
private const val VIEW_TYPE_BUTTON_RED = 2
private const val VIEW_TYPE_DIVIDER = 3

class CustomDeviceActionSelectorAdapter(
        private val layoutInflater: LayoutInflater,
        private val actionClickListener: (() -> Unit) -> Unit
) : ListAdapter<CustomDeviceActionSelectorViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_TITLE -> TitleViewHolder(layoutInflater.inflate(TitleViewHolder.LAYOUT, parent, false))
        VIEW_TYPE_BUTTON_REGULAR -> ActionViewHolder(layoutInflater.inflate(ActionViewHolder.REGULAR_LAYOUT, parent, false), actionClickListener)
        VIEW_TYPE_BUTTON_RED -> ActionViewHolder(layoutInflater.inflate(ActionViewHolder.RED_LAYOUT, parent, false), actionClickListener)
        VIEW_TYPE_DIVIDER -> DividerViewHolder(layoutInflater.inflate(DividerViewHolder.LAYOUT, parent, false))
        else -> throw IllegalArgumentException("$viewType is not supported")
    }

    /**
     * The casts hold only because getItemViewType gives each item subtype the id whose holder
     * onCreateViewHolder built. Changing one mapping without the other throws ClassCastException
     * here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val actionSelectorViewModel = getItem(position)
        when (actionSelectorViewModel) {
            is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorTitleViewModel -> (holder as TitleViewHolder).render(actionSelectorViewModel)
            is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel -> (holder as ActionViewHolder).render(actionSelectorViewModel)
            is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorDividerViewModel -> Unit
        }
    }

    /**
     * An action item whose button is neither a RegularOptionsDialogButton nor a
     * RedOptionsDialogButton throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int = when (val viewModel = getItem(position)) {
        is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorTitleViewModel -> VIEW_TYPE_TITLE
        is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel -> when (viewModel.optionsDialogButton) {
            is OptionsDialogButton.RegularOptionsDialogButton -> VIEW_TYPE_BUTTON_REGULAR
            is OptionsDialogButton.RedOptionsDialogButton -> VIEW_TYPE_BUTTON_RED
            else -> throw IllegalArgumentException("$viewModel is not supported")
        }
        is CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorDividerViewModel -> VIEW_TYPE_DIVIDER
    }

    private class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looked up once on first render and then cached, since a holder is reused across many
         * bound items.
         */
        private val label: TextView by lazy { itemView.findViewById<TextView>(R.id.customdevice_actionSelector_title) }

        fun render(viewModel: CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorTitleViewModel) {
            label.text = viewModel.title
        }

        companion object {
            @LayoutRes
            val LAYOUT: Int = R.layout.item_custom_device_action_title
        }
    }

    /**
     * Holds the same listener as the adapter and serves both the regular and the red layout, so
     * both layouts must contain the label and image view ids looked up below.
     */
    private class ActionViewHolder(view: View, private val actionClickListener: (() -> Unit) -> Unit) : RecyclerView.ViewHolder(view) {
        private val label: TextView by lazy { itemView.findViewById<TextView>(R.id.customdevice_actionSelector_actionLabel) }
        private val icon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.customdevice_actionSelector_image) }

        fun render(viewModel: CustomDeviceActionSelectorViewModel.CustomDeviceActionSelectorActionViewModel) {
            with(viewModel.optionsDialogButton) {
                label.text = title
                icon.showDrawableIfPresent(iconResId)
                // The listener is set again on every bind so that a recycled row triggers the
                // action of the item it now shows, not the previous one.
                itemView.setOnClickListener { actionClickListener.invoke(action) }
            }
        }

        companion object {
            @LayoutRes
            val REGULAR_LAYOUT: Int = R.layout.item_custom_device_regular_action
            @LayoutRes
            val RED_LAYOUT: Int = R.layout.item_custom_device_red_action
        }
    }

    /**
     * Divider rows only inflate their layout, and onBindViewHolder binds nothing to them.
     */
    private class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            @LayoutRes
            val LAYOUT: Int = R.layout.item_custom_device_action_divider
        }
    }
}
