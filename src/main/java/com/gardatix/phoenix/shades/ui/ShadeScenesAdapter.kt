/*
 * Shows a list of ShadeSceneViewModel items and picks one of three holder kinds from each item's
 * concrete subtype. getItemViewType maps the subtype to an ItemViewType id, and onCreateViewHolder
 * builds the matching holder from the shared item_scene layout. onBindViewHolder then casts the
 * holder back and renders the item with the shared click callback. Item ids come from sceneId, and
 * holders that animate have their animation stopped when recycled.
 */
package com.gardatix.phoenix.shades.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.translations.CommonTranslations

class ShadeScenesAdapter constructor(
    private val layoutInflater: LayoutInflater,
    private val onShadeSceneClickListener: (Int, SceneStateType) -> Unit,
    private val commonTranslations: CommonTranslations
) : ListAdapter<ShadeSceneViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {
    init {
        // Stable ids must be turned on before any observer is registered, which is why this call
        // sits in init. The ids come from getItemId, so scene ids should be unique within the
        // list.
        setHasStableIds(true)
    }

    /**
     * getItemViewType returns these ids and onCreateViewHolder matches on them, so both places
     * must change together.
     */
    enum class ItemViewType(val id: Int) {
        RECALLING_SCENE(0),
        NON_RECALLING_SCENE(1),
        NO_FEEDBACK_SCENE(2)
    }

    /**
     * Any view type outside the three ids throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ItemViewType.RECALLING_SCENE.id -> {
                val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
                ShadeSceneWithRecallViewHolder(view, commonTranslations)
            }
            ItemViewType.NON_RECALLING_SCENE.id -> {
                val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
                ShadeSceneWithoutRecallViewHolder(view, commonTranslations)
            }
            ItemViewType.NO_FEEDBACK_SCENE.id -> {
                val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
                ShadeSceneNoFeedbackViewHolder(view, commonTranslations)
            }
            else -> throw IllegalArgumentException("Wrong view type -> $viewType")
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts depend on getItemViewType having chosen the holder for the same subtype at
        // this position. A mismatch would throw ClassCastException.
        when (item) {
            is ShadeSceneWithRecallViewModel -> {
                (holder as ShadeSceneWithRecallViewHolder).render(item, onShadeSceneClickListener)
            }
            is ShadeSceneWithoutRecallViewModel -> {
                (holder as ShadeSceneWithoutRecallViewHolder).render(item, onShadeSceneClickListener)
            }
            is ShadeSceneNoFeedbackViewModel -> {
                (holder as ShadeSceneNoFeedbackViewHolder).render(item, onShadeSceneClickListener)
            }
            else -> throw IllegalArgumentException("Wrong view holder type -> $holder")
        }
    }

    /**
     * For example, sceneId 42 gives item id 42L.
     */
    override fun getItemId(position: Int): Long = getItem(position).sceneId.toLong()

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is ShadeSceneWithRecallViewModel -> ItemViewType.RECALLING_SCENE.id
        is ShadeSceneWithoutRecallViewModel -> ItemViewType.NON_RECALLING_SCENE.id
        is ShadeSceneNoFeedbackViewModel -> ItemViewType.NO_FEEDBACK_SCENE.id
        else -> throw IllegalArgumentException(
            "Wrong item view type on position $position: ${getItem(position)}"
        )
    }

    /**
     * Only the two holder kinds that run animations are cleared. The no-feedback holder is left as
     * it is.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ShadeSceneWithoutRecallViewHolder) {
            holder.clearAnimation()
        }
        if (holder is ShadeSceneWithRecallViewHolder) {
            holder.clearAnimation()
        }
    }
}

/**
 * With a room name, the title is limited to one line and the subtitle shows the upper-cased room
 * name. Without one, the title gets two lines and the subtitle is cleared, so a recycled tile does
 * not keep an earlier room name.
 */
fun setTextBehavior(sceneTileView: SceneTileView, commonTranslations: CommonTranslations, roomName: String?, title: String, imageKey: Int) {
    if (roomName != null) {
        sceneTileView.setTitleToOneLine()
        sceneTileView.setSubtitle(commonTranslations.toUpperCase(roomName))
    } else {
        sceneTileView.setTitleToTwoLines()
        sceneTileView.setSubtitle(null)
    }
    sceneTileView.setTitle(title)
    sceneTileView.setIcon(imageKey)
}
