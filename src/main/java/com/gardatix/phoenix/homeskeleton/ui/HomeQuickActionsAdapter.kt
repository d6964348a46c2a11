/*
 * RecyclerView list adapter for home quick actions: inflates each row, binds it through the view
 * holder with the shared click callback, and clears a row when it is recycled.
 */
package com.gardatix.phoenix.homeskeleton.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.model.HomeQuickActionViewModel
import com.gardatix.phoenix.translations.CommonTranslations

internal class HomeQuickActionsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onQuickActionClickListener: (Int) -> Unit,
    private val commonTranslations: CommonTranslations
) : ListAdapter<HomeQuickActionViewModel, HomeQuickActionViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids come from getItemId, so every quick action id within one submitted list must
        // be unique.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeQuickActionViewHolder {
        val view = layoutInflater.inflate(R.layout.item_home_quick_action, parent, false)
        return HomeQuickActionViewHolder(view, commonTranslations)
    }

    override fun onBindViewHolder(holder: HomeQuickActionViewHolder, position: Int) {
        holder.render(getItem(position), onQuickActionClickListener)
    }

    override fun onViewRecycled(holder: HomeQuickActionViewHolder) {
        holder.clear()
    }

    /**
     * The Int id is widened to Long, so id 42 gives item id 42.
     */
    override fun getItemId(position: Int): Long = getItem(position).quickActionId.toLong()

}
