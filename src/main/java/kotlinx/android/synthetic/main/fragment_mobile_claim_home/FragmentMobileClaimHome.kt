/*
 * Maps the ids of one layout to Fragment extension properties; each read calls requireView(),
 * which throws IllegalStateException when the fragment has no view, then findViewById on it. Text
 * inputs are typed as the app's AnimatedEditText and the scroll container as
 * NestedScrollViewWithScrollState, both imported from the app's base package.
 */
package kotlinx.android.synthetic.main.fragment_mobile_claim_home

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.mobileclaimhome.R

// Views of layout/fragment_mobile_claim_home.xml, looked up on the fragment's view.

val Fragment.mobileclaimhome_back get() = requireView().findViewById<ImageView>(R.id.mobileclaimhome_back)

val Fragment.mobileclaimhome_title get() = requireView().findViewById<TextView>(R.id.mobileclaimhome_title)

val Fragment.mobileclaimhome_toolbarTitle get() = requireView().findViewById<TextView>(R.id.mobileclaimhome_toolbarTitle)

val Fragment.mobileclaimhome_subtitle get() = requireView().findViewById<TextView>(R.id.mobileclaimhome_subtitle)

val Fragment.mobileclaimhome_scrollView get() = requireView().findViewById<NestedScrollViewWithScrollState>(R.id.mobileclaimhome_scrollView)

/**
 * AnimatedEditText, like the other field properties below; the property type comes only from the
 * type argument, since findViewById matches by id alone.
 */
val Fragment.mobileclaimhome_friendlyNameOrLocation get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_friendlyNameOrLocation)

val Fragment.mobileclaimhome_password get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_password)

val Fragment.mobileclaimhome_passwordIcon get() = requireView().findViewById<ImageView>(R.id.mobileclaimhome_passwordIcon)

val Fragment.mobileclaimhome_localIpAddressOrHostName get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_localIpAddressOrHostName)

val Fragment.mobileclaimhome_localPort get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_localPort)

val Fragment.mobileclaimhome_resetToDefault get() = requireView().findViewById<TextView>(R.id.mobileclaimhome_resetToDefault)

val Fragment.mobileclaimhome_remoteIpAddressOrHostName get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_remoteIpAddressOrHostName)

val Fragment.mobileclaimhome_remotePort get() = requireView().findViewById<AnimatedEditText>(R.id.mobileclaimhome_remotePort)

/**
 * Declared as TextView, so only TextView members are reachable without a cast.
 */
val Fragment.mobileclaimhome_connect get() = requireView().findViewById<TextView>(R.id.mobileclaimhome_connect)

/**
 * Declared as plain View; as with the other properties, an id absent from the layout gives null
 * from findViewById rather than an exception.
 */
val Fragment.mobileclaimhome_spinnerBackground get() = requireView().findViewById<View>(R.id.mobileclaimhome_spinnerBackground)

val Fragment.mobileclaimhome_spinner get() = requireView().findViewById<ProgressBar>(R.id.mobileclaimhome_spinner)
