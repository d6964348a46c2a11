/*
 * Maps three ids of one layout to Fragment extension properties, each resolved through
 * requireView() and findViewById on every read, which throws IllegalStateException when the
 * fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_rename_group_popup

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.AnimatedEditText

import com.gardatix.phoenix.tvpresetsrenamegrouppopup.R

// Views of layout/fragment_rename_group_popup.xml, looked up on the fragment's view.

val Fragment.tvpresetsrenamegroup_editField get() = requireView().findViewById<AnimatedEditText>(R.id.tvpresetsrenamegroup_editField)

val Fragment.tvpresetsrenamegroup_leftButton get() = requireView().findViewById<TextView>(R.id.tvpresetsrenamegroup_leftButton)

val Fragment.tvpresetsrenamegroup_rightButton get() = requireView().findViewById<TextView>(R.id.tvpresetsrenamegroup_rightButton)
