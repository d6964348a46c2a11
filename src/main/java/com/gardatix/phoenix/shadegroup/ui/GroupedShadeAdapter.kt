/*
 * Feeds a list of GroupedShadeViewModel items to a RecyclerView. Each new row inflates the
 * grouped-shade layout and gets a holder that shares the adapter's resources and translations.
 * Binding hands the item at a position to that holder's render.
 */
package com.gardatix.phoenix.shadegroup.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.shadegroup.translations.ShadeGroupTranslations

class GroupedShadeAdapter(
    private val layoutInflater: LayoutInflater,
    private val commonResources: CommonResources,
    private val shadeGroupTranslations: ShadeGroupTranslations
) : ListAdapter<GroupedShadeViewModel, GroupedShadeViewHolder>(DiffUtilCallback<GroupedShadeViewModel>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupedShadeViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = layoutInflater.inflate(GroupedShadeViewHolder.LAYOUT, parent, false)
        return GroupedShadeViewHolder(view, commonResources, shadeGroupTranslations)
    }

    override fun onBindViewHolder(holder: GroupedShadeViewHolder, position: Int) = holder.render(getItem(position))
}
