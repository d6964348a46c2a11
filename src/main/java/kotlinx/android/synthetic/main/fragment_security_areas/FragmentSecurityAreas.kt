/*
 * Maps three ids of one layout to Fragment extension properties that call requireView() and
 * findViewById on each read, so reading them without a fragment view throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_security_areas

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.securityareas.R

// Views of layout/fragment_security_areas.xml, looked up on the fragment's view.

val Fragment.securityAreas_backButton get() = requireView().findViewById<ImageView>(R.id.securityAreas_backButton)

val Fragment.securityAreas_title get() = requireView().findViewById<TextView>(R.id.securityAreas_title)

val Fragment.securityAreas_areasRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.securityAreas_areasRecyclerView)
