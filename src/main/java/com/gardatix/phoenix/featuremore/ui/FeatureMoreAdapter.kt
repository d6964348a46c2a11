/*
 * Renders a RecyclerView list of category headers, dividers and tappable actions from
 * FeatureMoreViewModel items. getItemViewType maps each item to one of the view-type constants;
 * for actions, the subtype of its FeatureMoreAction decides which. onCreateViewHolder turns that
 * constant into an inflated layout and a matching holder, and onBindViewHolder then fills the
 * holder from the same item. Every action variant shares ActionViewHolder and differs only in
 * layout. A tap hands the item's action lambda to the listener given to the adapter instead of
 * running it.
 */
package com.gardatix.phoenix.featuremore.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.featuremore.R
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction

// View Types
private const val VIEW_TYPE_CATEGORY: Int = 0
/**
 * RecyclerView pools recycled holders by these numbers, so each must stay distinct; otherwise a
 * holder inflated with one layout could be reused for a row of another.
 */
private const val VIEW_TYPE_ACTION_LEFT_ALIGNED: Int = 1
private const val VIEW_TYPE_ACTION_CENTER: Int = 2
private const val VIEW_TYPE_ACTION_CENTER_BOLD: Int = 3
private const val VIEW_TYPE_DIVIDER: Int = 4
private const val VIEW_TYPE_ACTION_LEFT_ALIGNED_DISABLED: Int = 5
private const val VIEW_TYPE_ICON: Int = 6
private const val VIEW_TYPE_ICON_RIGHT: Int = 7
private const val VIEW_TYPE_ICON_RIGHT_DISABLED: Int = 8

/**
 * Items are diffed by ListAdapter through DiffUtilCallback, so the list changes by submitting a
 * new list. actionClickListener receives the tapped action and decides whether and when to run it.
 */
class FeatureMoreAdapter(
    private val layoutInflater: LayoutInflater,
    private val actionClickListener: (action: () -> Unit) -> Unit
) : ListAdapter<FeatureMoreViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<FeatureMoreViewModel>()) {

    // region RecyclerView Methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_CATEGORY ->
                CategoryViewHolder(layoutInflater.inflate(CategoryViewHolder.LAYOUT, parent, false))
            VIEW_TYPE_ACTION_LEFT_ALIGNED ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_LEFT_ALIGNED, parent, false),
                        actionClickListener)
            VIEW_TYPE_ACTION_CENTER ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_CENTER, parent, false),
                        actionClickListener)
            VIEW_TYPE_ACTION_CENTER_BOLD ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_CENTER_BOLD, parent, false),
                        actionClickListener)
            VIEW_TYPE_DIVIDER ->
                DividerViewHolder(layoutInflater.inflate(DividerViewHolder.LAYOUT, parent, false))
            VIEW_TYPE_ACTION_LEFT_ALIGNED_DISABLED ->
                ActionViewHolder(
                    layoutInflater.inflate(ActionViewHolder.LAYOUT_LEFT_ALIGNED_DISABLED, parent, false),
                    actionClickListener
                )
            VIEW_TYPE_ICON ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_ICON, parent, false),
                    actionClickListener)
            VIEW_TYPE_ICON_RIGHT ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_ICON_RIGHT, parent, false),
                    actionClickListener)
            VIEW_TYPE_ICON_RIGHT_DISABLED ->
                ActionViewHolder(layoutInflater.inflate(ActionViewHolder.LAYOUT_ICON_RIGHT_DISABLED, parent, false),
                    actionClickListener)

            else ->
                throw IllegalArgumentException("$viewType is not supported")
        }

    /**
     * The casts hold because RecyclerView asks getItemViewType for the same position first, so the
     * holder was created for this item's class. A divider has nothing to bind, so its holder stays
     * as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).let {
            when(it){
                is FeatureMoreViewModel.CategoryViewModel -> (holder as CategoryViewHolder).render(it)
                is FeatureMoreViewModel.ActionViewModel -> (holder as ActionViewHolder).render(it)
                is FeatureMoreViewModel.DividerViewModel -> { /* Do Nothing */
                }

                else ->
                    throw IllegalArgumentException("$it is not supported")
            }
        }
    }

    /**
     * Example: an ActionViewModel whose action is a CenterBoldFeatureMoreAction gives 3, which
     * onCreateViewHolder inflates as LAYOUT_CENTER_BOLD. The inner when is an expression without
     * else, so it must cover every FeatureMoreAction subtype. A new subtype will not compile here
     * until it gets a constant, and it then also needs a matching branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).let {
            when(it){
                is FeatureMoreViewModel.CategoryViewModel -> VIEW_TYPE_CATEGORY
                is FeatureMoreViewModel.ActionViewModel -> when(it.featureMoreAction) {
                    is FeatureMoreAction.LeftFeatureMoreAction -> VIEW_TYPE_ACTION_LEFT_ALIGNED
                    is FeatureMoreAction.CenterFeatureMoreAction -> VIEW_TYPE_ACTION_CENTER
                    is FeatureMoreAction.CenterBoldFeatureMoreAction -> VIEW_TYPE_ACTION_CENTER_BOLD
                    is FeatureMoreAction.DisabledLeftFeatureMoreAction -> VIEW_TYPE_ACTION_LEFT_ALIGNED_DISABLED
                    is FeatureMoreAction.IconFeatureMoreAction -> VIEW_TYPE_ICON
                    is FeatureMoreAction.RightIconFeatureMoreAction -> VIEW_TYPE_ICON_RIGHT
                    is FeatureMoreAction.DisabledRightIconFeatureMoreAction -> VIEW_TYPE_ICON_RIGHT_DISABLED
                }
                is FeatureMoreViewModel.DividerViewModel -> VIEW_TYPE_DIVIDER

                else ->
                    throw IllegalArgumentException("$it is not supported")
            }
        }
    // endregion

    // region Private Helper Classes
    /**
     * View Holder for a Division Category
     */
    private class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Looked up on first render and cached for the life of the holder, so a recycled holder
         * skips the view lookup.
         */
        private val label: TextView
                by lazy { itemView.findViewById<TextView>(R.id.featureMore_categoryLabel) }

        fun render(viewModel: FeatureMoreViewModel.CategoryViewModel) {
            label.text = viewModel.title
        }

        companion object {
            val LAYOUT: Int = R.layout.item_feature_more_category
        }

    }

    /**
     * View Holder for a Feature More Action
     */
    class ActionViewHolder(view: View, private val actionClickListener: (() -> Unit) -> Unit) :
        RecyclerView.ViewHolder(view) {

        private val label: TextView by lazy { itemView.findViewById<TextView>(R.id.featureMore_actionLabel) }
        /**
         * Resolved only the first time an action with an iconRes is rendered; renders of actions
         * without an icon never look it up.
         */
        private val icon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.featureMore_actionIcon) }

        fun render(viewModel: FeatureMoreViewModel.ActionViewModel) {
            val action = viewModel.featureMoreAction
            label.text = action.title
            // Replaced on every bind so that a recycled view invokes the action of the item it now
            // shows, not of the one it showed before.
            itemView.setOnClickListener { actionClickListener.invoke(action.action) }
            action.iconRes?.let {
                icon.setImageResource(it)
            }
        }

        /**
         * Layout ids picked by onCreateViewHolder, one per action view type.
         */
        companion object {
            val LAYOUT_LEFT_ALIGNED: Int = R.layout.item_feature_more_action_left_aligned
            val LAYOUT_CENTER: Int = R.layout.item_feature_more_action_center
            val LAYOUT_CENTER_BOLD: Int = R.layout.item_feature_more_action_center_bold
            val LAYOUT_LEFT_ALIGNED_DISABLED: Int = R.layout.item_feature_more_action_left_aligned_disabled
            val LAYOUT_ICON: Int = R.layout.item_feature_more_action_icon
            val LAYOUT_ICON_RIGHT: Int = R.layout.item_feature_more_action_icon_right
            val LAYOUT_ICON_RIGHT_DISABLED: Int = R.layout.item_feature_more_action_icon_right_disabled
        }
    }

    /**
     * View Holder for a Division Divider
     */
    private class DividerViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * A divider holder binds nothing; only its layout is used.
         */
        companion object {
            val LAYOUT: Int = R.layout.item_feature_more_divider
        }
    }
    // endregion
}
