/*
 * Binds one scene icon into a round grid cell: the root gets a bordered background when its icon
 * equals the current selection and a white one otherwise, and tapping the image passes the item to
 * the caller's listener.
 */
package com.gardatix.phoenix.lightscenenameandicon.ui

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.lightscenenameandicon.R
import com.gardatix.phoenix.lightscenenameandicon.model.LightingSceneIconViewModel

class LightingIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val root: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.lightSceneNameAndIcon_root) }
    private val iconView: ImageView by lazy { view.findViewById<ImageView>(R.id.lightSceneNameAndIcon_iconItem) }

    fun render(
            item: LightingSceneIconViewModel,
            currentSelection: SceneIcon,
            onItemClickListener: (LightingSceneIconViewModel) -> Unit
    ) {
        // Icons are compared by equality, so any cell whose icon matches the selection shows the
        // border.
        root.setBackgroundResource(if (item.sceneIcon == currentSelection)
            R.drawable.bg_circle_border
        else
            R.drawable.bg_circle_white
        )

        iconView.apply {
            setOnClickListener { onItemClickListener(item) }
            setImageResource(item.sceneIcon.iconId)
        }
    }
}
