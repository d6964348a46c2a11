/*
 * Maps ids of one layout to View extension properties with fully qualified types; the receiver can
 * be any view whose subtree contains the ids, and every read searches again.
 */
package kotlinx.android.synthetic.main.fragment_now_playing_bar.view

import android.view.View
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.nowplayingbar.R

// Views of layout/fragment_now_playing_bar.xml, looked up on the view.

val View.nowplayingInfo get() = findViewById<android.widget.LinearLayout>(R.id.nowplayingInfo)

val View.powerButton get() = findViewById<android.widget.ImageView>(R.id.powerButton)

/**
 * VolumeControlView comes from the app's volumecontrollib.ui package.
 */
val View.mediaVolume get() = findViewById<com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView>(R.id.mediaVolume)

val View.mediaBarInfo get() = findViewById<android.widget.LinearLayout>(R.id.mediaBarInfo)

val View.mediaBarTextInfo get() = findViewById<android.widget.TextView>(R.id.mediaBarTextInfo)

val View.nowplayingbar_info get() = findViewById<android.widget.TextView>(R.id.nowplayingbar_info)
