/*
 * Maps the ids of one layout to Fragment extension properties, each resolving through
 * requireView() and findViewById on every read; requireView() throws IllegalStateException when
 * the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_source_selection

import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.sourceselection.R

// Views of layout/fragment_source_selection.xml, looked up on the fragment's view.

val Fragment.sourceselection_closeButton get() = requireView().findViewById<ImageView>(R.id.sourceselection_closeButton)

/**
 * The scroll container and the recycler list are found independently from the root; findViewById
 * returns null for either if the layout lacks its id.
 */
val Fragment.sourceselection_scrollView get() = requireView().findViewById<NestedScrollView>(R.id.sourceselection_scrollView)

val Fragment.sourceselection_title get() = requireView().findViewById<TextView>(R.id.sourceselection_title)

val Fragment.sourceselection_toolbarTitle get() = requireView().findViewById<TextView>(R.id.sourceselection_toolbarTitle)

val Fragment.sourceselection_groupName get() = requireView().findViewById<TextView>(R.id.sourceselection_groupName)

val Fragment.sourceselection_recyclerView get() = requireView().findViewById<RecyclerView>(R.id.sourceselection_recyclerView)
