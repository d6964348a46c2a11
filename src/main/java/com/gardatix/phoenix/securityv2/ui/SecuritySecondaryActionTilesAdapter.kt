package com.gardatix.phoenix.securityv2.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.securitylib.ui.SecurityActionViewModel

/**
 * Adapter for tiles used in Security screen.
 */
class SecuritySecondaryActionTilesAdapter(
        private val layoutInflater: LayoutInflater,
        private val securitySecondaryActionHoldCompletionListener: (tileIndex: Int, actionName: String, requiresPasscode: Boolean, animationView: ActionTileView?) -> Unit
) : ListAdapter<SecurityActionViewModel, RecyclerView.ViewHolder>(
        DiffUtilCallback<SecurityActionViewModel>()
) {
    /**
     * Every tile shares the hold listener passed to the adapter's constructor. That listener
     * receives viewModel.id as tileIndex, not the adapter position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SecuritySecondaryActionTileViewHolder {
        // attachToRoot is false, so RecyclerView attaches the view itself.
        val itemView = layoutInflater.inflate(SecuritySecondaryActionTileViewHolder.LAYOUT, parent, false)
        return SecuritySecondaryActionTileViewHolder(
                itemView,
                securitySecondaryActionHoldCompletionListener
        )
    }

    /**
     * The cast is valid because onCreateViewHolder always builds a
     * SecuritySecondaryActionTileViewHolder. render reads the current item again, so a rebind
     * after a diff update uses the new name, icon and hold time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SecuritySecondaryActionTileViewHolder).render(
                viewModel = getItem(position)
        )
    }
}
