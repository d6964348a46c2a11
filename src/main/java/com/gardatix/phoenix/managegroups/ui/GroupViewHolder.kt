/*
 * Binds a media group row. A tap on the row flips the checkbox, and each checked change reports
 * select or unselect by the group's id. The arrow toggle asks the listener to expand or collapse
 * by mediaGroupId. Listeners are attached first, and then the view model's state is applied.
 */
package com.gardatix.phoenix.managegroups.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.managegroups.R

class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_manage_groups_group
    }

    private val toggle by lazy { itemView.findViewById<ImageView>(R.id.managegroups_group_toggle) }
    private val titleTextView by lazy { itemView.findViewById<TextView>(R.id.managegroups_group_title) }
    private val checkbox by lazy { itemView.findViewById<BetterCheckBox>(R.id.managegroups_group_checkbox) }

    fun render(groupViewModel: ManageGroupsViewModel.GroupViewModel, listener: ManageGroupsListener) {
        // The whole row acts as a larger target for the checkbox. Setting isChecked here goes
        // through the checked-change listener below.
        itemView.setOnClickListener { checkbox.isChecked = !checkbox.isChecked }
        toggle.setOnClickListener {
            // Decides from the view model captured at bind time, so the row must be rebound after
            // it expands or collapses.
            if (groupViewModel.isExpanded) {
                listener.collapse(groupViewModel.mediaGroupId)
            } else {
                listener.expand(groupViewModel.mediaGroupId)
            }
        }

        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                listener.select(groupViewModel.id)
            } else {
                listener.unselect(groupViewModel.id)
            }
        }

        // Animates the arrow to 90 degrees when expanded and back to 0 when collapsed.
        toggle.animate().rotation(if (groupViewModel.isExpanded) 90f else 0f)

        checkbox.setIsCheckedSilently(groupViewModel.isChecked)
        titleTextView.text = groupViewModel.title
        // Both the row and the checkbox follow isEnabled, so a disabled row does not toggle the
        // selection.
        checkbox.isEnabled = groupViewModel.isEnabled
        itemView.isEnabled = groupViewModel.isEnabled
    }
}
