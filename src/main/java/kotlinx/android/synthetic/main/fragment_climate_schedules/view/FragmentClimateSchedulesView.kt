/*
 * These extension getters on View have declared types, and each read searches the receiver and its
 * descendants. The receiver must therefore be the inflated root or an ancestor of these ids.
 * Nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.fragment_climate_schedules.view

// The views of R.layout.fragment_climate_schedules that its screen reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.climateschedules.R

val View.climateSchedules_back: ImageView get() = findViewById(R.id.climateSchedules_back)
val View.climateSchedules_toolbarTitle: TextView get() = findViewById(R.id.climateSchedules_toolbarTitle)
val View.climateSchedules_scrollView: NestedScrollView get() = findViewById(R.id.climateSchedules_scrollView)
val View.climateSchedules_title: TextView get() = findViewById(R.id.climateSchedules_title)
val View.climateSchedules_thermostatName: TextView get() = findViewById(R.id.climateSchedules_thermostatName)
val View.climateSchedules_createNew: ImageView get() = findViewById(R.id.climateSchedules_createNew)
val View.climateSchedules_createNewButton: TextView get() = findViewById(R.id.climateSchedules_createNewButton)
val View.climateSchedules_recyclerView: RecyclerView get() = findViewById(R.id.climateSchedules_recyclerView)
/**
 * This id lacks the climateSchedules_ prefix but still comes from
 * com.gardatix.phoenix.climateschedules.R. It is typed View, so any element class fits.
 */
val View.layout_emptyClimateSchedule: View get() = findViewById(R.id.layout_emptyClimateSchedule)
