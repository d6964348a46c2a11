/*
 * Shows scene view models in a RecyclerView and picks one of three holders by each model's
 * concrete class. getItemViewType maps each class to an ItemViewType id. onCreateViewHolder
 * inflates the same item_scene layout for every id and wraps it in the matching holder.
 * onBindViewHolder casts the holder back with the same class check, so the three must stay in
 * step. Items are diffed with DiffUtilCallback, carry stable ids from sceneId, and pass clicks to
 * onItemClickListener.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneNoFeedbackViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithRecallViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithoutRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class MultipleDisplayScenesAdapter(
        private val layoutInflater: LayoutInflater,
        private val onItemClickListener: (Int, SceneStateType) -> Unit,
        private val commonTranslations: CommonTranslations)
    : ListAdapter<MultipleDisplaySceneViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<MultipleDisplaySceneViewModel>()) {

    init {
        // Stable ids come from getItemId, so scene ids must be unique within the list; duplicates
        // would give two rows the same id.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemViewType.RECALLING_SCENE.id -> {
            val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
            MultipleDisplaySceneWithRecallViewHolder(view, commonTranslations)
        }
        ItemViewType.NON_RECALLING_SCENE.id -> {
            val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
            MultipleDisplaySceneWithoutRecallViewHolder(view, commonTranslations)
        }
        ItemViewType.NO_FEEDBACK_SCENE.id -> {
            val view = layoutInflater.inflate(R.layout.item_scene, parent, false)
            MultipleDisplaySceneNoFeedbackViewHolder(view, commonTranslations)
        }
        else -> throw IllegalArgumentException("Wrong view type -> $viewType")
    }

    /**
     * The holder cast relies on getItemViewType having chosen the holder for this same model
     * class; a mismatch throws ClassCastException before the else branch is reached.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            when (val viewModel = getItem(position)) {
                is MultipleDisplaySceneWithRecallViewModel -> (holder as MultipleDisplaySceneWithRecallViewHolder).render(viewModel, onItemClickListener)
                is MultipleDisplaySceneWithoutRecallViewModel -> (holder as MultipleDisplaySceneWithoutRecallViewHolder).render(viewModel, onItemClickListener)
                is MultipleDisplaySceneNoFeedbackViewModel -> (holder as MultipleDisplaySceneNoFeedbackViewHolder).render(viewModel, onItemClickListener)
                else -> throw IllegalArgumentException("Wrong view holder type -> $holder")
            }

    /**
     * The Int sceneId is widened to Long, so sceneId 42 gives item id 42L.
     */
    override fun getItemId(position: Int): Long = getItem(position).sceneId.toLong()

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is MultipleDisplaySceneWithRecallViewModel -> ItemViewType.RECALLING_SCENE.id
            is MultipleDisplaySceneWithoutRecallViewModel -> ItemViewType.NON_RECALLING_SCENE.id
            is MultipleDisplaySceneNoFeedbackViewModel -> ItemViewType.NO_FEEDBACK_SCENE.id
            else -> throw IllegalArgumentException("Wrong item view type on position $position: ${getItem(position)}")
        }
    }

    /**
     * Only the recall and without-recall holders have their continuous animation stopped here;
     * no-feedback holders are not touched.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MultipleDisplaySceneWithoutRecallViewHolder) {
            holder.clearAnimation()
        }
        if (holder is MultipleDisplaySceneWithRecallViewHolder){
            holder.clearAnimation()
        }
    }

    /**
     * These ids link getItemViewType to onCreateViewHolder; any other value makes
     * onCreateViewHolder throw IllegalArgumentException.
     */
    enum class ItemViewType(val id: Int) {
        RECALLING_SCENE(0),
        NON_RECALLING_SCENE(1),
        NO_FEEDBACK_SCENE(2)
    }
}
