/*
 * Maps the ids of one layout to Fragment extension properties, each resolving through
 * requireView() and findViewById on every read; requireView() throws IllegalStateException when
 * the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_security_systems

import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.securitysystems.R

// Views of layout/fragment_security_systems.xml, looked up on the fragment's view.

val Fragment.securitySystems_closeButton get() = requireView().findViewById<ImageView>(R.id.securitySystems_closeButton)

val Fragment.securitySystems_title get() = requireView().findViewById<TextView>(R.id.securitySystems_title)

val Fragment.securitySystems_toolbarTitle get() = requireView().findViewById<TextView>(R.id.securitySystems_toolbarTitle)

/**
 * The NestedScrollView and the RecyclerView below are separate lookups from the fragment root.
 */
val Fragment.securitySystems_scrollView get() = requireView().findViewById<NestedScrollView>(R.id.securitySystems_scrollView)

val Fragment.securitySystems_recyclerView get() = requireView().findViewById<RecyclerView>(R.id.securitySystems_recyclerView)
