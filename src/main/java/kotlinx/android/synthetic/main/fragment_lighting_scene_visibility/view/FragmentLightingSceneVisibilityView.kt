/*
 * Exposes views of one layout as View extension properties, so any view whose subtree holds these
 * ids can be the receiver; each read runs findViewById again and returns null when no view has the
 * id.
 */
package kotlinx.android.synthetic.main.fragment_lighting_scene_visibility.view

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.lightscenevisibility.R

// Views of layout/fragment_lighting_scene_visibility.xml, looked up under the given view.

val View.lightSceneVisibility_title get() = findViewById<TitleSubtitleView>(R.id.lightSceneVisibility_title)

val View.lightSceneVisibility_spinner get() = findViewById<ProgressBar>(R.id.lightSceneVisibility_spinner)

val View.lightSceneVisibility_roomsRecyclerView get() = findViewById<RecyclerView>(R.id.lightSceneVisibility_roomsRecyclerView)
