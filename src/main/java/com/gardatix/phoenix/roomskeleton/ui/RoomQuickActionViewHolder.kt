/*
 * RecyclerView holder that binds a quick-action view model onto a SceneTileView. The render method
 * sets the title, the icon and an optional upper-cased subtitle, and installs a click listener.
 * The clear method blanks the tile so it can be reused. The check animation is attached once, at
 * construction.
 */
package com.gardatix.phoenix.roomskeleton.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.roomskeleton.R
import com.gardatix.phoenix.translations.CommonTranslations

class RoomQuickActionViewHolder(view: View, private val commonTranslations: CommonTranslations) :
        RecyclerView.ViewHolder(view) {

    /**
     * The cast runs on first access, which the init block triggers at once, so a view that isn't a
     * SceneTileView fails with ClassCastException while the holder is being built.
     */
    private val quickAction: SceneTileView by lazy { view as SceneTileView }

    init {
        quickAction.setActivatedAnimation(R.raw.check_animation)
    }

    fun render(viewModel: RoomQuickActionViewModel, onQuickActionClickListener: (Int) -> Unit) {
        quickAction.apply {
            isActivated = true
            setTitle(viewModel.quickActionName)
            setIcon(viewModel.quickActionIcon)
            // With a room name, the title takes one line and the upper-cased name becomes the
            // subtitle. With no room name, also is skipped, so the elvis branch gives the title
            // two lines and removes the subtitle.
            viewModel.quickActionRoomName
                    ?.also {
                        setTitleToOneLine()
                        setSubtitle(commonTranslations.toUpperCase(it))
                    }
                    ?: run {
                        setTitleToTwoLines()
                        setSubtitle(null)
                    }
            setOnClickListener {
                // A click on an inactive quick action does nothing: there is no animation and no
                // callback.
                if (viewModel.isActive) {
                    startActivatedAnimation()
                    onQuickActionClickListener.invoke(viewModel.quickActionId)
                }
            }
        }
    }

    fun clear() {
        quickAction.apply {
            setTitle("")
            setIcon(0)
            setSubtitle(null)
        }
    }
}
