/*
 * Binds a scene tile for a no-feedback scene in a recycler list. At construction the tile is set
 * to the activated state and given its check animation. Each render sets the tile's texts and
 * replaces the click handler for the scene. A click plays the animation and reports the scene id
 * with the default state.
 */
package com.gardatix.phoenix.lights.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.model.LightSceneNoFeedbackViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

internal class LightSceneNoFeedbackViewHolder(
    view: View,
    private val commonTranslations: CommonTranslations
) : RecyclerView.ViewHolder(view) {

    /**
     * The cast throws ClassCastException on first access if the item view is not a SceneTileView,
     * and the init block makes that first access.
     */
    private val noFeedbackSceneTileView by lazy { view as SceneTileView }

    init {
        noFeedbackSceneTileView.isActivated = true
        noFeedbackSceneTileView.setActivatedAnimation(R.raw.check_animation)
    }

    fun render(
        viewModel: LightSceneNoFeedbackViewModel,
        onSceneClickListener: (Int, SceneStateType) -> Unit
    ) {
        noFeedbackSceneTileView.run {
            setTextBehavior(
                commonTranslations,
                viewModel.roomName,
                viewModel.title,
                viewModel.imageKey
            )
            setClickBehavior(
                sceneId = viewModel.sceneId,
                onSceneClickListener = onSceneClickListener
            )
        }
    }

    private fun setClickBehavior(
        sceneId: Int,
        onSceneClickListener: (Int, SceneStateType) -> Unit
    ) {
        with(noFeedbackSceneTileView) {
            setOnClickListener {
                // Taps while the animation is running are dropped, so rapid taps report the scene
                // only once per animation.
                if (!isAnimating()) {
                    startActivatedAnimation()
                    onSceneClickListener(sceneId, SceneStateType.DEFAULT)
                }
            }
        }
    }
}
