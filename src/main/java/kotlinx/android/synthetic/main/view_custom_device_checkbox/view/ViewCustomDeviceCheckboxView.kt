package kotlinx.android.synthetic.main.view_custom_device_checkbox.view

// The views of R.layout.view_custom_device_checkbox that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.view.ViewGroup
import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.customdevice.R

val View.customdevice_checkboxRoot: ViewGroup get() = findViewById(R.id.customdevice_checkboxRoot)
val View.customdevice_checkbox: BetterCheckBox get() = findViewById(R.id.customdevice_checkbox)
val View.customdevice_checkbox_titleSubtitle: TitleSubtitleView get() = findViewById(R.id.customdevice_checkbox_titleSubtitle)
