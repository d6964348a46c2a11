/*
 * Binds a shade scene that has no state to a scene tile that plays a one-shot check animation when
 * tapped. The constructor marks the tile activated and sets that animation. render then fills the
 * text through setTextBehavior. It also installs a click listener that reports the scene id with
 * the DEFAULT state.
 */
package com.gardatix.phoenix.shades.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.translations.CommonTranslations

class ShadeSceneNoFeedbackViewHolder(view: View, private val commonTranslations: CommonTranslations) : RecyclerView.ViewHolder(view) {

    private val noFeedbackSceneTileView by lazy {
        view as SceneTileView
    }

    init {
        noFeedbackSceneTileView.apply {
            isActivated = true
            activatedAnimation = R.raw.check_animation
        }
    }

    fun render(viewModel: ShadeSceneNoFeedbackViewModel, onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit) {
        setTextBehavior(
            noFeedbackSceneTileView,
            commonTranslations,
            viewModel.roomName,
            viewModel.title,
            viewModel.imageKey
        )
        setClickBehavior(viewModel.sceneId, onSceneClickListener)
    }

    private fun setClickBehavior(sceneId: Int, onSceneClickListener: (Int, SceneStateType) -> Unit) = with(noFeedbackSceneTileView) {
        setOnClickListener {
            // Taps are ignored while the animation runs, so the scene is not reported again before
            // it finishes.
            if (isAnimating()) return@setOnClickListener

            // start animation
            startActivatedAnimation()

            onSceneClickListener.invoke(sceneId, SceneStateType.DEFAULT)
        }
    }
}
