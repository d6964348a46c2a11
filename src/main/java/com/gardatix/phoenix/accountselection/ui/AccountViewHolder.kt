/*
 * Binds one account row: its name, an active marker, and a tap that passes the source and account
 * ids to the selection listener.
 */
package com.gardatix.phoenix.accountselection.ui

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.accountselection.R
import com.gardatix.phoenix.extensions.show

class AccountViewHolder(private val view: View,
                        private val accountSelectionListener: AccountSelectionListener) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_account
    }

    /**
     * The lazy lookups run findViewById once, on the first render, and then reuse the views they
     * found.
     */
    private val titleSubtitle: TitleSubtitleView by lazy { view.findViewById<TitleSubtitleView>(R.id.account_titleSubtitle) }
    private val activeIcon: ImageView by lazy { view.findViewById<ImageView>(R.id.account_activeIcon) }

    fun render(viewModel: AccountViewModel) {
        titleSubtitle.setTitle(viewModel.name)
        activeIcon.show(viewModel.isActive)

        // This is set again on every render, so a recycled row reports the account it currently
        // shows.
        view.setOnClickListener { accountSelectionListener.selectAccount(viewModel.sourceId, viewModel.accountId)}
    }
}
