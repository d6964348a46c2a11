/*
 * Binds a shade scene with a recall state to a scene tile whose activated animation is a spinner.
 * render fills the text and installs a click listener that captures this render's scene state. It
 * then starts or ends the continuous animation depending on whether that state is recalling.
 * clearAnimation lets the owner stop the continuous animation directly.
 */
package com.gardatix.phoenix.shades.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.translations.CommonTranslations

class ShadeSceneWithRecallViewHolder(view: View, private val commonTranslations: CommonTranslations) : RecyclerView.ViewHolder(view) {

    private val recallSceneTileView by lazy {
        view as SceneTileView
    }

    init {
        recallSceneTileView.apply {
            isActivated = true
            activatedAnimation = R.raw.spinner
        }
    }

    fun render(viewModel: ShadeSceneWithRecallViewModel, onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit) {
        setTextBehavior(
            recallSceneTileView,
            commonTranslations,
            viewModel.roomName,
            viewModel.title,
            viewModel.imageKey
        )
        setClickBehavior(viewModel.sceneId, viewModel.sceneState, onSceneClickListener)
        setSceneState(viewModel.sceneState)
    }

    private fun setSceneState(sceneState: SceneStateType) = with(recallSceneTileView) {

        if (sceneState.isRecalling) {
            startContinuousAnimation()
        } else {
            // A recycled holder may still be spinning from an earlier scene that was recalling, so
            // a state that is not recalling ends that animation.
            if (isAnimating()) {
                endContinuousAnimation()
            }
        }
    }

    private fun setClickBehavior(sceneId: Int, sceneState: SceneStateType, onSceneClickListener: (Int, SceneStateType) -> Unit) = with(recallSceneTileView) {
        setOnClickListener {
            if (sceneState.isActive) {
                // start animation
                startActivatedAnimation()

            }
            // The callback always receives the state captured at bind time, whether or not the
            // activated animation ran.
            onSceneClickListener.invoke(sceneId, sceneState)
        }
    }

    fun clearAnimation() {
        recallSceneTileView.endContinuousAnimation()
    }
}
