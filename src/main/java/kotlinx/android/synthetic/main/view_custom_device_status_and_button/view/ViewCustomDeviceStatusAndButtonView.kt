/*
 * Extension getters that find the status-and-button layout's child views by id on whatever View
 * receives them. Each read calls findViewById again and walks the receiver's subtree, so nothing
 * is cached.
 */
package kotlinx.android.synthetic.main.view_custom_device_status_and_button.view

// The views of R.layout.view_custom_device_status_and_button that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.customdevice.R

val View.customdevice_statusAndButtonTitleSubtitle: TitleSubtitleView get() = findViewById(R.id.customdevice_statusAndButtonTitleSubtitle)
val View.customdevice_statusAndButtonAction: TextView get() = findViewById(R.id.customdevice_statusAndButtonAction)
val View.customdevice_statusAndButtonWarningIcon: ImageView get() = findViewById(R.id.customdevice_statusAndButtonWarningIcon)
/**
 * The declared non-null return type means this id must exist under the receiver when the getter is
 * read.
 */
val View.customdevice_statusAndButtonSpinner: LottieAnimationView get() = findViewById(R.id.customdevice_statusAndButtonSpinner)
