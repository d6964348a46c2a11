package kotlinx.android.synthetic.main.view_custom_device_dpad.view

// The views of R.layout.view_custom_device_dpad that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import com.gardatix.phoenix.RemoteControlView
import com.gardatix.phoenix.customdevice.R

val View.customdevice_dPadCommands: RemoteControlView get() = findViewById(R.id.customdevice_dPadCommands)
