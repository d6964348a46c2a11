/*
 * Maps the ids of one layout to Fragment extension properties with fully qualified types, each
 * resolved through requireView() and findViewById at every read. requireView() throws
 * IllegalStateException when the fragment has no view, so these are only usable while it exists.
 * Several types come from the app's base package, plus VolumeControlView from volumecontrollib.
 */
package kotlinx.android.synthetic.main.fragment_room_media

import android.view.View
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.roommedia.R

// Views of layout/fragment_room_media.xml, looked up on the fragment's view.

val Fragment.roommedia_pulley get() = requireView().findViewById<com.gardatix.phoenix.PulleyLayout>(R.id.roommedia_pulley)

val Fragment.roommedia_close get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_close)

val Fragment.roommedia_power get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_power)

/**
 * The app's own BottomNavigationView from com.gardatix.phoenix, so a library class with the same
 * simple name would not match this property's type.
 */
val Fragment.roommedia_bottomNavigation get() = requireView().findViewById<com.gardatix.phoenix.BottomNavigationView>(R.id.roommedia_bottomNavigation)

/**
 * Typed NonSwipeableViewPager, an app class; findViewById matches by id only, so the type argument
 * only sets the static type.
 */
val Fragment.roommedia_contentViewPager get() = requireView().findViewById<com.gardatix.phoenix.NonSwipeableViewPager>(R.id.roommedia_contentViewPager)

val Fragment.roommedia_volumeControlView get() = requireView().findViewById<com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView>(R.id.roommedia_volumeControlView)

val Fragment.roommedia_sleepTimer get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_sleepTimer)

val Fragment.roommedia_display get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_display)

val Fragment.roommedia_nowPlayingMiniControl get() = requireView().findViewById<android.widget.LinearLayout>(R.id.roommedia_nowPlayingMiniControl)

val Fragment.roommedia_title get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_title)

val Fragment.roommedia_subtitle get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_subtitle)

val Fragment.roommedia_sourceName get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_sourceName)

/**
 * A FrameLayout container, looked up separately from the _nax text views below; each is its own
 * tree search.
 */
val Fragment.roommedia_account_identifier_container get() = requireView().findViewById<android.widget.FrameLayout>(R.id.roommedia_account_identifier_container)

val Fragment.roommedia_sourceName_nax get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_sourceName_nax)

val Fragment.roommedia_subtitle_nax get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_subtitle_nax)

/**
 * The mini-control child views are looked up from the fragment root, not from
 * roommedia_nowPlayingMiniControl, so each read searches the whole view tree.
 */
val Fragment.roommedia_nowPlayingMiniControl_imageView get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_nowPlayingMiniControl_imageView)

val Fragment.roommedia_nowPlayingMiniControl_title get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_nowPlayingMiniControl_title)

val Fragment.roommedia_nowPlayingMiniControl_playPauseButton get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_nowPlayingMiniControl_playPauseButton)

val Fragment.roommedia_nowPlayingMiniControl_nextButton get() = requireView().findViewById<android.widget.ImageView>(R.id.roommedia_nowPlayingMiniControl_nextButton)

val Fragment.roommedia_sourceSubtitle get() = requireView().findViewById<android.widget.TextView>(R.id.roommedia_sourceSubtitle)
