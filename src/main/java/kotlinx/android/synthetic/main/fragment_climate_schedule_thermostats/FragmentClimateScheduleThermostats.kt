/*
 * These Fragment extension getters have declared types. Each read runs requireView().findViewById
 * on an id from com.gardatix.phoenix.climateschedulethermostats.R. It throws IllegalStateException
 * when the fragment has no view and repeats the search every time.
 */
package kotlinx.android.synthetic.main.fragment_climate_schedule_thermostats

// The views of R.layout.fragment_climate_schedule_thermostats that its screen reads by id (no Kotlin Android Extensions plugin here).

import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.climateschedulethermostats.R

val Fragment.climateschedulethermostats_back: ImageView get() = requireView().findViewById(R.id.climateschedulethermostats_back)
val Fragment.climateschedulethermostats_toolbarTitle: TextView get() = requireView().findViewById(R.id.climateschedulethermostats_toolbarTitle)
/**
 * This is typed as androidx NestedScrollView; a platform ScrollView at this id would throw
 * ClassCastException when read.
 */
val Fragment.climateschedulethermostats_scrollView: NestedScrollView get() = requireView().findViewById(R.id.climateschedulethermostats_scrollView)
val Fragment.climateschedulethermostats_title: TextView get() = requireView().findViewById(R.id.climateschedulethermostats_title)
/**
 * The cast is to RecyclerView, so any RecyclerView subclass in the layout is accepted.
 */
val Fragment.climateschedulethermostats_recyclerView: RecyclerView get() = requireView().findViewById(R.id.climateschedulethermostats_recyclerView)
val Fragment.climateschedulethermostats_applyToSelected: TextView get() = requireView().findViewById(R.id.climateschedulethermostats_applyToSelected)
