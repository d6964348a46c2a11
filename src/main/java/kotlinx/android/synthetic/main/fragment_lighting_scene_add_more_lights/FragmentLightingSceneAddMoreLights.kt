/*
 * Exposes views of one layout as Fragment extension properties; each read calls requireView() and
 * then findViewById, so nothing is cached and every access walks the view tree again.
 */
package kotlinx.android.synthetic.main.fragment_lighting_scene_add_more_lights

import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.lightsceneaddmorelights.R

// Views of layout/fragment_lighting_scene_add_more_lights.xml, looked up on the fragment's view.

val Fragment.addMoreLights_backButton get() = requireView().findViewById<ImageView>(R.id.addMoreLights_backButton)

/**
 * Typed as the app's TitleSubtitleView, so callers reach its own members without a cast.
 */
val Fragment.addMoreLights_title get() = requireView().findViewById<TitleSubtitleView>(R.id.addMoreLights_title)

val Fragment.addMoreLights_spinner get() = requireView().findViewById<ProgressBar>(R.id.addMoreLights_spinner)

val Fragment.addMoreLights_roomsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.addMoreLights_roomsRecyclerView)
