/*
 * Binds a scene without recall to a SceneTileView with the check animation; unlike the other two
 * holders it does not mark the tile activated. render sets the texts and a click handler that
 * plays the animation and reports the scene with DEFAULT state. Clicks made while the tile is
 * animating are ignored.
 */
package com.gardatix.phoenix.multipledisplays.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneWithoutRecallViewModel
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.translations.CommonTranslations

class MultipleDisplaySceneWithoutRecallViewHolder(view: View,
                                                  private val commonTranslations: CommonTranslations)
    : RecyclerView.ViewHolder(view) {

    private val nonRecallSceneTileView by lazy { view as SceneTileView }

    init {
        nonRecallSceneTileView.setActivatedAnimation(R.raw.check_animation)
    }

    fun render(viewModel: MultipleDisplaySceneWithoutRecallViewModel,
               onSceneClickListener: (Int, SceneStateType) -> Unit) {
        nonRecallSceneTileView.setTextBehavior(commonTranslations, viewModel.roomName, viewModel.title, viewModel.imageKey)
        nonRecallSceneTileView.setClickBehavior(viewModel.sceneId, viewModel.isSceneActive, onSceneClickListener)
    }

    private fun SceneTileView.setClickBehavior(sceneId: Int,
                                               isSceneActive: Boolean,
                                               onSceneClickListener: (Int, SceneStateType) -> Unit) {
        setOnClickListener {
            if (!isAnimating()) {
                startActivatedAnimation()
                onSceneClickListener(sceneId, SceneStateType.DEFAULT)
            }
        }
    }

    /**
     * The adapter calls this on recycle so that a running continuous animation does not carry over
     * to the next scene bound to this view.
     */
    fun clearAnimation() {
        nonRecallSceneTileView.endContinuousAnimation()
    }
}
