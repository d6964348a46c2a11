/*
 * Shows panic action items in a RecyclerView, inflating a SecurityPanicActionViewHolder per row
 * and giving every holder the same listener. Submitted lists are diffed with DiffUtilCallback.
 */
package com.gardatix.phoenix.security.ui.panicactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecurityPanicActionsAdapter(
    private val layoutInflater: LayoutInflater,
    private val onPanicActionClickListener: OnPanicActionClickListener
) : ListAdapter<SecurityPanicActionViewModel, SecurityPanicActionViewHolder>(DiffUtilCallback<SecurityPanicActionViewModel>()) {

    init {
        // This must run before the adapter gets an observer, so it sits in init; the ids come from
        // getItemId.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecurityPanicActionViewHolder {
        val view = layoutInflater.inflate(SecurityPanicActionViewHolder.LAYOUT, parent, false)
        return SecurityPanicActionViewHolder(view, onPanicActionClickListener)
    }

    override fun onBindViewHolder(holder: SecurityPanicActionViewHolder, position: Int) {
        val item = getItem(position)
        holder.render(item)
    }

    /**
     * Two items with the same panicActionId would get the same stable id, so ids must be unique
     * within a list.
     */
    override fun getItemId(position: Int): Long = getItem(position).panicActionId.toLong()
}
