/*
 * Displays a second fixed onboarding page, about user roles and access, from its own layout
 * resource. It asks the same named scope for the shared tab presenter. That gives BaseFragment a
 * presenter to drive it, even though render draws nothing from the state.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui.tab

import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayonboarding.R
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingContract
import com.gardatix.phoenix.cloudrelayonboarding.ui.CloudRelayOnboardingViewState
import com.gardatix.phoenix.coreui.base.BaseFragment

class CloudRelayUserRolesAccess : BaseFragment<CloudRelayOnboardingViewState>() {

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Lazy, so the scope lookup waits until the presenter is first needed rather than running at
     * construction.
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
        /**
         * The layout alone defines the page's content, since render never touches any view.
         */
        val LAYOUT_RESOURCE = R.layout.fragment_cloudrelay_userrolesaccess
        const val TAG = "CloudRelayUserRolesAccess"

        fun newInstance(): Fragment {
            return CloudRelayUserRolesAccess()
        }
    }
}
