/*
 * Composite view exposing two scene option rows, visibility and fade time. Every constructor
 * inflates the same layout into this view, so the rows exist right after construction.
 * setOptionClickListener routes both row taps to one listener, and the two setters write row
 * subtitles. Each method looks up its child by id on every call.
 */
package com.gardatix.phoenix.lightsceneskeleton.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.lightsceneskeleton.R

class SetSceneOptionsView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.scene_options_layout, this, true)
    }

    /**
     * Unlike the other two constructors, this one requires non-null attrs.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.scene_options_layout, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.scene_options_layout, this, true)
    }

    /**
     * Calling again replaces both row handlers with ones bound to the new listener.
     */
    fun setOptionClickListener(sceneOptionClickListener: SceneOptionClickListener) {
        findViewById<LinearLayout>(R.id.option_visibility).setOnClickListener {
            sceneOptionClickListener.onSceneVisibility()
        }

        findViewById<LinearLayout>(R.id.option_fadeTime).setOnClickListener {
            sceneOptionClickListener.onSceneFadeTime()
        }
    }

    /**
     * The string, null included, goes straight to the subtitle.
     */
    fun setVisibilityDetails(visibilityDetails: String?) {
        findViewById<TitleSubtitleView>(R.id.visibilityText).subtitle = visibilityDetails
    }

    fun setFadeTimeDetails(fadeTime: String?) {
        findViewById<TitleSubtitleView>(R.id.fadeTimeText).subtitle = fadeTime
    }
}
