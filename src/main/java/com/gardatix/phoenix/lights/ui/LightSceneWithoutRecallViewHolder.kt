/*
 * Binds one scene tile for a scene that reports whether it is active but not whether it is
 * recalling. The tile gets a check animation as its activated animation, and render sets its text
 * and click handler. A tap plays that animation and recalls the scene. The adapter calls
 * clearAnimation when the holder is recycled.
 */
package com.gardatix.phoenix.lights.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.model.LightSceneWithoutRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class LightSceneWithoutRecallViewHolder(
    view: View,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {

    private val nonRecallSceneTileView: SceneTileView by lazy {
        view as SceneTileView
    }

    init {
        nonRecallSceneTileView.apply {
            setActivatedAnimation(R.raw.check_animation)
        }
    }

    fun render(
        viewModel: LightSceneWithoutRecallViewModel,
        onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit
    ) {
        nonRecallSceneTileView.setTextBehavior(commonTranslations, viewModel.roomName, viewModel.title, viewModel.imageKey)
        setClickBehavior(viewModel.sceneId, viewModel.isSceneActive, onSceneClickListener)
    }

    private fun setClickBehavior(
        sceneId: Int,
        isSceneActive: Boolean,
        onSceneClickListener: (sceneId: Int, sceneState: SceneStateType) -> Unit
    ) {
        nonRecallSceneTileView.setOnClickListener {
            // Taps while the check animation is still running are dropped, so a quick double tap
            // sends the recall once.
            if (!nonRecallSceneTileView.isAnimating()) {
                nonRecallSceneTileView.startActivatedAnimation()
                // This tile reports no recall state, so the listener always gets
                // SceneStateType.DEFAULT.
                onSceneClickListener.invoke(sceneId, SceneStateType.DEFAULT)
            }
        }
    }

    fun clearAnimation() {
        nonRecallSceneTileView.endContinuousAnimation()
    }
}
