/*
 * Turns a list of security-system view models into rows. ListAdapter diffs each submitted list
 * with DiffUtilCallback, and every bound holder gets the same click callback, which takes an item
 * id.
 */
package com.gardatix.phoenix.securitysystems.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class SecuritySystemsAdapter(private val layoutInflater: LayoutInflater,
                             private val onSecuritySystemClickListener: (Int) -> Unit) :
        ListAdapter<SecuritySystemsViewModel, SecuritySystemViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecuritySystemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = layoutInflater.inflate(SecuritySystemViewHolder.LAYOUT, parent, false)
        return SecuritySystemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SecuritySystemViewHolder, position: Int) {
        holder.render(getItem(position), onSecuritySystemClickListener)
    }
}
