/*
 * Maps the ids of one layout to typed Fragment extension properties, each resolving through
 * requireView() and findViewById on every read. Because requireView() throws IllegalStateException
 * when the fragment has no view, these may only be read between view creation and view
 * destruction. Types are written fully qualified inline rather than imported, and some come from
 * the app's own packages.
 */
package kotlinx.android.synthetic.main.fragment_media_player

import android.view.View
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.mediaplayer.R

// Views of layout/fragment_media_player.xml, looked up on the fragment's view.

val Fragment.mediaplayer_addFavorite get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_addFavorite)

val Fragment.mediaplayer_previousCategory get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_previousCategory)

val Fragment.mediaplayer_repeat get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_repeat)

val Fragment.mediaplayer_shuffle get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_shuffle)

val Fragment.mediaplayer_nextCategory get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_nextCategory)

/**
 * Declared as plain View, so only View members are available without a cast.
 */
val Fragment.mediaplayer_background get() = requireView().findViewById<android.view.View>(R.id.mediaplayer_background)

val Fragment.mediaplayer_radioBands get() = requireView().findViewById<com.gardatix.phoenix.mediaplayer.ui.BandSelectView>(R.id.mediaplayer_radioBands)

val Fragment.mediaplayer_radioFrequency get() = requireView().findViewById<android.widget.EditText>(R.id.mediaplayer_radioFrequency)

val Fragment.mediaplayer_keypad get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_keypad)

val Fragment.mediaplayer_progressSeekBar get() = requireView().findViewById<android.widget.SeekBar>(R.id.mediaplayer_progressSeekBar)

val Fragment.mediaplayer_progress get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_progress)

val Fragment.mediaplayer_duration get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_duration)

val Fragment.mediaplayer_openInSonos get() = requireView().findViewById<android.widget.ImageView>(R.id.mediaplayer_openInSonos)

val Fragment.mediaplayer_leftButtons get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mediaplayer_leftButtons)

val Fragment.mediaplayer_rightButtons get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mediaplayer_rightButtons)

/**
 * The lookup matches by id only; the MediaSourceCommandsView type argument just fixes the
 * property's static type.
 */
val Fragment.mediaplayer_commands get() = requireView().findViewById<com.gardatix.phoenix.mediasourcecommands.ui.MediaSourceCommandsView>(R.id.mediaplayer_commands)

val Fragment.mediaplayer_spinner get() = requireView().findViewById<android.widget.ProgressBar>(R.id.mediaplayer_spinner)

val Fragment.mediaplayer_sonosGroupName get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_sonosGroupName)

val Fragment.mediaplayer_image get() = requireView().findViewById<com.gardatix.phoenix.ShadowImageView>(R.id.mediaplayer_image)

/**
 * The four text lines are separate lookups, so reading all four walks the tree four times.
 */
val Fragment.mediaplayer_line1 get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_line1)

val Fragment.mediaplayer_line2 get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_line2)

val Fragment.mediaplayer_line3 get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_line3)

val Fragment.mediaplayer_line4 get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_line4)

/**
 * MarqueeScrollView is an app class from the base package, not from the mediaplayer module.
 */
val Fragment.mediaplayer_titleScrollView get() = requireView().findViewById<com.gardatix.phoenix.MarqueeScrollView>(R.id.mediaplayer_titleScrollView)

val Fragment.mediaplayer_layoutCover get() = requireView().findViewById<android.widget.FrameLayout>(R.id.mediaplayer_layoutCover)

/**
 * A ViewStub: after inflate() the stub is removed from its parent, so a later read no longer finds
 * the stub and returns whatever view then carries this id, if any.
 */
val Fragment.mediaplayer_offline get() = requireView().findViewById<android.view.ViewStub>(R.id.mediaplayer_offline)

/**
 * Plain View again; a caller changing its visibility or background needs no more specific type.
 */
val Fragment.mediaplayer_disabledBackground get() = requireView().findViewById<android.view.View>(R.id.mediaplayer_disabledBackground)

val Fragment.mediaplayer_radioBandsDivider get() = requireView().findViewById<android.view.View>(R.id.mediaplayer_radioBandsDivider)

val Fragment.mediaplayer_layoutRadio get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mediaplayer_layoutRadio)

val Fragment.mediaplayer_layoutSeekbar get() = requireView().findViewById<android.widget.LinearLayout>(R.id.mediaplayer_layoutSeekbar)

/**
 * Like every property here, reading this performs a fresh lookup, so keep the result in a local
 * when using it repeatedly in one method.
 */
val Fragment.mediaplayer_seekingIndicator get() = requireView().findViewById<android.widget.TextView>(R.id.mediaplayer_seekingIndicator)
