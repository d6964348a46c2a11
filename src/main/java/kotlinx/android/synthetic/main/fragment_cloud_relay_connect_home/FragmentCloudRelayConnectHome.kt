/*
 * These Fragment extension getters have declared types, on ids from
 * com.gardatix.phoenix.cloudrelayconnecthome.R. Each read calls requireView(), which throws
 * IllegalStateException outside the fragment's view lifetime, then searches and casts again. Keep
 * a local reference when reading one repeatedly.
 */
package kotlinx.android.synthetic.main.fragment_cloud_relay_connect_home

// The views of R.layout.fragment_cloud_relay_connect_home that its fragment reads by id (no Kotlin Android Extensions plugin here).

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayconnecthome.R
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.gardatix.phoenix.AnimatedEditText

val Fragment.clouldrelayconnecthome_back: ImageView get() = requireView().findViewById(R.id.clouldrelayconnecthome_back)
val Fragment.clouldrelayconnecthome_continue: TextView get() = requireView().findViewById(R.id.clouldrelayconnecthome_continue)
/**
 * The three inputs are the app's AnimatedEditText. The cast fails with ClassCastException if the
 * layout holds another class at these ids.
 */
val Fragment.clouldrelayconnecthome_friendlyNameOrLocation: AnimatedEditText get() = requireView().findViewById(R.id.clouldrelayconnecthome_friendlyNameOrLocation)
val Fragment.clouldrelayconnecthome_localIpAddressOrHostName: AnimatedEditText get() = requireView().findViewById(R.id.clouldrelayconnecthome_localIpAddressOrHostName)
val Fragment.clouldrelayconnecthome_password: AnimatedEditText get() = requireView().findViewById(R.id.clouldrelayconnecthome_password)
val Fragment.clouldrelayconnecthome_passwordIcon: ImageView get() = requireView().findViewById(R.id.clouldrelayconnecthome_passwordIcon)
/**
 * This is an androidx NestedScrollView, not a platform ScrollView.
 */
val Fragment.clouldrelayconnecthome_scrollView: NestedScrollView get() = requireView().findViewById(R.id.clouldrelayconnecthome_scrollView)
/**
 * The spinner is a platform ProgressBar. spinnerBackground is a separate id typed View, so any
 * class fits there.
 */
val Fragment.clouldrelayconnecthome_spinner: ProgressBar get() = requireView().findViewById(R.id.clouldrelayconnecthome_spinner)
val Fragment.clouldrelayconnecthome_spinnerBackground: View get() = requireView().findViewById(R.id.clouldrelayconnecthome_spinnerBackground)
val Fragment.clouldrelayconnecthome_title: TextView get() = requireView().findViewById(R.id.clouldrelayconnecthome_title)
val Fragment.clouldrelayconnecthome_toolbarTitle: TextView get() = requireView().findViewById(R.id.clouldrelayconnecthome_toolbarTitle)
