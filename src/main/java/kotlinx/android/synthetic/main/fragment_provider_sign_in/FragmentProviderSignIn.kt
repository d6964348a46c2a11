/*
 * Maps the ids of one layout to Fragment extension properties; each read calls requireView(),
 * which throws IllegalStateException if the fragment has no view, then findViewById with no
 * caching.
 */
package kotlinx.android.synthetic.main.fragment_provider_sign_in

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.AnimatedEditText

import com.gardatix.phoenix.providersignin.R

// Views of layout/fragment_provider_sign_in.xml, looked up on the fragment's view.

val Fragment.providersignin_close get() = requireView().findViewById<ImageView>(R.id.providersignin_close)

val Fragment.providersignin_passwordIcon get() = requireView().findViewById<ImageView>(R.id.providersignin_passwordIcon)

val Fragment.providersignin_editContainer get() = requireView().findViewById<View>(R.id.providersignin_editContainer)

val Fragment.providersignin_signIn get() = requireView().findViewById<Button>(R.id.providersignin_signIn)

/**
 * Both text fields, this and the password one below, are the app's AnimatedEditText; only the
 * declared type argument sets that, since findViewById matches by id alone.
 */
val Fragment.providersignin_nameEditText get() = requireView().findViewById<AnimatedEditText>(R.id.providersignin_nameEditText)

val Fragment.providersignin_password_editText get() = requireView().findViewById<AnimatedEditText>(R.id.providersignin_password_editText)

val Fragment.providersignin_subtitle get() = requireView().findViewById<TextView>(R.id.providersignin_subtitle)

/**
 * The double underscore is part of the id; the getter must name the R.id field exactly as the
 * layout declares it.
 */
val Fragment.providersignin__sourceIconId get() = requireView().findViewById<ImageView>(R.id.providersignin__sourceIconId)

val Fragment.providersignin_spinnerBackground get() = requireView().findViewById<View>(R.id.providersignin_spinnerBackground)

val Fragment.providersignin_spinnerContainer get() = requireView().findViewById<View>(R.id.providersignin_spinnerContainer)
