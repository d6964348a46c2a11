/*
 * Exposes views of one layout as View extension properties, resolved by findViewById on whatever
 * View is the receiver, at every read.
 */
package kotlinx.android.synthetic.main.fragment_manage_groups.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.managegroups.R

// Views of layout/fragment_manage_groups.xml, looked up on the fragment's view.

val View.managegroups_back get() = findViewById<ImageView>(R.id.managegroups_back)

val View.managegroups_toolbarTitle get() = findViewById<TextView>(R.id.managegroups_toolbarTitle)

val View.managegroups_spinner get() = findViewById<ProgressBar>(R.id.managegroups_spinner)

val View.managegroups_merge get() = findViewById<Button>(R.id.managegroups_merge)

/**
 * Typed as the app's RecyclerViewWithScrollState rather than plain RecyclerView, so its own
 * members are reachable directly.
 */
val View.managegroups_recyclerView get() = findViewById<RecyclerViewWithScrollState>(R.id.managegroups_recyclerView)
