/*
 * Shows a scene that has no recall feedback on a SceneTileView. render sets the text and icon
 * through the shared setTextBehavior helper, then installs a click handler that plays a check
 * animation and reports the scene with the DEFAULT state. The adapter calls clearAnimation when
 * the holder is recycled, so a running animation does not carry over to another scene.
 */
package com.gardatix.phoenix.shades.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.translations.CommonTranslations

class ShadeSceneWithoutRecallViewHolder(
    view: View,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {
    /**
     * The item view itself must be a SceneTileView, or this cast throws ClassCastException. The
     * init block reads it at once, so the cast happens when the holder is built.
     */
    private val nonRecallSceneTileView: SceneTileView by lazy { view as SceneTileView }

    init { nonRecallSceneTileView.setActivatedAnimation(R.raw.check_animation) }

    fun render(viewModel: ShadeSceneWithoutRecallViewModel, onSceneClickListener: (Int, SceneStateType) -> Unit) {
        setTextBehavior(
            nonRecallSceneTileView,
            commonTranslations,
            viewModel.roomName,
            viewModel.title,
            viewModel.imageKey
        )
        setClickBehavior(viewModel.sceneId, viewModel.isSceneActive, onSceneClickListener)
    }

    private fun setClickBehavior(
        sceneId: Int,
        isSceneActive: Boolean,
        onSceneClickListener: (Int, SceneStateType) -> Unit
    ) {
        nonRecallSceneTileView.setOnClickListener {
            // Taps that arrive while the animation is still running are ignored. Rapid tapping
            // therefore sends at most one activation per animation run.
            if (!nonRecallSceneTileView.isAnimating()) {
                nonRecallSceneTileView.startActivatedAnimation()
                onSceneClickListener(sceneId, SceneStateType.DEFAULT)
            }
        }
    }

    fun clearAnimation() {
        nonRecallSceneTileView.endContinuousAnimation()
    }
}
