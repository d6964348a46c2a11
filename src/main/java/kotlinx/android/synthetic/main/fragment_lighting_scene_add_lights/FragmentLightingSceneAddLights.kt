/*
 * Each read of these Fragment extension getters calls requireView(), which throws
 * IllegalStateException when the fragment has no view. It then looks the id up in that view with
 * findViewById and casts the match. Nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.fragment_lighting_scene_add_lights

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.lightsceneaddlights.R
import com.gardatix.phoenix.lightsceneskeleton.view.AddButtonView

// Views of layout/fragment_lighting_scene_add_lights.xml, looked up on the fragment's view.

val Fragment.lightSceneAddLights_backButton get() = requireView().findViewById<ImageView>(R.id.lightSceneAddLights_backButton)

val Fragment.lightSceneAddLights_title get() = requireView().findViewById<TitleSubtitleView>(R.id.lightSceneAddLights_title)

/**
 * AddButtonView is the lightsceneskeleton view class, the same type as the create-scene addLights
 * getter. The id here comes from lightsceneaddlights.R.
 */
val Fragment.lightSceneAddLights_moreLights get() = requireView().findViewById<AddButtonView>(R.id.lightSceneAddLights_moreLights)

val Fragment.lightSceneAddLights_categoryMasterControl get() = requireView().findViewById<TextView>(R.id.lightSceneAddLights_categoryMasterControl)

val Fragment.lightSceneAddLights_masterControlContainer get() = requireView().findViewById<LinearLayout>(R.id.lightSceneAddLights_masterControlContainer)

/**
 * minus and plus are platform Buttons, while masterControlContainer above must be a LinearLayout
 * or a subclass.
 */
val Fragment.lightSceneAddLights_minus get() = requireView().findViewById<Button>(R.id.lightSceneAddLights_minus)

val Fragment.lightSceneAddLights_plus get() = requireView().findViewById<Button>(R.id.lightSceneAddLights_plus)

val Fragment.lightSceneAddLights_recyclerViewLoads get() = requireView().findViewById<RecyclerView>(R.id.lightSceneAddLights_recyclerViewLoads)
