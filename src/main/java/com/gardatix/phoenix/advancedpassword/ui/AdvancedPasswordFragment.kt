/*
 * Shows a password field whose outcome is decided by a presenter taken from a Koin scope. The
 * newInstance overload used fills the arguments: a media id, a thermostat id with a schedule flag,
 * or a cloud relay claim flag. The fragment packs these into the presenter's parameters. The back
 * icon, the eye icon and the keyboard's Done action call the presenter. The presenter answers
 * through a visibility Flowable and through render, which sets the error and hint texts. The
 * keyboard appears after a delay, and that pending show is cancelled on pause and on view
 * teardown.
 */
package com.gardatix.phoenix.advancedpassword.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.advancedpassword.R
import com.gardatix.phoenix.advancedpassword.resources.AdvancedPasswordResources
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.phoenixnavigation.model.AdvancedPasswordNavigationId
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

// Delay in ms before showing the keyboard
private const val KEYBOARD_DELAY = 400L

class AdvancedPasswordFragment : BaseFragment<AdvancedPasswordViewState>(),
    AdvancedPasswordContract.View {

    companion object {
        const val TAG = "AdvancedPasswordFragment"
        const val KEY_THERMOSTAT_ID = "key_thermostat_id"
        const val KEY_MEDIA_ID = "key_media_id"
        const val KEY_SHOW_NEW_CLIMATE_SCHEDULE = "key_show_new_climate_schedule"
        const val KEY_SHOW_CLOUD_RELAY_CLAIM = "key_show_cloud_relay_claim"

        /**
         * With no arguments, the media and thermostat ids reach the presenter as null and both
         * flags as false.
         */
        fun newInstance(): Fragment =
            AdvancedPasswordFragment()

        /**
         * The media id travels as a Parcelable, so NavigationMediaId must implement Parcelable.
         */
        fun newInstance(navigationMediaId: NavigationMediaId): Fragment =
            AdvancedPasswordFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, navigationMediaId)
                }
            }

        /**
         * Only this overload stores a thermostat id, which thermostatId then reads as non-null.
         */
        fun newInstance(
            thermostatId: Int,
            shouldShowNewClimateSchedule: Boolean
        ): Fragment =
            AdvancedPasswordFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_THERMOSTAT_ID, thermostatId)
                    putBoolean(KEY_SHOW_NEW_CLIMATE_SCHEDULE, shouldShowNewClimateSchedule)
                }
            }

        /**
         * In cloud relay mode, render replaces the hint and the label with the advanced-user
         * texts.
         */
        fun newInstance(shouldShowCloudRelayClaim: Boolean): Fragment =
            AdvancedPasswordFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SHOW_CLOUD_RELAY_CLAIM, shouldShowCloudRelayClaim)
                }
            }

        val LAYOUT_RESOURCE = R.layout.fragment_climate_advanced_password
    }

    @LayoutRes
    override fun getLayoutResource(): Int = LAYOUT_RESOURCE
    override fun getScopeName(): String = "Advanced password view scope"

    /**
     * Null when the arguments lack this key (the cloud claim's password), so the password leads on
     * to the claim or the settings rather than to thermostat 0's schedules.
     */
    private val thermostatId: Int? by lazy { arguments?.takeIf { it.containsKey(KEY_THERMOSTAT_ID) }?.getInt(KEY_THERMOSTAT_ID) }

    /**
     * False when arguments are absent or lack the key. render reads this value on every call.
     */
    private val shouldShowCloudRelayClaim: Boolean by lazy {
        arguments?.getBoolean(
            KEY_SHOW_CLOUD_RELAY_CLAIM,
            false
        ) ?: false
    }

    private val advancedPasswordResources: AdvancedPasswordResources by inject()

    /**
     * Resolved on first access from the retained scope. parametersOf is positional, so the order
     * must match how the presenter's definition reads them: navigation id, schedule flag, then
     * cloud relay flag.
     */
    private val presenter: AdvancedPasswordContract.Presenter by lazy {
        scopeRetainer.scope.get(
            parameters = {
                parametersOf(
                    AdvancedPasswordNavigationId(
                        arguments?.getParcelable(KEY_MEDIA_ID),
                        thermostatId
                    ),
                    arguments?.getBoolean(KEY_SHOW_NEW_CLIMATE_SCHEDULE, false) ?: false,
                    shouldShowCloudRelayClaim,
                )
            })
    }

    override fun getViewPresenter(): AdvancedPasswordContract.Presenter = presenter

    /**
     * Bound to the main looper, so the delayed keyboard show runs on the UI thread.
     */
    private val keyboardHandler = Handler(Looper.getMainLooper())

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.advancedPassword_back).setOnClickListener {
            presenter.back()
        }

        view.findViewById<ImageSwitcher>(R.id.advancedPassword_passwordIcon).setOnClickListener {
            presenter.togglePasswordVisibility()
        }

        // ORs the Done action into the existing IME options, keeping any flags already set, so the
        // keyboard offers the action the listener handles.
        view.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).editText.imeOptions =
            view.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).editText.imeOptions or EditorInfo.IME_ACTION_DONE

        // Returning true consumes Done. Any other action returns false and gets the default
        // handling.
        view.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText)
            .editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The result is not returned here. A wrong password comes back later as
                // passwordError in render.
                presenter.validatePassword(
                    view.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).text
                )
                return@setOnEditorActionListener true
            }

            false
        }

        // Stream errors are only logged. Each emission uses view!!, so it must arrive while the
        // view exists.
        addDisposable(
            presenter.passwordVisibility()
                .subscribe(::renderPasswordVisibility, Timber::e)
        )

        // Shows the keyboard 400 ms after setup instead of at once. onPause and onDestroyView
        // remove this post if it has not yet run.
        keyboardHandler.postDelayed({
            view.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).editText.showKeyboard()
        }, KEYBOARD_DELAY)
    }

    /**
     * Keeps the eye icon and the text masking in step. For example, true gives ic_password_on with
     * plain text, and false gives ic_password_off with dots.
     */
    private fun renderPasswordVisibility(isPasswordVisible: Boolean) {
        view!!.findViewById<ImageSwitcher>(R.id.advancedPassword_passwordIcon).setImageResource(
            if (isPasswordVisible) R.drawable.ic_password_on
            else R.drawable.ic_password_off
        )

        view!!.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).transformationMethod =
            if (isPasswordVisible) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()

        // Put the cursor at the end of the text after updating the transformation method.
        view!!.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText)
            .editText.setSelection(
            view!!.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).text.length
        )
    }

    /**
     * Sets the error text only when take() returns a non-null error. Otherwise the field's current
     * error text is left unchanged.
     */
    override fun render(viewState: AdvancedPasswordViewState) {
        viewState.passwordError.take()?.let {
            view!!.findViewById<AnimatedEditText>(R.id.advancedPassword_password_editText).setErrorText(it)
        }

        // In cloud relay mode the state's passwordHint is ignored. Otherwise the label keeps the
        // text set by the layout.
        if (shouldShowCloudRelayClaim) {
            view!!.findViewById<TextView>(R.id.advancedPassword_passwordHint).text =
                advancedPasswordResources.advancedUserPasswordHint()
            view!!.findViewById<TextView>(R.id.advancedPassword_passwordLabel).text =
                advancedPasswordResources.advancedUserPassword()
        } else {
            view!!.findViewById<TextView>(R.id.advancedPassword_passwordHint).text =
                viewState.passwordHint
        }
    }

    /**
     * Cancels a keyboard show not yet run and hides the keyboard before the base pause runs.
     */
    override fun onPause() {
        keyboardHandler.removeCallbacksAndMessages(null)
        view?.hideKeyboard()
        super.onPause()
    }

    /**
     * Repeats the cleanup from onPause so that no queued keyboard call outlives the view.
     */
    override fun onDestroyView() {
        keyboardHandler.removeCallbacksAndMessages(null)
        view?.hideKeyboard()
        super.onDestroyView()
    }
}
