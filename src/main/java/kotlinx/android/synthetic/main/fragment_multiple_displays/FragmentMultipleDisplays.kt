/*
 * Maps the ids of one layout to Fragment extension properties, resolved on each read via
 * requireView(), which throws IllegalStateException when the fragment has no view, and
 * findViewById. Two types come from the app's own packages: ExpandingActionsView, and
 * VolumeControlView from volumecontrollib.
 */
package kotlinx.android.synthetic.main.fragment_multiple_displays

import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.ExpandingActionsView
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

// Views of layout/fragment_multiple_displays.xml, looked up on the fragment's view.

val Fragment.multipledisplays_backButton get() = requireView().findViewById<ImageView>(R.id.multipledisplays_backButton)

val Fragment.multipledisplays_displaysTitle get() = requireView().findViewById<TextView>(R.id.multipledisplays_displaysTitle)

val Fragment.multipledisplays_toolbarTitle get() = requireView().findViewById<TextView>(R.id.multipledisplays_toolbarTitle)

/**
 * A NestedScrollView, with the RecyclerView below looked up separately; both searches start from
 * the fragment's root view.
 */
val Fragment.multipledisplays_selection_scrollView get() = requireView().findViewById<NestedScrollView>(R.id.multipledisplays_selection_scrollView)

val Fragment.multipledisplays_recyclerView get() = requireView().findViewById<RecyclerView>(R.id.multipledisplays_recyclerView)

val Fragment.multipledisplays_scenesHeader get() = requireView().findViewById<TextView>(R.id.multipledisplays_scenesHeader)

val Fragment.multipledisplays_scenesExpandingView get() = requireView().findViewById<ExpandingActionsView>(R.id.multipledisplays_scenesExpandingView)

/**
 * VolumeControlView comes from the volumecontrollib.ui package, not this module; only the lookup
 * by id ties it to this layout.
 */
val Fragment.multipledisplays_volumeControlView get() = requireView().findViewById<VolumeControlView>(R.id.multipledisplays_volumeControlView)
