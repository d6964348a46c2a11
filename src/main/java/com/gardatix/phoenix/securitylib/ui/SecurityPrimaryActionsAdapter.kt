/*
 * Lists the primary security actions as hold buttons, diffing submitted lists through
 * DiffUtilCallback. Each created holder gets the shared inflater's layout, the completion callback
 * and the context. Binding only hands the item at that position to render.
 */
package com.gardatix.phoenix.securitylib.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecurityPrimaryActionsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onHoldCompletion: (armingModeId: Int, armingModeTitle: String, requiresPasscode: Boolean) -> Unit,
    private val context: Context
) : ListAdapter<SecurityActionViewModel, SecurityPrimaryActionViewHolder>(DiffUtilCallback()) {

    init {
        // Stable ids require each item's id to be unique in the list, because getItemId reuses it
        // directly.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityPrimaryActionViewHolder =
        SecurityPrimaryActionViewHolder(
            layoutInflater.inflate(
                SecurityPrimaryActionViewHolder.LAYOUT,
                parent,
                false
            ), onHoldCompletion, context
        )

    override fun onBindViewHolder(holder: SecurityPrimaryActionViewHolder, position: Int) {
        holder.render(getItem(position))
    }

    /**
     * Widens the model's Int id to the Long that RecyclerView expects.
     */
    override fun getItemId(position: Int): Long = getItem(position).id.toLong()
}
