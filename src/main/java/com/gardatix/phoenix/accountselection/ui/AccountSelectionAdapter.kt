/*
 * Supplies AccountViewModel rows to a RecyclerView: ListAdapter diffs each submitted list, and
 * every row holder is created with the same listener and renders the item at its position.
 */
package com.gardatix.phoenix.accountselection.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class AccountSelectionAdapter(
    private val layoutInflater: LayoutInflater,
    private val accountSelectionListener: AccountSelectionListener
) : ListAdapter<AccountViewModel, AccountViewHolder>(DiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return AccountViewHolder(
            layoutInflater.inflate(AccountViewHolder.LAYOUT, parent, false),
            accountSelectionListener
        )
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        holder.render(getItem(position))
    }

}
