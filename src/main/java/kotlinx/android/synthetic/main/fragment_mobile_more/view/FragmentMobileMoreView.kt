/*
 * Declares View extension properties whose types are written on the property, so findViewById
 * infers its type argument from them; each read repeats the lookup under the receiver.
 */
package kotlinx.android.synthetic.main.fragment_mobile_more.view

// The views of R.layout.fragment_mobile_more that its fragment reads by id (no Kotlin Android Extensions plugin here).

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.mobilemore.R

val View.mobilemore_scrollView: NestedScrollView get() = findViewById(R.id.mobilemore_scrollView)
val View.mobilemore_sectionElement_diagnostics: View get() = findViewById(R.id.mobilemore_sectionElement_diagnostics)
val View.mobilemore_sectionElement_advancedSettings: View get() = findViewById(R.id.mobilemore_sectionElement_advancedSettings)
/**
 * Unlike its neighbors this id has a capital S; the getter must name the R.id field exactly as the
 * layout declares it.
 */
val View.mobilemore_SectionElement_help: View get() = findViewById(R.id.mobilemore_SectionElement_help)
val View.mobilemore_sectionElement_music_services: View get() = findViewById(R.id.mobilemore_sectionElement_music_services)
val View.mobilemore_sectionElement_users: View get() = findViewById(R.id.mobilemore_sectionElement_users)
/**
 * Typed TitleSubtitleView and ImageView here and below, so callers reach those classes' members
 * directly.
 */
val View.mobilemore_item_title: TitleSubtitleView get() = findViewById(R.id.mobilemore_item_title)
val View.mobilemore_alert_icon: ImageView get() = findViewById(R.id.mobilemore_alert_icon)
