/*
 * Binds a scene without state feedback to a SceneTileView. Construction marks the tile activated
 * and loads the check animation. render sets the texts and installs a click handler. Each accepted
 * click plays that animation and reports the scene with DEFAULT state.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneNoFeedbackViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class MultipleDisplaySceneNoFeedbackViewHolder(view: View,
                                               private val commonTranslations: CommonTranslations)
    : RecyclerView.ViewHolder(view) {

    /**
     * Lazy cast of the holder's root view, but init reads it at once, so a root that is not a
     * SceneTileView fails with ClassCastException during construction.
     */
    private val noFeedbackSceneTileView by lazy { view as SceneTileView }

    init {
        noFeedbackSceneTileView.isActivated = true
        noFeedbackSceneTileView.setActivatedAnimation(R.raw.check_animation)
    }

    fun render(viewModel: MultipleDisplaySceneNoFeedbackViewModel,
               onSceneClickListener: (Int, SceneStateType) -> Unit) {
        noFeedbackSceneTileView.setTextBehavior(commonTranslations, viewModel.roomName, viewModel.title, viewModel.imageKey)
        noFeedbackSceneTileView.setClickBehavior(viewModel.sceneId, onSceneClickListener)
    }

    private fun SceneTileView.setClickBehavior(sceneId: Int, onSceneClickListener: (Int, SceneStateType) -> Unit) {
        setOnClickListener {
            // Clicks that arrive while an animation runs are dropped, so rapid taps report the
            // scene only once per animation.
            if (!isAnimating()) {
                startActivatedAnimation()
                onSceneClickListener(sceneId, SceneStateType.DEFAULT)
            }
        }
    }
}
