/*
 * Each extension getter on Fragment calls requireView() and findViewById on every read. So it
 * throws IllegalStateException when the fragment has no view, and it caches nothing.
 */
package kotlinx.android.synthetic.main.fragment_cameras

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.cameras.R

// Views of layout/fragment_cameras.xml, looked up on the fragment's view.

val Fragment.cameras_backButton get() = requireView().findViewById<ImageView>(R.id.cameras_backButton)

/**
 * The match is cast to RecyclerViewWithScrollState, so the layout element must be that class; a
 * plain RecyclerView there fails with ClassCastException. cameras_roomGroupsRecyclerView below
 * needs only a RecyclerView.
 */
val Fragment.cameras_camerasRecyclerView get() = requireView().findViewById<RecyclerViewWithScrollState>(R.id.cameras_camerasRecyclerView)

val Fragment.cameras_groupContainer get() = requireView().findViewById<View>(R.id.cameras_groupContainer)

val Fragment.cameras_groupSubtitle get() = requireView().findViewById<TextView>(R.id.cameras_groupSubtitle)

val Fragment.cameras_roomGroupsRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.cameras_roomGroupsRecyclerView)
