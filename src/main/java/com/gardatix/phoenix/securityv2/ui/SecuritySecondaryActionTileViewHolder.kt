/*
 * Binds one secondary action tile. render sets the title and icon on the item view and installs a
 * touch listener, passing holdTime as clickThreshold. When the listener's onHold fires, it calls
 * clickActionCommand with the model's id, name, passcode flag and the tile view.
 */
package com.gardatix.phoenix.securityv2.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.securitylib.ui.SecurityActionViewModel
import com.gardatix.phoenix.securityv2.R

class SecuritySecondaryActionTileViewHolder(
        view: View,
        private val clickActionCommand: (tileIndex: Int, actionName: String, requiresPasscode: Boolean, animationView: ActionTileView?) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The lazy cast throws ClassCastException on the first render if the layout root is not an
     * ActionTileView.
     */
    private val sceneTileView by lazy { itemView as ActionTileView }

    companion object {
        val LAYOUT = R.layout.item_security_v2_action_tile
    }

    fun render(viewModel: SecurityActionViewModel) {
        sceneTileView.setTitle(viewModel.name)
        sceneTileView.setIcon(viewModel.iconId)
        itemView.setSimpleOnTouchListener(object :
                SimpleOnTouchListenerAdapter() {
            override fun onHold() {
                clickActionCommand(viewModel.id, viewModel.name, viewModel.requiresPasscode, sceneTileView)
            }
        }, clickThreshold = viewModel.holdTime.toLong())

    }
}
