/*
 * Maps the ids of one layout to Fragment extension properties that call requireView() and
 * findViewById on every read, so they throw IllegalStateException before the fragment's view
 * exists or after it is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_mobile_music_service_provider_auth

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.mobilemusicserviceproviderauth.R

// Views of layout/fragment_mobile_music_service_provider_auth.xml, looked up on the fragment's view.

val Fragment.mobilemusicserviceproviderauth_close get() = requireView().findViewById<ImageView>(R.id.mobilemusicserviceproviderauth_close)

/**
 * The double underscore is part of the id itself; the getter must name the R.id field exactly as
 * the layout declares it.
 */
val Fragment.mobilemusicserviceproviderauth__back get() = requireView().findViewById<ImageView>(R.id.mobilemusicserviceproviderauth__back)

/**
 * Returned as the framework WebView, so its methods are called straight through this property.
 */
val Fragment.mobilemusicserviceproviderauth_webview get() = requireView().findViewById<WebView>(R.id.mobilemusicserviceproviderauth_webview)

val Fragment.mobilemusicserviceproviderauth__sourceIconId get() = requireView().findViewById<ImageView>(R.id.mobilemusicserviceproviderauth__sourceIconId)

val Fragment.mobilemusicserviceproviderauth_codeValue get() = requireView().findViewById<TextView>(R.id.mobilemusicserviceproviderauth_codeValue)

val Fragment.mobilemusicserviceproviderauth__refresh get() = requireView().findViewById<ImageView>(R.id.mobilemusicserviceproviderauth__refresh)
