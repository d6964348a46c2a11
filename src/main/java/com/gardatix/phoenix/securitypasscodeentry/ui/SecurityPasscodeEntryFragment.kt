/*
 * Collects a passcode for an arm or disarm command and sends it to a presenter, together with the
 * save checkbox state. The presenter is built from the fragment's arguments. newInstance writes
 * five arguments, and the lazy presenter reads them back by the same keys. initialiseView wires
 * the close, visibility-toggle and arm controls, the keyboard Done action and a global layout
 * listener, then shows the keyboard after a delay. The presenter answers through render with the
 * error text, button label and checkbox state, and through a Boolean stream that sets masking.
 * onPause and onDestroyView cancel the pending keyboard call and hide the keyboard.
 */
package com.gardatix.phoenix.securitypasscodeentry.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.BetterCheckBox
import com.gardatix.phoenix.ElevationToolbarLayout
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.securitypasscodeentry.R

import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Delay in milliseconds between initialiseView and the posted call that shows the keyboard on the
 * passcode field.
 */
private const val KEYBOARD_DELAY = 400L

class SecurityPasscodeEntryFragment : BaseFragment<SecurityPasscodeEntryViewState>(), SecurityPasscodeEntryContract.View {

    /**
     * Built on first use from the Koin scope held by scopeRetainer. The arguments go in the order
     * security id, area id, command id, command name, initial-error flag. arguments!! throws if
     * the fragment was created without newInstance.
     */
    private val presenter: SecurityPasscodeEntryContract.Presenter by lazy {
        scopeRetainer.scope.get<SecurityPasscodeEntryContract.Presenter>(SecurityPasscodeEntryContract.Presenter::class.java) {
            parametersOf(
                    arguments!!.getIntOrThrow(KEY_SECURITY_ID),
                    arguments!!.getIntOrThrow(KEY_AREA_ID),
                    arguments!!.getIntOrThrow(KEY_COMMAND_ID),
                    arguments!!.getStringOrThrow(KEY_COMMAND_NAME),
                    arguments!!.getBooleanOrThrow(KEY_INITIAL_ERROR_ID))
        }
    }

    companion object {
        const val TAG = "SecurityPasscodeEntryFragment"
        const val KEY_AREA_ID = "key_area_id"
        const val KEY_COMMAND_ID = "key_command_id"
        const val KEY_COMMAND_NAME = "key_command_name"
        const val KEY_INITIAL_ERROR_ID = "key_intial_error_id"
        const val KEY_SECURITY_ID = "key_security_id"
        val LAYOUT_RESOURCE = R.layout.fragment_security_passcode_entry

        /**
         * Fills all five argument keys that the presenter lookup reads. Changing a key or a type
         * here needs the matching getter in the presenter block changed too.
         */
        fun newInstance(securityId: Int, areaId: Int, commandId: Int, commandName: String, hasInitialError: Boolean): Fragment {
            return SecurityPasscodeEntryFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_SECURITY_ID, securityId)
                    putInt(KEY_AREA_ID, areaId)
                    putInt(KEY_COMMAND_ID, commandId)
                    putString(KEY_COMMAND_NAME, commandName)
                    putBoolean(KEY_INITIAL_ERROR_ID, hasInitialError)
                }
            }
        }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE
    override fun getScopeName() = "SECURITY_PASSCODE_ENTRY_SCOPE"
    override fun getViewPresenter() = presenter

    /**
     * Bound to the main looper so the delayed keyboard call runs on the UI thread. It is cleared
     * in onPause and onDestroyView because the callback calls requireView(), which throws once the
     * view is gone.
     */
    private val keyboardHandler = Handler(Looper.getMainLooper())

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {

        requireView().findViewById<ElevationToolbarLayout>(R.id.secuirtyPasscodeEntry_root).viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

        requireView().findViewById<ImageView>(R.id.securityPasscodeEntry_closeButton).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<ImageSwitcher>(R.id.securityPasscodeEntry_passwordIcon).setOnClickListener {
            presenter.togglePasswordVisibility()
        }

        // The bitwise OR keeps any imeOptions set in the layout and adds the Done action that the
        // listener below tests for.
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.imeOptions = requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.imeOptions or EditorInfo.IME_ACTION_DONE
        // Returning true consumes Done. Any other action returns false, so the editor's default
        // handling still runs.
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.armOrDisarmSystem(requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).text, requireView().findViewById<BetterCheckBox>(R.id.securityPasscodeEntry_checkbox).isChecked)
                true
            } else false
        }

        // Each emitted Boolean updates the icon and the masking. An error is only logged, and it
        // ends this subscription.
        addDisposable(presenter.passwordVisibility()
                .subscribe({ renderPasswordVisibility(it) }, { Timber.e(it) }))

        // Makes the same call as the Done action, so both routes send the same text and checkbox
        // state.
        requireView().findViewById<TextView>(R.id.securityPasscodeEntry_armButton).setOnClickListener {
            presenter.armOrDisarmSystem(requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).text, requireView().findViewById<BetterCheckBox>(R.id.securityPasscodeEntry_checkbox).isChecked)
        }

        keyboardHandler.postDelayed({
            requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.showKeyboard()
        }, KEYBOARD_DELAY)
    }

    /**
     * The error text changes only when take() gives a non-null value; a null leaves any error
     * already shown. The button label and the checkbox are overwritten on every call.
     */
    override fun render(viewState: SecurityPasscodeEntryViewState) {

        viewState.passcodeError.take()?.let {
            requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).setErrorText(it)
        }

        requireView().findViewById<TextView>(R.id.securityPasscodeEntry_armButton).apply {
            text = viewState.commandName
        }

        requireView().findViewById<BetterCheckBox>(R.id.securityPasscodeEntry_checkbox).setIsCheckedSilently(viewState.shouldSave)

    }

    private fun renderPasswordVisibility(isPasswordVisible: Boolean) {
        requireView().findViewById<ImageSwitcher>(R.id.securityPasscodeEntry_passwordIcon).setImageResource(if (isPasswordVisible) R.drawable.ic_password_on else R.drawable.ic_password_off)
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).transformationMethod = if (isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Moves the cursor to the end of the current text, so after a switch between masked and
        // plain display, typing continues after the last character.
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.setSelection(requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).text.length)
    }

    override fun onPause() {
        // A null token removes every pending callback on this handler, including a keyboard call
        // that has not run yet.
        keyboardHandler.removeCallbacksAndMessages(null)
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.hideKeyboard()
        super.onPause()
    }

    override fun onDestroyView() {
        keyboardHandler.removeCallbacksAndMessages(null)
        requireView().findViewById<AnimatedEditText>(R.id.securityPasscodeEntry_password_editText).editText.hideKeyboard()
        // The listener sits on the window's tree observer once the view is attached, and reads
        // requireView(): it goes with the view. The view may already be out of the window here
        // (its own observer is then a new, empty one), so it is taken off the window's observer.
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        super.onDestroyView()
    }

    // Shows the arm button only while the root layout is taller than the threshold
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Runs on every layout pass of the observed tree. The comparison is strict: with a
        // threshold of 300 px, a root height of 301 shows the button and a height of 300 hides it.
        requireView().findViewById<TextView>(R.id.securityPasscodeEntry_armButton)?.show(requireView().findViewById<ElevationToolbarLayout>(R.id.secuirtyPasscodeEntry_root).height > armButtonVisibilityThreshold)
    }
    /**
     * getDimension returns the dimension resource in pixels for the current display, as a Float.
     * It is read once, on the first layout pass, while the fragment is attached.
     */
    private val armButtonVisibilityThreshold by lazy { resources.getDimension(R.dimen.securityPasscodeEntry_armButtonVisibleThreshold) }
}
