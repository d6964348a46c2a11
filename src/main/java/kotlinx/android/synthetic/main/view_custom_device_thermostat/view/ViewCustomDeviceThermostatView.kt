/*
 * Extension getters that give typed access to the thermostat layout's child views, each looked up
 * by id in the customdevice module's R on the receiving View. Every read searches the receiver's
 * subtree anew, so code that touches a view often can keep the result in a local. The declared
 * types are non-null, so the receiver must be the inflated layout or a view that contains it.
 */
package kotlinx.android.synthetic.main.view_custom_device_thermostat.view

// The views of R.layout.view_custom_device_thermostat that its view reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.StatusLabels
import com.gardatix.phoenix.ThermostatGauge
import com.gardatix.phoenix.customdevice.R

/**
 * The title has both an icon and a Lottie spinner at its own id.
 */
val View.customdevice_thermostat_titleIcon: ImageView get() = findViewById(R.id.customdevice_thermostat_titleIcon)
val View.customdevice_thermostat_titleSpinner: LottieAnimationView get() = findViewById(R.id.customdevice_thermostat_titleSpinner)
val View.customdevice_thermostat_title: TextView get() = findViewById(R.id.customdevice_thermostat_title)
/**
 * The mode row pairs an icon with its own spinner in the same way.
 */
val View.customdevice_thermostat_modeIcon: ImageView get() = findViewById(R.id.customdevice_thermostat_modeIcon)
val View.customdevice_thermostat_modeSpinner: LottieAnimationView get() = findViewById(R.id.customdevice_thermostat_modeSpinner)
/**
 * ThermostatGauge and StatusLabels come from the phoenix package, not the platform, so their
 * members are whatever those classes define.
 */
val View.customdevice_thermostat_gauge: ThermostatGauge get() = findViewById(R.id.customdevice_thermostat_gauge)
val View.customdevice_thermostat_currentTemperature: TextView get() = findViewById(R.id.customdevice_thermostat_currentTemperature)
val View.customdevice_thermostat_currentTempLabel: TextView get() = findViewById(R.id.customdevice_thermostat_currentTempLabel)
/**
 * The three setpoint groups are typed as plain View. Only View members such as visibility are
 * reachable on them without a cast.
 */
val View.customdevice_thermostat_singleSetpointGroup: View get() = findViewById(R.id.customdevice_thermostat_singleSetpointGroup)
val View.customdevice_thermostat_heatingSetpointGroup: View get() = findViewById(R.id.customdevice_thermostat_heatingSetpointGroup)
val View.customdevice_thermostat_coolingSetpointGroup: View get() = findViewById(R.id.customdevice_thermostat_coolingSetpointGroup)
/**
 * Each setpoint group has a StatusLabels at its own id: single, heat and cool.
 */
val View.customdevice_thermostat_singleSetpoint: StatusLabels get() = findViewById(R.id.customdevice_thermostat_singleSetpoint)
val View.customdevice_thermostat_heatSetpoint: StatusLabels get() = findViewById(R.id.customdevice_thermostat_heatSetpoint)
val View.customdevice_thermostat_coolSetpoint: StatusLabels get() = findViewById(R.id.customdevice_thermostat_coolSetpoint)
/**
 * The minus and plus buttons come in three pairs, one per setpoint (single, heat, cool). They are
 * plain ImageViews, so any click handling is attached by the caller.
 */
val View.customdevice_thermostat_singleMinus: ImageView get() = findViewById(R.id.customdevice_thermostat_singleMinus)
val View.customdevice_thermostat_singlePlus: ImageView get() = findViewById(R.id.customdevice_thermostat_singlePlus)
val View.customdevice_thermostat_heatMinus: ImageView get() = findViewById(R.id.customdevice_thermostat_heatMinus)
val View.customdevice_thermostat_heatPlus: ImageView get() = findViewById(R.id.customdevice_thermostat_heatPlus)
val View.customdevice_thermostat_coolMinus: ImageView get() = findViewById(R.id.customdevice_thermostat_coolMinus)
val View.customdevice_thermostat_coolPlus: ImageView get() = findViewById(R.id.customdevice_thermostat_coolPlus)
/**
 * The error divider is a bare View, kept separate from the error text.
 */
val View.customdevice_thermostat_errorDivider: View get() = findViewById(R.id.customdevice_thermostat_errorDivider)
val View.customdevice_thermostat_error: TextView get() = findViewById(R.id.customdevice_thermostat_error)
