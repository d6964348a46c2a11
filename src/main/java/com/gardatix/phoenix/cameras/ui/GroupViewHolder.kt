/*
 * Binds a GroupViewModel to a group header row built from either of two layouts. A tap anywhere on
 * the row is reported to an optional callback together with the bound model.
 */
package com.gardatix.phoenix.cameras.ui

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.cameras.R

class GroupViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val UNCLICKABLE_LAYOUT = R.layout.item_camera_group
        val CLICKABLE_LAYOUT = R.layout.item_camera_group_click_label
    }

    private val title: TextView by lazy { view.findViewById<TextView>(R.id.itemCameraGroup_groupName) }

    fun render(
        groupViewModel: GroupViewModel,
        onRoomGroupClickListener: ((GroupViewModel) -> Unit)?,
        isClickable: Boolean
    ) {
        if (isClickable) {
            // The selected or disabled style is applied only for clickable rows with a non-null
            // isSelected; otherwise the view keeps its current text appearance.
            groupViewModel.isSelected?.let {
                TextViewCompat.setTextAppearance(title, if (it) R.style.TextH3 else R.style.TextH3Disabled)
            }
        }
        title.text = groupViewModel.group
        // This listener is set even when isClickable is false.
        view.setOnClickListener {
            onRoomGroupClickListener?.invoke(groupViewModel)
        }
    }

}
