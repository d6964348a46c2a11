/*
 * Binds a recallable scene to a SceneTileView whose activated animation is a spinner. render sets
 * the texts and installs a click handler that captures the bound sceneState. It then starts or
 * stops a continuous animation to match that state. clearAnimation lets the adapter stop the
 * animation when the view is recycled.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class MultipleDisplaySceneWithRecallViewHolder(view: View,
                                               private val commonTranslations: CommonTranslations)
    : RecyclerView.ViewHolder(view) {

    private val recallSceneTileView by lazy { view as SceneTileView }

    init {
        recallSceneTileView.isActivated = true
        recallSceneTileView.setActivatedAnimation(R.raw.spinner)
    }

    fun render(viewModel: MultipleDisplaySceneWithRecallViewModel,
               onSceneClickListener: (Int, SceneStateType) -> Unit) {
        recallSceneTileView.setTextBehavior(commonTranslations, viewModel.roomName, viewModel.title, viewModel.imageKey)
        recallSceneTileView.setClickBehavior(viewModel.sceneId, viewModel.sceneState, onSceneClickListener)
        recallSceneTileView.setSceneState(viewModel.sceneState)
    }

    private fun SceneTileView.setSceneState(sceneState: SceneStateType) {
        // A recalling state starts the continuous animation. Otherwise the animation is ended only
        // if the tile is animating, so idle tiles are left alone.
        if (sceneState.isRecalling) {
            startContinuousAnimation()
        } else if (isAnimating()) {
            endContinuousAnimation()
        }
    }

    private fun SceneTileView.setClickBehavior(sceneId: Int,
                                               sceneState: SceneStateType,
                                               onSceneClickListener: (Int, SceneStateType) -> Unit) {
        // The handler reports the state captured at bind time until the next render replaces it.
        // The activated animation plays only for active states, but every click is reported, even
        // one that lands during an animation.
        setOnClickListener {
            if (sceneState.isActive) startActivatedAnimation()
            onSceneClickListener(sceneId, sceneState)
        }
    }

    fun clearAnimation() {
        recallSceneTileView.endContinuousAnimation()
    }
}
