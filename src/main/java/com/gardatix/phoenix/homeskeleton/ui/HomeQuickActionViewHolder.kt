/*
 * Binds one quick action to a SceneTileView row: title, icon, optional room subtitle and a tap
 * handler that plays the check animation and reports the action id. render runs on each bind and
 * clear on recycle, so every field render uses is set again on each bind.
 */
package com.gardatix.phoenix.homeskeleton.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.model.HomeQuickActionViewModel
import com.gardatix.phoenix.translations.CommonTranslations

internal class HomeQuickActionViewHolder(
    view: View,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {

    /**
     * The inflated row must be a SceneTileView; the init block reads this first, so a wrong layout
     * fails with a cast error when the holder is built.
     */
    private val quickAction: SceneTileView by lazy { view as SceneTileView }

    init {
        quickAction.activatedAnimation = R.raw.check_animation
    }

    fun render(viewModel: HomeQuickActionViewModel, onQuickActionClickListener: (Int) -> Unit) {
        // Always shown as activated; clicks are only handled while the action is active.
        quickAction.isActivated = true
        quickAction.title = viewModel.quickActionName
        quickAction.icon = viewModel.quickActionIcon

        // With a room name the title is kept to one line to leave space for the upper-cased room;
        // without one it gets two lines and the subtitle is cleared, so a reused row shows no
        // stale room.
        if (viewModel.quickActionRoomName != null) {
            quickAction.setTitleToOneLine()
            quickAction.subtitle = commonTranslations.toUpperCase(viewModel.quickActionRoomName)
        } else {
            quickAction.setTitleToTwoLines()
            quickAction.subtitle = null
        }

        // The listener is replaced on every bind and captures this view model, so a tap acts on
        // the state from the last bind.
        quickAction.setOnClickListener {
            if (viewModel.isActive) {
                quickAction.startActivatedAnimation()
                onQuickActionClickListener(viewModel.quickActionId)
            }
        }
    }

    fun clear() {
        quickAction.title = ""
        quickAction.icon = 0
        quickAction.subtitle = null
    }

}
