/*
 * These extension getters on Fragment have declared types. Every read calls requireView(), which
 * throws IllegalStateException outside the fragment's view lifetime. It then calls findViewById
 * with an id from com.gardatix.phoenix.climateschedule.R and casts to the declared type, caching
 * nothing. The setpoints come in three sets (single, heating, cooling), each with a Group view, a
 * StatusLabels value, and minus and plus ImageViews.
 */
package kotlinx.android.synthetic.main.fragment_climate_schedule

// The views of R.layout.fragment_climate_schedule that its screen reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.StatusLabels
import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.climateschedule.layout.ClimateScheduleActiveDaysLayout
import com.gardatix.phoenix.climateschedule.timepicker.GardatixTimePicker

val Fragment.climateschedule_closeButton: ImageView get() = requireView().findViewById(R.id.climateschedule_closeButton)
val Fragment.climateschedule_toolbarTitle: TextView get() = requireView().findViewById(R.id.climateschedule_toolbarTitle)
val Fragment.climateschedule_toolbarMore: ImageView get() = requireView().findViewById(R.id.climateschedule_toolbarMore)
val Fragment.climateschedule_save: TextView get() = requireView().findViewById(R.id.climateschedule_save)
/**
 * AnimatedEditText and StatusLabels are app classes. The layout element must be of that class or a
 * subclass, or the read throws ClassCastException.
 */
val Fragment.climateschedule_scheduleNameEditText: AnimatedEditText get() = requireView().findViewById(R.id.climateschedule_scheduleNameEditText)
/**
 * isEnabledLayout is typed View, so any element class fits. isEnabled below is an ImageView looked
 * up separately by its own id.
 */
val Fragment.climateschedule_isEnabledLayout: View get() = requireView().findViewById(R.id.climateschedule_isEnabledLayout)
val Fragment.climateschedule_isEnabled: ImageView get() = requireView().findViewById(R.id.climateschedule_isEnabled)
/**
 * The cast is to GardatixTimePicker from the climateschedule.timepicker package, not to a platform
 * TimePicker.
 */
val Fragment.climateschedule_timeToExecutePicker: GardatixTimePicker get() = requireView().findViewById(R.id.climateschedule_timeToExecutePicker)
val Fragment.climateschedule_scheduleActiveDays: ClimateScheduleActiveDaysLayout get() = requireView().findViewById(R.id.climateschedule_scheduleActiveDays)
/**
 * The three *Group getters are typed plain View, so their ids can be on any view class. The Minus
 * and Plus ImageViews beside each are separate lookups.
 */
val Fragment.climateschedule_singleSetpointGroup: View get() = requireView().findViewById(R.id.climateschedule_singleSetpointGroup)
val Fragment.climateschedule_singleSetpoint: StatusLabels get() = requireView().findViewById(R.id.climateschedule_singleSetpoint)
val Fragment.climateschedule_singleSetpointMinus: ImageView get() = requireView().findViewById(R.id.climateschedule_singleSetpointMinus)
val Fragment.climateschedule_singleSetpointPlus: ImageView get() = requireView().findViewById(R.id.climateschedule_singleSetpointPlus)
val Fragment.climateschedule_heatingSetpointGroup: View get() = requireView().findViewById(R.id.climateschedule_heatingSetpointGroup)
val Fragment.climateschedule_heatingSetpoint: StatusLabels get() = requireView().findViewById(R.id.climateschedule_heatingSetpoint)
val Fragment.climateschedule_heatingSetpointMinus: ImageView get() = requireView().findViewById(R.id.climateschedule_heatingSetpointMinus)
val Fragment.climateschedule_heatingSetpointPlus: ImageView get() = requireView().findViewById(R.id.climateschedule_heatingSetpointPlus)
val Fragment.climateschedule_coolingSetpointGroup: View get() = requireView().findViewById(R.id.climateschedule_coolingSetpointGroup)
val Fragment.climateschedule_coolingSetpoint: StatusLabels get() = requireView().findViewById(R.id.climateschedule_coolingSetpoint)
val Fragment.climateschedule_coolingSetpointMinus: ImageView get() = requireView().findViewById(R.id.climateschedule_coolingSetpointMinus)
val Fragment.climateschedule_coolingSetpointPlus: ImageView get() = requireView().findViewById(R.id.climateschedule_coolingSetpointPlus)
