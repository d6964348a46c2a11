package kotlinx.android.synthetic.main.fragment_cloud_relay_edit_user_name

// The views of R.layout.fragment_cloud_relay_edit_user_name that its fragment reads by id (no Kotlin Android Extensions plugin here).

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayeditusername.R
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

val Fragment.cloudrelayeditusername_backButton: ImageView get() = requireView().findViewById(R.id.cloudrelayeditusername_backButton)
val Fragment.cloudrelayeditusername_done: TextView get() = requireView().findViewById(R.id.cloudrelayeditusername_done)
val Fragment.cloudrelayeditusername_editText: EditText get() = requireView().findViewById(R.id.cloudrelayeditusername_editText)
