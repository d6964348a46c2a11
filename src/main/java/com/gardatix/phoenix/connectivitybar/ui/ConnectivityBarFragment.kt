/*
 * Turns each view state the presenter publishes into the look of one status text view.
 * BaseFragment creates the scope named CONNECTIVITY_BAR_SCOPE in onCreate, and the presenter is
 * taken from it; BaseFragment also calls render for every state between onViewCreated and
 * onDestroyView.
 */
package com.gardatix.phoenix.connectivitybar.ui

import android.widget.TextView
import com.gardatix.phoenix.connectivitybar.di.CONNECTIVITY_BAR_SCOPE
import com.gardatix.phoenix.coreui.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show

/**
 * The bar of the main screen that shows the active home's connection state: its status text on
 * the state's colour, hidden while there is none to show.
 */
class ConnectivityBarFragment : BaseFragment<ConnectivityBarViewState>(), ConnectivityBarContract.View {

    /**
     * Lazy, so the scope is read only on first use. BaseFragment calls getViewPresenter in
     * onCreate right after creating the scope, so the lookup finds it.
     */
    private val presenter: ConnectivityBarContract.Presenter by lazy {
        scopeRetainer.scope.get<ConnectivityBarContract.Presenter>()
    }

    override fun getScopeName() = CONNECTIVITY_BAR_SCOPE

    override fun getLayoutResource() = R.layout.fragment_connectivity_bar

    override fun getViewPresenter() = presenter

    override fun render(viewState: ConnectivityBarViewState) {
        // Skips the state if the fragment has no view.
        val status = view?.findViewById<TextView>(R.id.connectivitybar_status) ?: return
        when (val viewModel = viewState.viewModel) {
            is ConnectivityStatusViewModel.ConnectedStatusViewModel -> {
                status.text = viewModel.connectivityStatus
                status.setBackgroundColor(viewModel.backgroundColor)
                // Only the connected state shows an icon. It goes on the start side, so it follows
                // right-to-left layouts.
                status.setCompoundDrawablesRelativeWithIntrinsicBounds(viewModel.drawableStart, 0, 0, 0)
            }
            is ConnectivityStatusViewModel.DisconnectedStatusViewModel -> {
                status.text = viewModel.connectivityStatus
                status.setBackgroundColor(viewModel.backgroundColor)
                // Zeros clear an icon left by an earlier connected state, since the view keeps its
                // drawables between renders.
                status.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The empty state keeps the last text and colour; the bar is only hidden below.
            ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel -> Unit
        }
        status.show(viewState.viewModel != ConnectivityStatusViewModel.EmptyConnectivityStatusViewModel)
    }
}
