/*
 * Each read of these Fragment extension getters calls requireView(), which throws
 * IllegalStateException while the fragment has no view. It then searches that view for the id from
 * com.gardatix.phoenix.doors.R and casts the match.
 */
package kotlinx.android.synthetic.main.fragment_doors

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.ActionTileView
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.doors.R

// Views of layout/fragment_doors.xml (and fragment_featuredoors.xml, which shares the ids),
// looked up on the fragment's view.

val Fragment.doors_pulley get() = requireView().findViewById<PulleyLayout>(R.id.doors_pulley)

val Fragment.doors_backButton get() = requireView().findViewById<ImageView>(R.id.doors_backButton)

val Fragment.doors_title get() = requireView().findViewById<TextView>(R.id.doors_title)

val Fragment.doors_lockUnlockScene get() = requireView().findViewById<View>(R.id.doors_lockUnlockScene)

/**
 * lockAll and unlockAll are the app's ActionTileView, while lockUnlockScene above is typed View
 * and so accepts any class.
 */
val Fragment.doors_lockAll get() = requireView().findViewById<ActionTileView>(R.id.doors_lockAll)

val Fragment.doors_unlockAll get() = requireView().findViewById<ActionTileView>(R.id.doors_unlockAll)

val Fragment.doors_recylerView get() = requireView().findViewById<RecyclerView>(R.id.doors_recylerView)
