package kotlinx.android.synthetic.main.view_custom_device_raise_lower_with_text.view

// The views of R.layout.view_custom_device_raise_lower_with_text that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.customdevice.R

val View.customdeviceraiselowerwithtext_label: TextView get() = findViewById(R.id.customdeviceraiselowerwithtext_label)
val View.customdeviceraiselowerwithtext_value: TextView get() = findViewById(R.id.customdeviceraiselowerwithtext_value)
val View.customdeviceraiselowerwithtext_plus: ImageView get() = findViewById(R.id.customdeviceraiselowerwithtext_plus)
val View.customdeviceraiselowerwithtext_minus: ImageView get() = findViewById(R.id.customdeviceraiselowerwithtext_minus)
