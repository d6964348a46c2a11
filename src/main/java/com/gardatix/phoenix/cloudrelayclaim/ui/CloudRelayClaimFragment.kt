/*
 * Hosts the cloud relay claim screen. It takes a password through its arguments, resolves a
 * presenter from the retained scope with that password, and forwards back and continue taps to it.
 * Rendering only toggles a progress spinner from the view state. The spinner's visibility also
 * decides what back() returns.
 */
package com.gardatix.phoenix.cloudrelayclaim.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelayclaim.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show

import org.koin.core.parameter.parametersOf

class CloudRelayClaimFragment : BaseFragment<CloudRelayClaimViewState>(), CloudRelayClaimContract.View {

    private val presenter: CloudRelayClaimContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelayClaimContract.Presenter> {
            // The cast throws when there is no password argument, so the fragment must be built
            // through newInstance.
            parametersOf(arguments?.getString(KEY_PASSWORD) as String)
        }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayClaimContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.cloudrelayclaim_back).setOnClickListener { presenter.back() }
        requireView().findViewById<TextView>(R.id.cloudrelayclaim_continue).setOnClickListener { presenter.executeContinue() }
    }

    override fun render(viewState: CloudRelayClaimViewState) {
        showSpinner(viewState.isSpinnerVisible)
    }

    private fun showSpinner(isSpinnerVisible: Boolean) {
        requireView().findViewById<ProgressBar>(R.id.cloudrelayclaim_spinner)
                .show(isSpinnerVisible)
    }

    override fun back(): Boolean {
        //Don't allow navigation back with back button unless spinner is hidden
        val spinner = requireView().findViewById<ProgressBar>(R.id.cloudrelayclaim_spinner)
        // Returns true exactly while the spinner is visible, so the result tracks the pairing
        // progress that render shows.
        return (spinner.visibility == android.view.View.VISIBLE)
    }

    override fun onDestroyView() {
        // Hides the spinner through requireView before the base class runs its own view teardown.
        showSpinner(isSpinnerVisible = false)
        super.onDestroyView()
    }

    override fun getScopeName(): String = "Cloud Relay Claim Scope"

    companion object {
        private const val KEY_PASSWORD = "key_password"
        const val TAG = "CloudRelayClaimFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloudrelay_claim

        /**
         * Stores the password under KEY_PASSWORD, the key that the lazy presenter lookup reads
         * back.
         */
        fun newInstance(password: String): Fragment =
                CloudRelayClaimFragment().apply {
                    arguments = Bundle().apply {
                        putString(KEY_PASSWORD, password)
                    }
                }
    }

}
