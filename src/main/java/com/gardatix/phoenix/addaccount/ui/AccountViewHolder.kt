/*
 * Fills one account row from an AccountViewModel: it chooses the title text, sets the subtitle
 * from the sign-in state and wires the row click to the listener.
 */
package com.gardatix.phoenix.addaccount.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.addaccount.R

class AccountViewHolder(private val view: View, private val addAccountListener: AddAccountListener) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_add_account
    }

    /**
     * Looked up once, on the first render, and then reused for every later bind of this holder.
     */
    private val titleSubtitle by lazy { view.findViewById<TitleSubtitleView>(R.id.account_titleSubtitle) }

    fun render(viewModel: AccountViewModel) {
        // An empty display name falls back to the user name.
        if (viewModel.displayName.isNotEmpty()) {
            titleSubtitle.setTitle(viewModel.displayName)
        } else {
            titleSubtitle.setTitle(viewModel.userName)
        }

        // Replaced on every render because holders are recycled, so a click always reports the
        // item currently bound.
        view.setOnClickListener {
            addAccountListener.showAccountDetail(viewModel.userName, viewModel.isSignedIn)
        }

        if (viewModel.isSignedIn) {
            titleSubtitle.setSubtitle(null)
        } else {
            titleSubtitle.setSubtitle(viewModel.signInStatus)
        }
    }
}
