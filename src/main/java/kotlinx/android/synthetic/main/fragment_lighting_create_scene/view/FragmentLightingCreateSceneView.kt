/*
 * Each read of these View extension getters searches the receiver and its descendants for an id
 * from com.gardatix.phoenix.lightscenecreate.R. It casts the match to the stated type and yields
 * null if the id isn't under the receiver.
 */
package kotlinx.android.synthetic.main.fragment_lighting_create_scene.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.SceneTileView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.lightscenecreate.R
import com.gardatix.phoenix.lightsceneskeleton.view.AddButtonView
import com.gardatix.phoenix.lightsceneskeleton.view.SetSceneOptionsView

// Views of layout/fragment_lighting_create_scene.xml, looked up under the given view.

val View.lightSceneCreate_closeButton get() = findViewById<ImageView>(R.id.lightSceneCreate_closeButton)

val View.lightSceneCreate_title get() = findViewById<TitleSubtitleView>(R.id.lightSceneCreate_title)

val View.lightSceneCreate_sceneTile get() = findViewById<SceneTileView>(R.id.lightSceneCreate_sceneTile)

/**
 * SetSceneOptionsView and AddButtonView come from the lightsceneskeleton view package. The ids
 * they are found by still come from lightscenecreate.R.
 */
val View.lightSceneCreate_sceneOptions get() = findViewById<SetSceneOptionsView>(R.id.lightSceneCreate_sceneOptions)

val View.lightSceneCreate_addLights get() = findViewById<AddButtonView>(R.id.lightSceneCreate_addLights)

val View.lightSceneCreate_roomLightsRecyclerView get() = findViewById<RecyclerView>(R.id.lightSceneCreate_roomLightsRecyclerView)

/**
 * These are a platform Button and ProgressBar; any other class at these ids fails with
 * ClassCastException when read.
 */
val View.lightSceneCreate_saveButton get() = findViewById<Button>(R.id.lightSceneCreate_saveButton)

val View.lightSceneCreate_spinner get() = findViewById<ProgressBar>(R.id.lightSceneCreate_spinner)
