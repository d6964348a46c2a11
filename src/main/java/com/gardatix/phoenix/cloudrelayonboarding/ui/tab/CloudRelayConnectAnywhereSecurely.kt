/*
 * Shows a static onboarding page with no bound data. The fragment takes its tab presenter from the
 * scope held by scopeRetainer and hands it to BaseFragment through getViewPresenter. render
 * ignores every view state, so the page looks the same whatever state the presenter emits.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui.tab

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayonboarding.R
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingViewState
import com.gardatix.phoenix.coreui.base.BaseFragment

class CloudRelayConnectAnywhereSecurely : BaseFragment<CloudRelayOnboardingViewState>() {

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Resolved only on first read, so scopeRetainer's scope must already exist by the time
     * getViewPresenter is first called.
     */
    private val presenter: CloudRelayOnboardingContract.TabPresenter by lazy {
        scopeRetainer.scope.get<CloudRelayOnboardingContract.TabPresenter>()
    }

    override fun getScopeName(): String = "Cloud Relay Onboarding Scope"

    override fun getViewPresenter(): CloudRelayOnboardingContract.TabPresenter = presenter

    override fun render(viewState: CloudRelayOnboardingViewState) {
        // Static page; nothing depends on the view state
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_cloudrelay_connenctanywheresecurely
        const val TAG = "CloudRelayConnectAnywhereSecurely"

        /**
         * Returns the plain Fragment type so callers can add the page without referring to this
         * class.
         */
        fun newInstance(): Fragment {
            return CloudRelayConnectAnywhereSecurely()
        }
    }
}
