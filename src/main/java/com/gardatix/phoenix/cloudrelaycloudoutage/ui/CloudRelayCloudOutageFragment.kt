/*
 * Shows the outage screen and forwards its single user action to the presenter. The presenter is
 * taken from the Koin scope named in the module, and the view keeps no state of its own.
 */
package com.gardatix.phoenix.cloudrelaycloudoutage.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelaycloudoutage.R
import com.gardatix.phoenix.cloudrelaycloudoutage.di.CLOUD_RELAY_CLOUD_OUTAGE_SCOPE
import com.gardatix.phoenix.cloudrelaycloudoutage.ui.CloudRelayCloudOutageContract.Presenter
import com.gardatix.phoenix.coreui.base.BaseFragment

class CloudRelayCloudOutageFragment : BaseFragment<CloudRelayCloudOutageViewState>(), CloudRelayCloudOutageContract.View {
    /**
     * The presenter is resolved lazily on first access, so it is the scoped instance for as long
     * as that scope lives.
     */
    private val presenter: Presenter by lazy { scopeRetainer.scope.get<Presenter>() }

    override fun getScopeName() = CLOUD_RELAY_CLOUD_OUTAGE_SCOPE
    override fun getLayoutResource() = LAYOUT_RESOURCE
    override fun getViewPresenter(): Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        with(presenter) {
            // with(presenter) lets the click listener call onConnectLocallyClick directly on the
            // scoped presenter.
            requireView().findViewById<TextView>(R.id.cloudrelaycloudoutage_try_connecting).setOnClickListener { onConnectLocallyClick() }
        }
    }

    /**
     * Nothing to draw, because the view state carries no fields.
     */
    override fun render(viewState: CloudRelayCloudOutageViewState) {

    }

    companion object {
        const val TAG = "CloudRelayCloudOutageFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_cloud_outage

        fun newInstance(): Fragment = CloudRelayCloudOutageFragment()
    }
}
