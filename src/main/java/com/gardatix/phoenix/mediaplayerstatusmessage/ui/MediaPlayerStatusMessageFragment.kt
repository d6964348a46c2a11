/*
 * Shows a media player status message as a screen with a title, an optional text field and a list
 * of buttons, and redraws it from each view state the presenter pushes. The presenter is built
 * lazily from the scope, using the NavigationStatusMessage that newInstance stores in the
 * arguments, so the fragment needs those arguments before the presenter is first used. A button
 * tap sends the button index and the field's current text to the presenter. Tapping the root view
 * or pressing back calls presenter.back(), and the password icon asks the presenter to toggle
 * visibility.
 */
package com.gardatix.phoenix.mediaplayerstatusmessage.ui

import android.os.Bundle
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageSwitcher
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.mediaplayerstatusmessage.R
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageInputType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val KEY_STATUS_MESSAGE = "key_status_message"

class MediaPlayerStatusMessageFragment : BaseFragment<MediaPlayerStatusMessageViewState>(), MediaPlayerStatusMessageContract.View {

    /**
     * Resolved on first access, so a fragment created without the KEY_STATUS_MESSAGE argument
     * fails here rather than when it is constructed.
     */
    private val presenter: MediaPlayerStatusMessageContract.Presenter by lazy {
        scopeRetainer.scope.get<MediaPlayerStatusMessageContract.Presenter> { parametersOf(arguments!!.getParcelableOrThrow<NavigationStatusMessage>(KEY_STATUS_MESSAGE)) }
    }

    private val buttonsAdapter by lazy {
        getKoin().rootScope.get<MediaPlayerStatusMessageButtonAdapter> {
            // The input text is read when the button is tapped, not when the button is bound, so
            // the presenter gets what the field holds at that moment.
            parametersOf(layoutInflater, { buttonIndex: Int ->
                val input = requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input)
                presenter.submitResponse(buttonIndex, input.text.toString())
            })
        }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.mediaplayerstatusmessage_recyclerView).apply {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(this@apply.context!!) }
            adapter = buttonsAdapter
        }

        // Only clicks that reach the root view, and not child views that handle their own clicks,
        // go to presenter.back().
        view.setOnClickListener { presenter.back() }
        requireView().findViewById<ImageSwitcher>(R.id.mediaplayerstatusmessage_passwordIcon).setOnClickListener { presenter.togglePasswordVisibility() }
    }

    override fun render(viewState: MediaPlayerStatusMessageViewState) {
        requireView().findViewById<TextView>(R.id.mediaplayerstatusmessage_title).text = viewState.label

        // The field is only set when take() returns non-null, so a re-render with null leaves the
        // user's typing untouched.
        viewState.initialTextInput.take()?.let {
            requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).setText(it)
        }

        // For example, NUMERIC_MASKED combines TYPE_CLASS_NUMBER with
        // TYPE_NUMBER_VARIATION_PASSWORD, giving a numeric keypad with hidden entry. Any other
        // type, NONE included, falls back to plain text.
        requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).inputType = when (viewState.inputType) {
            MediaStatusMessageInputType.NUMERIC -> InputType.TYPE_CLASS_NUMBER
            MediaStatusMessageInputType.NUMERIC_MASKED -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            MediaStatusMessageInputType.ALPHANUMERIC_MASKED -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            else -> InputType.TYPE_CLASS_TEXT
        }

        // The icon and masking are only updated for the two masked types; otherwise the icon's
        // visibility is not touched here.
        if (viewState.inputType in arrayOf(MediaStatusMessageInputType.ALPHANUMERIC_MASKED, MediaStatusMessageInputType.NUMERIC_MASKED)) {
            requireView().findViewById<ImageSwitcher>(R.id.mediaplayerstatusmessage_passwordIcon).setImageResource(
                when (viewState.isPasswordVisible) {
                    true -> R.drawable.ic_password_on
                    else -> R.drawable.ic_password_off
                })

            // When the password is visible, HideReturnsTransformationMethod shows the characters
            // as typed; otherwise PasswordTransformationMethod masks them.
            requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).transformationMethod = when (viewState.isPasswordVisible) {
                true -> HideReturnsTransformationMethod.getInstance()
                else -> PasswordTransformationMethod.getInstance()
            }
            // Changing the transformation method resets the cursor, so move it back to the end
            with(requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input)) { this.setSelection(text.length) }
            with(requireView().findViewById<ImageSwitcher>(R.id.mediaplayerstatusmessage_passwordIcon)) { show() }
        }

        // NONE hides the field. Every other type shows it and raises the keyboard on each render.
        if (viewState.inputType == MediaStatusMessageInputType.NONE)
            requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).hide()
        else {
            requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).show()
            requireView().findViewById<EditText>(R.id.mediaplayerstatusmessage_input).showKeyboard()
        }

        // The button list is resubmitted on every render, so the adapter always reflects the
        // latest state.
        buttonsAdapter.submitList(viewState.buttons)
    }

    override fun back(): Boolean {
        presenter.back()
        // Reports the back press as handled and leaves the navigation to the presenter.
        return true
    }

    override fun onDestroyView() {
        // Runs before the view is torn down, because render may have raised the keyboard.
        view?.hideKeyboard()
        super.onDestroyView()
    }

    override fun getScopeName() = "Media player status message scope"

    companion object {
        const val TAG = "MediaPlayerStatusMessageFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_media_player_status_message

        fun newInstance(navigationStatusMessage: NavigationStatusMessage): Fragment {
            val fragment = MediaPlayerStatusMessageFragment()
            val bundle = Bundle()
            // This key is the one the presenter's lazy getter reads.
            bundle.putParcelable(KEY_STATUS_MESSAGE, navigationStatusMessage)
            fragment.arguments = bundle
            return fragment
        }
    }
}
