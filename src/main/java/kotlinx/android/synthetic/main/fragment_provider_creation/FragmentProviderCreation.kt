/*
 * Maps the ids of one layout to Fragment extension properties that resolve through requireView()
 * and findViewById on every read, so they are usable only while the fragment's view exists;
 * requireView() throws IllegalStateException otherwise.
 */
package kotlinx.android.synthetic.main.fragment_provider_creation

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.AnimatedEditText

import com.gardatix.phoenix.naxprovidercreation.R

// Views of layout/fragment_provider_creation.xml, looked up on the fragment's view.

val Fragment.naxprovidercreation_close get() = requireView().findViewById<ImageView>(R.id.naxprovidercreation_close)

/**
 * This and the two spinner properties are plain View, so only View members such as visibility are
 * reachable without a cast.
 */
val Fragment.naxprovidercreation_editContainer get() = requireView().findViewById<View>(R.id.naxprovidercreation_editContainer)

val Fragment.naxprovidercreation_createAccount get() = requireView().findViewById<Button>(R.id.naxprovidercreation_createAccount)

/**
 * The name field is the app's AnimatedEditText, imported from its base package.
 */
val Fragment.naxprovidercreation_nameEditText get() = requireView().findViewById<AnimatedEditText>(R.id.naxprovidercreation_nameEditText)

val Fragment.naxprovidercreation_title get() = requireView().findViewById<TextView>(R.id.naxprovidercreation_title)

val Fragment.naxprovidercreation_subtitle get() = requireView().findViewById<TextView>(R.id.naxprovidercreation_subtitle)

val Fragment.naxprovidercreation_sourceIconId get() = requireView().findViewById<ImageView>(R.id.naxprovidercreation_sourceIconId)

val Fragment.naxprovidercreation_spinnerBackground get() = requireView().findViewById<View>(R.id.naxprovidercreation_spinnerBackground)

val Fragment.naxprovidercreation_spinnerContainer get() = requireView().findViewById<View>(R.id.naxprovidercreation_spinnerContainer)
