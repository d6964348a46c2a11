/*
 * Extension getters for the sleep-timer layout, each found by id on the receiving View. Their
 * types are inferred from findViewById, so a missing id gives null to the caller.
 */
package kotlinx.android.synthetic.main.view_sleep_timer.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.sleeptimer.R

// Views of layout/view_sleep_timer.xml, looked up on the view that inflated it.

val View.sleeptimerview_control get() = findViewById<TitleSubtitleView>(R.id.sleeptimerview_control)

/**
 * BetterSwitch comes from the phoenix package, while the minus and plus controls are platform
 * ImageViews.
 */
val View.sleeptimerview_switch get() = findViewById<BetterSwitch>(R.id.sleeptimerview_switch)

val View.sleeptimerview_minus get() = findViewById<ImageView>(R.id.sleeptimerview_minus)

val View.sleeptimerview_time get() = findViewById<TextView>(R.id.sleeptimerview_time)

val View.sleeptimerview_plus get() = findViewById<ImageView>(R.id.sleeptimerview_plus)

val View.sleeptimerview_stateMsg get() = findViewById<TextView>(R.id.sleeptimerview_stateMsg)
