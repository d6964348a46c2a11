/*
 * Shows a remote-control keypad of fourteen keys for one media item and passes each key's click,
 * hold and release to the presenter as a MediaSourceCommand. The presenter is taken from the
 * fragment's scope and built from the media id and media type that withMediaIdAndType stores in
 * the arguments. initialiseView attaches a touch listener to every key once, and render then sets
 * each key's visibility from the view state's supportedKeys and toggles a not-available label. The
 * arguments must be set before viewPresenter is first read.
 */
package com.gardatix.phoenix.remotekeypad.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand.*
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.remotekeypad.R

import org.koin.core.parameter.parametersOf

/**
 * Argument key for the parcelable NavigationMediaId. withMediaIdAndType writes it, and the
 * presenter lookup reads it.
 */
private const val KEY_MEDIA_ID = "key_media_id"

/**
 * Argument key for the serialized MediaType. It is paired with KEY_MEDIA_ID in the same way.
 */
private const val KEY_MEDIA_TYPE = "key_media_type"

class RemoteKeypadFragment : BaseFragment<RemoteKeypadViewState>(), RemoteKeypadContract.View {

    override val scopeName: String = "Remote keypad scope"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Resolved lazily on first access, so both argument keys must already be present by then. If
     * arguments is null, arguments!! throws. If the stored media type is not a MediaType, the cast
     * throws a ClassCastException.
     */
    override val viewPresenter: RemoteKeypadContract.Presenter by lazy {
        scopeRetainer.scope.get<RemoteKeypadContract.Presenter> {
            // Parameters are passed in a fixed order: the media id first, then the media type.
            parametersOf(
                arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ID),
                arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType
            )
        }
    }

    /**
     * Binds each of the fourteen key views to its own command. Visibility is left entirely to
     * render, so every key starts wired whether or not it is supported.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.remotekeypad_one).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_1)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_two).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_2)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_three).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_3)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_four).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_4)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_five).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_5)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_six).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_6)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_seven).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_7)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_eight).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_8)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_nine).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_9)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_zero).apply {
            setSimpleOnTouchListenerForKey(this, DIGIT_0)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_hyphen).apply {
            setSimpleOnTouchListenerForKey(this, HYPHEN)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_guide).apply {
            setSimpleOnTouchListenerForKey(this, GUIDE)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_enter).apply {
            setSimpleOnTouchListenerForKey(this, ENTER)
        }

        requireView().findViewById<TextView>(R.id.remotekeypad_clear).apply {
            setSimpleOnTouchListenerForKey(this, CLEAR)
        }
    }

    /**
     * Each call looks up all fifteen views again and gives show a flag per view, so the result
     * depends only on the current state and not on earlier renders. For example, if supportedKeys
     * holds only DIGIT_0 to DIGIT_9, then hyphen, guide, enter and clear each get show(false).
     */
    override fun render(viewState: RemoteKeypadViewState) {
        requireView().findViewById<TextView>(R.id.remotekeypad_one).apply {
            show(viewState.supportedKeys.contains(DIGIT_1))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_two).apply {
            show(viewState.supportedKeys.contains(DIGIT_2))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_three).apply {
            show(viewState.supportedKeys.contains(DIGIT_3))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_four).apply {
            show(viewState.supportedKeys.contains(DIGIT_4))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_five).apply {
            show(viewState.supportedKeys.contains(DIGIT_5))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_six).apply {
            show(viewState.supportedKeys.contains(DIGIT_6))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_seven).apply {
            show(viewState.supportedKeys.contains(DIGIT_7))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_eight).apply {
            show(viewState.supportedKeys.contains(DIGIT_8))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_nine).apply {
            show(viewState.supportedKeys.contains(DIGIT_9))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_zero).apply {
            show(viewState.supportedKeys.contains(DIGIT_0))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_hyphen).apply {
            show(viewState.supportedKeys.contains(HYPHEN))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_guide).apply {
            show(viewState.supportedKeys.contains(GUIDE))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_enter).apply {
            show(viewState.supportedKeys.contains(ENTER))
        }
        requireView().findViewById<TextView>(R.id.remotekeypad_clear).apply {
            show(viewState.supportedKeys.contains(CLEAR))
        }

        // The not-available label is driven by its own flag in the state. It does not depend on
        // which keys are supported.
        requireView().findViewById<TextView>(R.id.remotekeypad_text_notAvailable).apply {
            show(viewState.showNotAvailable)
        }
    }


    /**
     * A short tap calls executeCommand. A long press calls startRampCommand, and releasing that
     * press calls endRampCommand with the same command. The presenter therefore receives matched
     * start and end calls for each key.
     */
    private fun setSimpleOnTouchListenerForKey(view: View, command: MediaSourceCommand) {
        view.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() = viewPresenter.endRampCommand(command)
            override fun onHold() = viewPresenter.startRampCommand(command)
            override fun onClick() = viewPresenter.executeCommand(command)
        }, true)
    }

    companion object {
        /**
         * Kept in the companion so getLayoutResource can return it without an instance.
         */
        val LAYOUT_RESOURCE = R.layout.fragment_remotekeypad

        /**
         * Builds the fragment with both arguments already set. This is the only shown way the
         * arguments that viewPresenter needs get filled, and a fragment created without them fails
         * when the presenter is first resolved.
         */
        fun withMediaIdAndType(mediaId: NavigationMediaId, mediaType: MediaType): Fragment {
            val keypadFragment = RemoteKeypadFragment()
            keypadFragment.arguments = Bundle().apply {
                putParcelable(KEY_MEDIA_ID, mediaId)
                putSerializable(KEY_MEDIA_TYPE, mediaType)
            }
            return keypadFragment
        }
    }
}
