/*
 * Shows panic button items in a RecyclerView, inflating a SecurityPanicButtonViewHolder per row
 * and giving every holder the same listener. Submitted lists are diffed with DiffUtilCallback.
 */
package com.gardatix.phoenix.security.ui.panicactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecurityPanicButtonsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onPanicButtonClickListener: OnPanicButtonClickListener
) : ListAdapter<SecurityPanicButtonViewModel, SecurityPanicButtonViewHolder>(DiffUtilCallback<SecurityPanicButtonViewModel>()) {

    init {
        // This must run before the adapter gets an observer, so it sits in init; the ids come from
        // getItemId.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityPanicButtonViewHolder {
        val view = layoutInflater.inflate(SecurityPanicButtonViewHolder.LAYOUT, parent, false)
        return SecurityPanicButtonViewHolder(view, onPanicButtonClickListener)
    }

    override fun onBindViewHolder(holder: SecurityPanicButtonViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }

    /**
     * Two items with the same panicActionId would get the same stable id, so ids must be unique
     * within a list.
     */
    override fun getItemId(position: Int): Long = getItem(position).panicActionId.toLong()

}
