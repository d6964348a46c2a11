/*
 * Binds one panic button item to an ActionTileView and reports holds on it. The touch listener is
 * installed once, in the constructor. Each render call swaps in the current item, so a hold on a
 * recycled view reports the item that was bound last.
 */
package com.gardatix.phoenix.security.ui.panicactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.securityv2.R

class SecurityPanicButtonViewHolder(
    view: View, listener: OnPanicButtonClickListener
) : RecyclerView.ViewHolder(view) {
    companion object {
        val LAYOUT: Int = R.layout.item_security_v2_panic_action
    }

    private lateinit var viewModel: SecurityPanicButtonViewModel
    /**
     * The inflated root must be an ActionTileView; the first access happens in init, so a
     * different layout root fails at construction.
     */
    private val sceneTileView: ActionTileView by lazy { itemView as ActionTileView }

    init {
        sceneTileView.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHold() {
                // Reads the lateinit viewModel, so render must run before any hold can arrive, or
                // the access throws.
                listener.onPanicButtonLongTouchDown(viewModel.panicActionId, viewModel.panicActionType)
                sceneTileView.startActivatedAnimation()
            }
        }, clickThreshold = 1000L)
    }

    fun render(securityPanicButtonViewModel: SecurityPanicButtonViewModel) {
        viewModel = securityPanicButtonViewModel
        sceneTileView.setIcon(securityPanicButtonViewModel.panicActionIcon)
        sceneTileView.setTitle(securityPanicButtonViewModel.panicActionText)
    }
}
