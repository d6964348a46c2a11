/*
 * Renders the submitted AccountViewModel list. Each new holder gets a freshly inflated item layout
 * and the shared listener, and each bind passes the item at that position to render.
 */
package com.gardatix.phoenix.addaccount.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.gardatix.phoenix.coreui.util.DiffUtilCallback

class AddAccountAdapter(
        private val layoutInflater: LayoutInflater,
        private val addAccountListener: AddAccountListener
) : ListAdapter<AccountViewModel, AccountViewHolder>(DiffUtilCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        // Inflating against the parent gives the view its layout params, and false leaves
        // attaching it to the RecyclerView.
        return layoutInflater.inflate(AccountViewHolder.LAYOUT, parent, false).run {
            AccountViewHolder(this, addAccountListener)
        }
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        val viewModel = getItem(position) as AccountViewModel

        holder.render(viewModel)
    }
}
