/*
 * Shows a sign-in form for one service provider and passes its input to the presenter. newInstance
 * stores the provider id and current username as arguments, and the presenter is built lazily from
 * the retained scope with that id. initialiseView wires the clicks, text watchers and
 * password-visibility stream. render draws the spinner, subtitle and provider icon for each view
 * state.
 */
package com.gardatix.phoenix.providersignin.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.mediacompositelib.resources.getSourceIcon
import com.gardatix.phoenix.providersignin.R

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import kotlinx.android.synthetic.main.fragment_provider_sign_in.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import timber.log.Timber

/**
 * Argument keys written by newInstance and read back by the lazy properties below.
 */
private const val KEY_PROVIDER_ID = "key_provider_id"
private const val KEY_CURRENT_USER_NAME = "key_current_Username"

class ProviderSignInFragment : BaseFragment<ProviderSignInViewState>(), ProviderSignInContract.View {
    /**
     * Fetched on first use from the Koin root scope, using the MEDIA_IMAGE_LOADER qualifier.
     */
    private val providerSignInImageLoader: ImageQueryLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(named("MEDIA_IMAGE_LOADER")) }

    /**
     * Starts already disposed, so the first dispose call in render does nothing; afterwards it
     * holds the latest icon load.
     */
    private var providerSignInDisposable: Disposable = Disposables.disposed()

    override val layoutResource = LAYOUT_RESOURCE
    override val viewPresenter by lazy { presenter }

    override fun getScopeName() = "Provider Sign In Scope"

    /**
     * Read lazily on first access; the !! throws if the fragment has no arguments, so instances
     * must come from newInstance.
     */
    private val serviceProviderId by lazy { arguments!!.getStringOrThrow(KEY_PROVIDER_ID) as String }
    private val currentUsername by lazy { arguments!!.getStringOrThrow(KEY_CURRENT_USER_NAME) as String }

    /**
     * Built lazily from the retained scope with serviceProviderId as its parameter, so the
     * arguments must be set before the presenter is first used.
     */
    private val presenter: ProviderSignInContract.Presenter by lazy {
        scopeRetainer.scope.get<ProviderSignInContract.Presenter> { parametersOf(serviceProviderId) }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initInputWatchers()

        providersignin_close.setOnClickListener { presenter.back() }

        providersignin_passwordIcon
            .setOnClickListener { presenter.togglePasswordVisibility() }

        providersignin_editContainer
                .setOnClickListener { view.hideKeyboard() }

        providersignin_signIn
                .setOnClickListener {
                    // An empty currentUsername means a fresh sign-in; otherwise the current name
                    // is passed along so the presenter updates that account. For example,
                    // newInstance(id, "") always leads to signInAccount.
                    if(currentUsername.isEmpty()) {
                        presenter.signInAccount(
                                providersignin_nameEditText.editText.text.toString(),
                                providersignin_password_editText.editText.text.toString()
                        )
                    } else {
                        presenter.updateSignInAccount(
                                currentUsername,
                                providersignin_nameEditText.editText.text.toString(),
                                providersignin_password_editText.editText.text.toString()
                        )
                    }
                }

        // Each emitted value redraws the eye icon and the masking, errors are only logged, and the
        // subscription goes to addDisposable.
        presenter.passwordVisibility()
            .subscribe({ renderPasswordVisibility(it) }, { Timber.e(it) })
            .also { addDisposable(it) }
    }

    override fun render(viewState: ProviderSignInViewState) {
        showSpinner(viewState.isConnecting)

        providersignin_subtitle.text = viewState.subtitle

        // Cancels the previous icon load before starting one for this state, so only the newest
        // state's load stays active. If there is no context, the field keeps the disposed handle.
        providerSignInDisposable.dispose()

        context?.let {
            providerSignInDisposable = providerSignInImageLoader.loadWithKey(
                target = providersignin__sourceIconId,
                key = viewState.sourceIconKey,
                errorDrawable = getSourceIcon(it, R.drawable.ic_spotify))
        }
    }

    private fun renderPasswordVisibility(isPasswordVisible: Boolean) {
        providersignin_passwordIcon.setImageResource(
            if (isPasswordVisible) { R.drawable.ic_password_on } else { R.drawable.ic_password_off })

        providersignin_password_editText.setTransformationMethod(
                    if (isPasswordVisible) { HideReturnsTransformationMethod.getInstance() }
                    else { PasswordTransformationMethod.getInstance() })

        // Changing the transformation method can move the cursor, so it is placed back after the
        // last character.
        providersignin_password_editText.editText.setSelection(providersignin_password_editText.text.length)
    }

    private fun initInputWatchers() {
        providersignin_nameEditText.editText.addTextChangedListener(object : TextWatcherAdapter () {
            override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                resolveSignInButtonEnabled()
            }
        })
        providersignin_password_editText.editText.addTextChangedListener(object : TextWatcherAdapter () {
            override fun onTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                resolveSignInButtonEnabled()
            }
        })
    }

    /**
     * The button is enabled with a black background only when both fields hold text. For example,
     * name "a" with an empty password gives a gray, disabled button.
     */
    private fun resolveSignInButtonEnabled() {
        if(providersignin_nameEditText.editText.text.isNotEmpty() && providersignin_password_editText.editText.text.isNotEmpty()) {
            view!!.findViewById<Button>(R.id.providersignin_signIn).background =
                context?.let {
                    ContextCompat.getDrawable(it, R.drawable.bg_rounded_black)
                }
            view!!.findViewById<Button>(R.id.providersignin_signIn).isEnabled = true
        } else {
            view!!.findViewById<Button>(R.id.providersignin_signIn).background =
                context?.let {
                    ContextCompat.getDrawable(it, R.drawable.bg_rounded_gray)
                }
            view!!.findViewById<Button>(R.id.providersignin_signIn).isEnabled = false
        }
    }

    /**
     * Shows or hides both spinner views together, and hides the keyboard on every call whether or
     * not a connection is running.
     */
    private fun showSpinner(isConnecting: Boolean) {
        providersignin_spinnerBackground.show(isConnecting)
        providersignin_spinnerContainer.show(isConnecting)
        view?.hideKeyboard()
    }

    /**
     * Hides the spinner and cancels any pending icon load while the views still exist, before the
     * base class tears down.
     */
    override fun onDestroyView() {
        showSpinner(false)
        providerSignInDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Returns true only while the spinner container is visible, which is during a connection
     * attempt.
     */
    override fun back(): Boolean {
        return providersignin_spinnerContainer.visibility == View.VISIBLE
    }

    companion object {
        const val TAG = "ProviderSignInFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_provider_sign_in

        /**
         * Both values go into the arguments bundle; pass an empty currentUsername for a fresh
         * sign-in.
         */
        fun newInstance(serviceProviderId: String, currentUsername: String): Fragment {
            return ProviderSignInFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PROVIDER_ID, serviceProviderId)
                    putString(KEY_CURRENT_USER_NAME, currentUsername)
                }
            }
        }
    }
}
