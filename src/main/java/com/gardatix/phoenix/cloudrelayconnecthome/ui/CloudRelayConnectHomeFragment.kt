/*
 * Shows a form for connecting to a home through a cloud relay. The form takes a friendly name or
 * location, a local IP address or host name, and a password, and has a password visibility toggle
 * and a progress spinner. Clicks go to a presenter resolved from the fragment's scope, built with
 * the home id taken from the arguments. The presenter sends ClaimHomeViewState objects back
 * through render. Password visibility arrives as a separate stream, subscribed in initialiseView
 * and registered with addDisposable.
 */
package com.gardatix.phoenix.cloudrelayconnecthome.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeViewState
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.cloudrelayconnecthome.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import kotlinx.android.synthetic.main.fragment_cloud_relay_connect_home.*
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class CloudRelayConnectHomeFragment : BaseFragment<ClaimHomeViewState>(), CloudRelayConnectHomeContract.View {

    /**
     * Resolved lazily on first use, passing homeId as the scope parameter, so the arguments bundle
     * must already be set; newInstance sets it at construction.
     */
    private val presenter by lazy { scopeRetainer.scope.get<CloudRelayConnectHomeContract.Presenter>(null) { parametersOf(homeId) } }

    /**
     * Read as a Serializable and cast to Int?, so a missing key or a stored null both give null.
     */
    private val homeId by lazy { arguments?.getSerializable(KEY_HOME_ID) as Int? }

    companion object {
        const val TAG = "CloudRelayConnectHomeFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_connect_home
        private const val KEY_HOME_ID = "key_home_id"

        /**
         * A null homeId is still written under the key; the lazy reader above turns it back into
         * null.
         */
        fun newInstance(homeId: Int? = null): Fragment =
                CloudRelayConnectHomeFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(KEY_HOME_ID, homeId)
                    }
                }

    }

    override fun getScopeName() = "Cloud Relay Connect Home Scope"

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayConnectHomeContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        clouldrelayconnecthome_back.setOnClickListener { presenter.back() }
        clouldrelayconnecthome_passwordIcon.setOnClickListener { presenter.togglePasswordVisibility() }
        clouldrelayconnecthome_scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(clouldrelayconnecthome_title, clouldrelayconnecthome_toolbarTitle))
        clouldrelayconnecthome_continue.setOnClickListener { presenterConnectToHome() }
        // Each emission redraws both the eye icon and the password masking; stream errors are only
        // logged through Timber.
        val disposable = presenter.passwordVisibility()
                .subscribe({ isPasswordVisible -> renderPasswordVisibility(isPasswordVisible) }, Timber::e)
        addDisposable(disposable)
    }

    override fun render(viewState: ClaimHomeViewState) {
        clouldrelayconnecthome_toolbarTitle.text = viewState.title
        clouldrelayconnecthome_title.text = viewState.title
        // The fields are overwritten only when take() returns non-null; otherwise the text the
        // user has typed is left alone.
        viewState.initialViewState.take()?.let { state ->
            clouldrelayconnecthome_friendlyNameOrLocation.setText(state.friendlyNameOrLocation)
            clouldrelayconnecthome_localIpAddressOrHostName.setText(state.localIpAddressOrHostName)
        }
        // All three fields get their error text together from the same errors object.
        viewState.inputErrors.take()?.let {
            clouldrelayconnecthome_friendlyNameOrLocation.setErrorText(it.friendlyNameOrLocationError)
            clouldrelayconnecthome_localIpAddressOrHostName.setErrorText(it.localIpAddressOrHostnameError)
            clouldrelayconnecthome_password.setErrorText(it.passwordError)
        }
        showSpinner(viewState.isConnecting)

        viewState.generalError.take()?.let {
            // The message is anchored to the continue button only while that button is visible;
            // otherwise it is passed null.
            MessageService.showMessage(it, if (clouldrelayconnecthome_continue.visibility == View.VISIBLE) clouldrelayconnecthome_continue else null)
        }

        // This runs after the initial state, so a discovered host name replaces any address set
        // earlier in the same render.
        viewState.discoveredHostName.take()?.let {
            clouldrelayconnecthome_localIpAddressOrHostName.setText(it)
        }
    }

    private fun renderPasswordVisibility(isPasswordVisible: Boolean) {
        clouldrelayconnecthome_passwordIcon.setImageResource(if (isPasswordVisible) R.drawable.ic_password_on else R.drawable.ic_password_off)
        clouldrelayconnecthome_password.setTransformationMethod(if (isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance())
        // Moves the cursor to the end of the text after the masking changes, using the current
        // text length.
        clouldrelayconnecthome_password.editText.setSelection(clouldrelayconnecthome_password.editText.text.length)
    }

    override fun onDestroyView() {
        view?.hideKeyboard()
        // Clears the spinner before the view goes away, so back no longer reports a connection in
        // progress.
        showSpinner(false)
        super.onDestroyView()
    }

    private fun presenterConnectToHome() {
        view?.hideKeyboard()
        presenter.connectToHome(createViewInfo())
    }

    private fun createViewInfo(): HomeViewInfo {
        // Both values are trimmed and written back into their fields, so the user sees exactly
        // what is sent to the presenter.
        val friendlyName = clouldrelayconnecthome_friendlyNameOrLocation.text.trim().toString()
        val localIpAddress = clouldrelayconnecthome_localIpAddressOrHostName.text.trim().toString()

        clouldrelayconnecthome_friendlyNameOrLocation.setText(friendlyName)
        clouldrelayconnecthome_localIpAddressOrHostName.setText(localIpAddress)

        // The local port is always the fixed string "50001"; this screen sets no remote address or
        // port, so those keep their empty defaults.
        return HomeViewInfo(friendlyName, localIpAddress, clouldrelayconnecthome_password.text, localPort = 50001.toString())
    }


    private fun showSpinner(isConnecting: Boolean) {
        clouldrelayconnecthome_spinnerBackground.show(isConnecting)
        clouldrelayconnecthome_spinner.show(isConnecting)
    }

    // Consumes the back press while a connection attempt is in progress.
    override fun back(): Boolean {
        // Returns true only while the spinner is visible, which showSpinner controls from the
        // isConnecting flag in the view state.
        return clouldrelayconnecthome_spinner.visibility == View.VISIBLE
    }
}
