/*
 * Hosts the static splash layout and leaves all behaviour to the scoped presenter. It names the
 * scope the presenter lives in, fetches the presenter from that scope on first use, and turns a
 * back press into a request to close the application.
 */
package com.gardatix.phoenix.cloudrelaysplash.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelaysplash.R
import com.gardatix.phoenix.cloudrelaysplash.di.CLOUD_RELAY_SPLASH_SCOPE
import com.gardatix.phoenix.coreui.base.BaseFragment

/**
 * View class being responsible to display splash.
 */
class CloudRelaySplashFragment : BaseFragment<CloudRelaySplashViewState>(), CloudRelaySplashContract.View {

    companion object {
        const val TAG = "CloudRelaySplashFragment"
        val LAYOUT_RESOURCE: Int = R.layout.fragment_cloud_relay_splash

        fun newInstance(): Fragment {
            return CloudRelaySplashFragment()
        }
    }

    /**
     * Resolved on first access from the scope named by getScopeName.
     */
    private val presenter: CloudRelaySplashContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelaySplashContract.Presenter>()
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelaySplashContract.Presenter {
        return presenter
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun render(viewState: CloudRelaySplashViewState) {
        // view is static, do nothing
    }

    override fun getScopeName(): String {
        return CLOUD_RELAY_SPLASH_SCOPE
    }

    /**
     * Returns true to mark the back press as handled once closeApplication has been requested.
     */
    override fun back(): Boolean {
        presenter.closeApplication()
        return true
    }

}
