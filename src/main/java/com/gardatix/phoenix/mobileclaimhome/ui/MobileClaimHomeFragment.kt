/*
 * Shows a form for a home's connection details and forwards what the user enters to a presenter,
 * then redraws itself from each ClaimHomeViewState the presenter produces. The presenter is
 * fetched lazily from the scope with the home id taken from the fragment arguments, so those
 * arguments must be set (newInstance does this) before the presenter is first used. Optional state
 * fields are read through take(), and only a non-null result is applied to the form. Password
 * visibility arrives on its own presenter stream, which initialiseView subscribes to and registers
 * with addDisposable.
 */
package com.gardatix.phoenix.mobileclaimhome.ui

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.claimhomeskeleton.ui.ClaimHomeViewState
import com.gardatix.phoenix.claimhomeskeleton.ui.HomeViewInfo
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mobileclaimhome.R

import kotlinx.android.synthetic.main.fragment_mobile_claim_home.*

import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * Used to connect to a home.
 */
class MobileClaimHomeFragment : BaseFragment<ClaimHomeViewState>(), MobileClaimHomeContract.View {

    /**
     * Resolved on first access, with homeId passed as the parameter for the scope lookup.
     */
    private val presenter by lazy { scopeRetainer.scope.get<MobileClaimHomeContract.Presenter> { parametersOf(homeId) } }

    /**
     * Null when no id was stored; newInstance() stores null unless a home id is given.
     */
    private val homeId by lazy { arguments?.getSerializable(KEY_HOME_ID) as Int? }

    override fun getLayoutResource(): Int =
        LAYOUT_RESOURCE

    override fun getScopeName(): String =
        "Mobile add home scope"

    override fun getViewPresenter(): MobileClaimHomeContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        mobileclaimhome_back.setOnClickListener { presenter.back() }
        mobileclaimhome_connect.setOnClickListener { presenterConnectToHome() }
        mobileclaimhome_passwordIcon.setOnClickListener { presenter.togglePasswordVisibility() }
        // Puts back only the local port default; the other fields keep their text.
        mobileclaimhome_resetToDefault.setOnClickListener { mobileclaimhome_localPort.setText(LOCAL_PORT_DEFAULT.toString()) }
        (mobileclaimhome_scrollView as NestedScrollViewWithScrollState).setOnScrollChangeListener(
            ToolbarTitleAnimator(
                mobileclaimhome_title,
                mobileclaimhome_toolbarTitle
            )
        )

        // Errors on this stream are logged, and the icon and field then keep their current state.
        addDisposable(presenter.passwordVisibility().subscribe(
            { isPasswordVisible -> renderPasswordVisibility(isPasswordVisible) },
            { Timber.e(it) }
        ))

        // Every new view starts with the default port; render replaces it only when a prefilled
        // port differs from it.
        mobileclaimhome_localPort.setText(LOCAL_PORT_DEFAULT.toString())
    }

    override fun render(viewState: ClaimHomeViewState) {
        mobileclaimhome_title.text = viewState.title
        mobileclaimhome_toolbarTitle.text = viewState.title
        mobileclaimhome_subtitle.text = viewState.subtitle

        viewState.initialViewState.take()?.let {
            mobileclaimhome_friendlyNameOrLocation.setText(it.friendlyNameOrLocation)
            mobileclaimhome_localIpAddressOrHostName.setText(it.localIpAddressOrHostName)
            mobileclaimhome_remoteIpAddressOrHostName.setText(it.remoteIpAddressOrHostName)
            mobileclaimhome_remotePort.setText(it.remotePort)
            // For example, a prefilled port of "" or "50001" leaves the default in place, while
            // "8080" replaces it.
            if (it.localPort.isNotBlank() && it.localPort != LOCAL_PORT_DEFAULT.toString()) {
                mobileclaimhome_localPort.setText(it.localPort)
            }
        }

        showSpinner(viewState.isConnecting)

        // The message is anchored to the connect button only while that button is visible;
        // otherwise null is passed.
        viewState.generalError.take()?.let {
            MessageService.showMessage(
                it,
                if (mobileclaimhome_connect.isVisible) mobileclaimhome_connect else null
            )
        }

        // A discovered host name overwrites whatever is in the local host field, including text
        // the user typed.
        viewState.discoveredHostName.take()?.let {
            mobileclaimhome_localIpAddressOrHostName.setText(it)
        }

        viewState.inputErrors.take()?.let {
            mobileclaimhome_friendlyNameOrLocation.setErrorText(it.friendlyNameOrLocationError)
            mobileclaimhome_localIpAddressOrHostName.setErrorText(it.localIpAddressOrHostnameError)
            mobileclaimhome_password.setErrorText(it.passwordError)
            mobileclaimhome_remoteIpAddressOrHostName.setErrorText(it.remoteIpAddressOrHostnameError)
            mobileclaimhome_remotePort.setErrorText(it.remotePortError)
            mobileclaimhome_localPort.setErrorText(it.localPortError)
        }
    }

    /**
     * Inside run the receiver is the icon, so setImageResource changes the icon while the password
     * field is reached by its own name.
     */
    private fun renderPasswordVisibility(isPasswordVisible: Boolean) = mobileclaimhome_passwordIcon.run {
        setImageResource(if (isPasswordVisible) R.drawable.ic_password_on else R.drawable.ic_password_off)
        mobileclaimhome_password.setTransformationMethod(if (isPasswordVisible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        })
        // Puts the cursor back at the end of the password text after its transformation method
        // changes.
        mobileclaimhome_password.editText.setSelection(mobileclaimhome_password.editText.text.length)
    }

    /**
     * Hides the keyboard and spinner before the view is torn down, so neither outlives the form.
     */
    override fun onDestroyView() {
        view?.hideKeyboard()
        showSpinner(false)
        super.onDestroyView()
    }

    /**
     * userVisibleHint is true only between onResume and onPause.
     */
    override fun onResume() {
        super.onResume()
        userVisibleHint = true
    }

    override fun onPause() {
        userVisibleHint = false
        super.onPause()
    }

    private fun presenterConnectToHome() {
        view?.hideKeyboard()
        presenter.connectToHome(createViewInfo())
    }

    /**
     * Each text field is trimmed and the trimmed value is written back, so the form shows exactly
     * what is sent; the password is passed untrimmed. For example, " 8080 " in the remote port
     * field becomes "8080" both in the field and in HomeViewInfo.
     */
    private fun createViewInfo(): HomeViewInfo {
        val friendlyNameOrLocation = mobileclaimhome_friendlyNameOrLocation.text.trim()
        val localIpAddressOrHostname = mobileclaimhome_localIpAddressOrHostName.text.trim()
        val remoteIpAddressOrHostname = mobileclaimhome_remoteIpAddressOrHostName.text.trim()
        val remotePort = mobileclaimhome_remotePort.text.trim()
        val localPort = mobileclaimhome_localPort.text.trim()

        mobileclaimhome_friendlyNameOrLocation.setText(friendlyNameOrLocation)
        mobileclaimhome_localIpAddressOrHostName.setText(localIpAddressOrHostname)
        mobileclaimhome_remoteIpAddressOrHostName.setText(remoteIpAddressOrHostname)
        mobileclaimhome_remotePort.setText(remotePort)
        mobileclaimhome_localPort.setText(localPort)

        return HomeViewInfo(
            friendlyNameOrLocation,
            localIpAddressOrHostname,
            mobileclaimhome_password.text,
            remoteIpAddressOrHostname,
            remotePort,
            localPort
        )
    }

    private fun showSpinner(isConnecting: Boolean) {
        mobileclaimhome_spinnerBackground.show(isConnecting)
        mobileclaimhome_spinner.show(isConnecting)
    }

    /**
     * Returns true only while the connecting spinner is visible.
     */
    override fun back() = mobileclaimhome_spinner.isVisible

    companion object {

        private const val KEY_HOME_ID = "key_home_id"

        private const val LOCAL_PORT_DEFAULT = 50001

        const val TAG = "MobileClaimHomeFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_mobile_claim_home

        /**
         * The id, or null, is stored under KEY_HOME_ID and read back lazily by homeId.
         */
        fun newInstance(homeId: Int? = null): Fragment = MobileClaimHomeFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_HOME_ID, homeId)
            }
        }
    }
}
