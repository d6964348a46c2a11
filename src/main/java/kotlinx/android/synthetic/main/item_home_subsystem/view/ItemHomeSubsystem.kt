/*
 * Maps the ids of one layout to View extension properties, each running findViewById on the
 * receiver's subtree at every read.
 */
package kotlinx.android.synthetic.main.item_home_subsystem.view

import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.homeskeleton.R

// Views of layout/item_home_subsystem.xml, looked up on the tile's view.

val View.home_subsystemArrow get() = findViewById<ImageView>(R.id.home_subsystemArrow)

val View.home_subsystemTitleSubtitle get() = findViewById<TitleSubtitleView>(R.id.home_subsystemTitleSubtitle)

val View.home_subsystemIcon get() = findViewById<ImageView>(R.id.home_subsystemIcon)

val View.home_subsystemSecondaryIcon get() = findViewById<ImageView>(R.id.home_subsystemSecondaryIcon)

/**
 * Typed as Lottie's LottieAnimationView, so animation calls reach that library class directly.
 */
val View.home_primarySpinner get() = findViewById<LottieAnimationView>(R.id.home_primarySpinner)
