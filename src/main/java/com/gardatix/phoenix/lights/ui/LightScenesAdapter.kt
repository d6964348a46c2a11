/*
 * Shows a room's light scenes as tiles, picking one of three holders by the class of each scene
 * model. getItemViewType maps the model class to an ItemViewType id, onCreateViewHolder builds the
 * matching holder from the shared item_scene layout, and onBindViewHolder casts the holder back to
 * that type and renders it with the click callback. Item ids are the scene ids, and recycled
 * holders have their tile animations ended. A SceneTileView extension sets a tile's title,
 * subtitle and icon.
 */
package com.gardatix.phoenix.lights.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.model.LightSceneNoFeedbackViewModel
import com.gardatix.phoenix.lights.model.LightSceneViewModel
import com.gardatix.phoenix.lights.model.LightSceneWithRecallViewModel
import com.gardatix.phoenix.lights.model.LightSceneWithoutRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class LightScenesAdapter(
    private val layoutInflater: LayoutInflater,
    private val onItemClickListener: (Int, SceneStateType) -> Unit,
    private val commonTranslations: CommonTranslations
) : ListAdapter<LightSceneViewModel, RecyclerView.ViewHolder>(DiffUtilCallback()) {

    init {
        // With stable ids on, RecyclerView expects each scene id to appear at most once in the
        // submitted list.
        setHasStableIds(true)
    }

    /**
     * All three holders inflate the same layout and differ only in how they animate and handle
     * taps.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ItemViewType.RECALLING_SCENE.id -> LightSceneWithRecallViewHolder(
                layoutInflater.inflate(R.layout.item_scene, parent, false),
                commonTranslations
            )
            ItemViewType.NON_RECALLING_SCENE.id -> LightSceneWithoutRecallViewHolder(
                layoutInflater.inflate(R.layout.item_scene, parent, false),
                commonTranslations
            )
            ItemViewType.NO_FEEDBACK_SCENE.id -> LightSceneNoFeedbackViewHolder(
                layoutInflater.inflate(R.layout.item_scene, parent, false),
                commonTranslations
            )
            else -> throw IllegalArgumentException("Wrong view type -> $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast cannot fail as long as getItemViewType picked the holder from the same model
        // class.
        when (item) {
            is LightSceneWithRecallViewModel -> with(holder as LightSceneWithRecallViewHolder) {
                render(item, onItemClickListener)
            }
            is LightSceneWithoutRecallViewModel -> with(holder as LightSceneWithoutRecallViewHolder) {
                render(item, onItemClickListener)
            }
            is LightSceneNoFeedbackViewModel -> with(holder as LightSceneNoFeedbackViewHolder) {
                render(item, onItemClickListener)
            }
            else -> throw IllegalArgumentException("Wrong view holder type -> $holder")
        }
    }

    /**
     * The scene id becomes the item id, for example scene 12 gets id 12L.
     */
    override fun getItemId(position: Int): Long = getItem(position).sceneId.toLong()

    /**
     * The inner when turns the model class into an enum value, and the outer when turns that into
     * its id. For example, a LightSceneWithoutRecallViewModel gives NON_RECALLING_SCENE and then
     * 1, which onCreateViewHolder turns into a LightSceneWithoutRecallViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (when (getItem(position)) {
            is LightSceneWithRecallViewModel -> ItemViewType.RECALLING_SCENE
            is LightSceneWithoutRecallViewModel -> ItemViewType.NON_RECALLING_SCENE
            is LightSceneNoFeedbackViewModel -> ItemViewType.NO_FEEDBACK_SCENE
            else -> throw IllegalArgumentException("Wrong item view type on position ${position}: ${getItem(position)}")
        }) {
            ItemViewType.RECALLING_SCENE -> ItemViewType.RECALLING_SCENE.id
            ItemViewType.NON_RECALLING_SCENE -> ItemViewType.NON_RECALLING_SCENE.id
            ItemViewType.NO_FEEDBACK_SCENE -> ItemViewType.NO_FEEDBACK_SCENE.id
        }

    /**
     * These ids are the view type numbers, so each must stay distinct.
     */
    enum class ItemViewType(val id: Int) {
        RECALLING_SCENE(0),
        NON_RECALLING_SCENE(1),
        NO_FEEDBACK_SCENE(2)
    }

    /**
     * Recycling ends the continuous animation on holders of the two animated types, so a reused
     * tile does not keep spinning for another scene.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is LightSceneWithoutRecallViewHolder) {
            holder.clearAnimation()
        }
        if (holder is LightSceneWithRecallViewHolder) {
            holder.clearAnimation()
        }
    }
}

/**
 * A tile with a room name gets a one-line title above the upper-cased room name. For example,
 * roomName "Kitchen" gives the subtitle "KITCHEN". Without a room name the title gets two lines,
 * and the subtitle is set to null so a recycled tile drops any old one.
 */
fun SceneTileView.setTextBehavior(commonTranslations: CommonTranslations, roomName: String?, title: String, imageKey: Int) {
    with(this) {
        if (roomName != null) {
            setTitleToOneLine()
            setSubtitle(commonTranslations.toUpperCase(roomName))
        } else {
            setTitleToTwoLines()
            setSubtitle(null)
        }
        setTitle(title)
        setIcon(imageKey)
    }
}
