/*
 * These Fragment extension getters have declared types. Each read calls requireView(), which
 * throws IllegalStateException when the fragment has no view. It then finds the id from
 * com.gardatix.phoenix.cloudrelayadduser.R and casts the match.
 */
package kotlinx.android.synthetic.main.fragment_cloud_relay_add_user

// The views of R.layout.fragment_cloud_relay_add_user that its fragment reads by id (no Kotlin Android Extensions plugin here).

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayadduser.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.AnimatedEditText

val Fragment.cloudrelayadduser_close_button: ImageView get() = requireView().findViewById(R.id.cloudrelayadduser_close_button)
val Fragment.cloudrelayadduser_image: ImageView get() = requireView().findViewById(R.id.cloudrelayadduser_image)
val Fragment.cloudrelayadduser_subtitle: TextView get() = requireView().findViewById(R.id.cloudrelayadduser_subtitle)
/**
 * Both text inputs are the app's AnimatedEditText, so a plain EditText at these ids fails the cast
 * when read.
 */
val Fragment.cloudrelayadduser_username: AnimatedEditText get() = requireView().findViewById(R.id.cloudrelayadduser_username)
val Fragment.cloudrelayadduser_email: AnimatedEditText get() = requireView().findViewById(R.id.cloudrelayadduser_email)
/**
 * The two include_ getters are typed plain View, so any element class at these ids passes the
 * cast.
 */
val Fragment.cloudrelayadduser_include_owner: View get() = requireView().findViewById(R.id.cloudrelayadduser_include_owner)
val Fragment.cloudrelayadduser_include_user: View get() = requireView().findViewById(R.id.cloudrelayadduser_include_user)
val Fragment.cloudrelayadduser_send: TextView get() = requireView().findViewById(R.id.cloudrelayadduser_send)
val Fragment.cloudrelayadduser_sent: TextView get() = requireView().findViewById(R.id.cloudrelayadduser_sent)
