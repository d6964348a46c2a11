package kotlinx.android.synthetic.main.view_custom_device_empty.view

// The views of R.layout.view_custom_device_empty that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.customdevice.R

val View.customdevice_emptyComponentName: TextView get() = findViewById(R.id.customdevice_emptyComponentName)
