/*
 * RecyclerView list adapter that shows an options dialog's rows: a title, dividers, and action
 * buttons in regular or red style. getItemViewType maps each item to a view type constant,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills in the holder.
 * Regular and red buttons share ActionViewHolder and differ only in the layout inflated. A tap
 * does not run a button's action; it passes the action to the injected listener, which decides how
 * to execute it. ListAdapter uses DiffUtilCallback to compare submitted lists.
 */
package com.gardatix.phoenix.optionsdialog.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.optionsdialog.R
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogViewModel.OptionsDialogActionViewModel
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogViewModel.OptionsDialogDividerViewModel
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogViewModel.OptionsDialogTitleViewModel
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton

/**
 * getItemViewType returns these ids and onCreateViewHolder switches on them, so each value must
 * stay distinct.
 */
private const val VIEW_TYPE_TITLE   = 0
private const val VIEW_TYPE_BUTTON_REGULAR = 1
private const val VIEW_TYPE_BUTTON_RED = 2
private const val VIEW_TYPE_DIVIDER = 3

/**
 * actionClickListener receives a button's action lambda when its row is tapped; the module passes
 * it in as the factory's second parameter.
 */
class OptionsDialogAdapter(
        private val layoutInflater: LayoutInflater,
        private val actionClickListener: (() -> Unit) -> Unit
): ListAdapter<OptionsDialogViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_TITLE -> {
                val itemView = layoutInflater.inflate(TitleViewHolder.LAYOUT, parent, false)
                TitleViewHolder(itemView)
            }
            VIEW_TYPE_DIVIDER -> {
                val itemView = layoutInflater.inflate(DividerViewHolder.LAYOUT, parent, false)
                DividerViewHolder(itemView)
            }
            VIEW_TYPE_BUTTON_REGULAR -> {
                val itemView = layoutInflater.inflate(ActionViewHolder.REGULAR_LAYOUT, parent, false)
                ActionViewHolder(itemView, actionClickListener)
            }
            VIEW_TYPE_BUTTON_RED -> {
                val itemView = layoutInflater.inflate(ActionViewHolder.RED_LAYOUT, parent, false)
                ActionViewHolder(itemView, actionClickListener)
            }
            else -> {
                // This is reached only if a view type outside the four constants appears.
                throw IllegalArgumentException("$viewType is not supported")
            }
        }
    }

    /**
     * Each cast relies on getItemViewType having picked the holder class for this same item.
     * Dividers have nothing to bind, so they fall to the empty branch.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val viewModel = getItem(position)) {
            is OptionsDialogTitleViewModel -> (holder as TitleViewHolder).render(viewModel)
            is OptionsDialogActionViewModel -> (holder as ActionViewHolder).render(viewModel)
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is OptionsDialogTitleViewModel -> {
                VIEW_TYPE_TITLE
            }
            is OptionsDialogDividerViewModel -> VIEW_TYPE_DIVIDER
            is OptionsDialogActionViewModel -> when (item.optionsDialogButton) {
                is OptionsDialogButton.RegularOptionsDialogButton -> {
                    VIEW_TYPE_BUTTON_REGULAR
                }
                is OptionsDialogButton.RedOptionsDialogButton -> {
                    VIEW_TYPE_BUTTON_RED
                }
                else -> {
                    throw IllegalArgumentException("$item is not supported")
                }
            }
        }
    }

    private class TitleViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * lazy runs findViewById on the first render and keeps the result for the holder's
         * lifetime, so a recycled holder does not search its views again.
         */
        private val label by lazy { itemView.findViewById<TextView>(R.id.optionsDialog_title) }

        fun render(viewModel: OptionsDialogTitleViewModel) {
            label.text = viewModel.title
        }

        companion object {
            val LAYOUT = R.layout.item_dialog_title
        }
    }

    private class DividerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        companion object {
            val LAYOUT = R.layout.item_dialog_divider
        }
    }

    private class ActionViewHolder(itemView: View,
                                   private val actionClickListener: (() -> Unit) -> Unit)
        : RecyclerView.ViewHolder(itemView) {

        private val label by lazy { itemView.findViewById<TextView>(R.id.optionsDialog_actionLabel) }

        fun render(viewModel: OptionsDialogActionViewModel) {
            val optionsDialogButton = viewModel.optionsDialogButton
            label.text = optionsDialogButton.title
            // Each bind replaces the previous listener, so a recycled row always fires the action
            // of the item it currently shows.
            itemView.setOnClickListener { actionClickListener(optionsDialogButton.action) }
        }

        companion object {
            val REGULAR_LAYOUT = R.layout.item_dialog_regular_action
            val RED_LAYOUT = R.layout.item_dialog_red_action
        }
    }
}
