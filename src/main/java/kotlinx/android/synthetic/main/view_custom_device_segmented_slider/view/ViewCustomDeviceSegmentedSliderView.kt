package kotlinx.android.synthetic.main.view_custom_device_segmented_slider.view

// The views of R.layout.view_custom_device_segmented_slider that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.TextView
import com.gardatix.phoenix.SegmentedSliderView
import com.gardatix.phoenix.Slider
import com.gardatix.phoenix.customdevice.R

val View.customdevice_segmentedSlider_label: TextView get() = findViewById(R.id.customdevice_segmentedSlider_label)
val View.customdevice_segmentedSlider: SegmentedSliderView get() = findViewById(R.id.customdevice_segmentedSlider)
internal val View.customdevice_simpleSlider: Slider get() = findViewById(R.id.customdevice_simpleSlider)
val View.customdevice_segmentedSlider_error: TextView get() = findViewById(R.id.customdevice_segmentedSlider_error)
