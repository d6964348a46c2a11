/*
 * Binds one panic action item to a SceneTileView and reports holds on it. The touch listener is
 * installed once, in the constructor. Each render call swaps in the current item, so a hold on a
 * recycled view reports the item that was bound last.
 */
package com.gardatix.phoenix.security.ui.panicactions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.security.R

class SecurityPanicActionViewHolder(
    view: View,
    listener: OnPanicActionClickListener
) : RecyclerView.ViewHolder(view) {
    companion object {
        val LAYOUT: Int = R.layout.item_panic_action
    }

    private lateinit var viewModel: SecurityPanicActionViewModel
    /**
     * The inflated root must be a SceneTileView; the first access happens in init, so a different
     * layout root fails at construction.
     */
    private val sceneTileView: SceneTileView by lazy { itemView as SceneTileView }

    init {
        sceneTileView.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHold() {
                // Reads the lateinit viewModel, so render must run before any hold can arrive, or
                // the access throws.
                listener.onPanicActionLongTouchDown(viewModel.panicActionId, viewModel.panicActionType)
                sceneTileView.startActivatedAnimation()
            }
        }, clickThreshold = 1000L)
    }

    fun render(securityPanicActionViewModel: SecurityPanicActionViewModel) {
        viewModel = securityPanicActionViewModel
        sceneTileView.setIcon(securityPanicActionViewModel.panicActionIcon)
        sceneTileView.setTitle(securityPanicActionViewModel.panicActionText)
    }
}
