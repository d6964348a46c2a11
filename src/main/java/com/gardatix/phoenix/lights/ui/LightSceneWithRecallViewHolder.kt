/*
 * Binds one scene tile for a scene whose recall progress is reported back. The constructor marks
 * the tile activated and gives it a spinner as its activated animation. Each render sets the
 * tile's text, its click handler and its continuous animation from the view model. The adapter
 * calls render on every bind and clearAnimation when the holder is recycled.
 */
package com.gardatix.phoenix.lights.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.model.LightSceneWithRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class LightSceneWithRecallViewHolder(
    view: View,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {

    /**
     * The cast runs on first access, which is in init, so a view that is not a SceneTileView fails
     * when the holder is built.
     */
    private val recallSceneTileView: SceneTileView by lazy {
        view as SceneTileView
    }

    init {
        recallSceneTileView.apply {
            isActivated = true
            setActivatedAnimation(R.raw.spinner)
        }
    }

    fun render(
        viewModel: LightSceneWithRecallViewModel,
        onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit
    ) {
        recallSceneTileView.setTextBehavior(commonTranslations, viewModel.roomName, viewModel.title, viewModel.imageKey)
        setClickBehavior(viewModel.sceneId, viewModel.sceneState, onSceneClickListener)
        setSceneState(viewModel.sceneState)
    }

    private fun setSceneState(sceneState: SceneStateType) {
        recallSceneTileView.apply {
            // The holder is rebound for every state change, so the spinner is stopped only when
            // the scene is no longer recalling and the tile is still animating.
            if (sceneState.isRecalling) {
                startContinuousAnimation()
            } else if (isAnimating()) {
                endContinuousAnimation()
            }
        }
    }

    private fun setClickBehavior(
        sceneId: Int,
        sceneState: SceneStateType,
        onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit
    ) {
        recallSceneTileView.setOnClickListener {
            // The activated animation plays only for a scene that was active when it was bound,
            // but the listener is called on every tap with that bound id and state.
            if (sceneState.isActive) {
                recallSceneTileView.startActivatedAnimation()
            }
            onSceneClickListener.invoke(sceneId, sceneState)
        }
    }

    fun clearAnimation() {
        recallSceneTileView.endContinuousAnimation()
    }
}
