/*
 * Hosts the connect-welcome screen as a fragment. newInstance stores a StartAction in the
 * arguments, and on first use the fragment reads it back and passes it to the presenter, which is
 * resolved from the fragment's Koin scope. Clicks on the two text views go to presenter actions.
 * render shows only the user name, and back presses are delegated to the presenter.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelayconnectwelcome.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getSerializableOrThrow

import org.koin.core.parameter.parametersOf

private const val KEY_START_ACTION = "key_start_action"

class CloudRelayConnectWelcomeFragment :
        BaseFragment<CloudRelayConnectWelcomeViewState>(),
        CloudRelayConnectWelcomeContract.View {

    private val startAction: CloudRelayConnectWelcomeContract.StartAction by lazy {
        // Throws if the fragment has no arguments, so it must be created through newInstance.
        arguments!!.getSerializableOrThrow(KEY_START_ACTION) as CloudRelayConnectWelcomeContract.StartAction
    }

    // Resolved from the fragment's scope, with the start action passed as a definition parameter
    private val presenter by lazy {
        scopeRetainer.scope.get<CloudRelayConnectWelcomeContract.Presenter> { parametersOf(startAction) }
    }

    override fun getScopeName(): String = "Cloud Relay Connect Welcome Scope"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayConnectWelcomeContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached each time the view is created. The first click or
        // getViewPresenter call triggers the lazy presenter lookup.
        requireView().findViewById<TextView>(R.id.cloudrelayconnectwelcome_not_now)
                .setOnClickListener { presenter.executeNotNowAction() }

        requireView().findViewById<TextView>(R.id.cloudrelayconnectwelcome_claim_my_home)
                .setOnClickListener { presenter.clickClaimMyHome() }
    }

    override fun render(viewState: CloudRelayConnectWelcomeViewState) {
        // Only the user name is displayed, and homeId and isCloudRelaySupported are not read here.
        requireView().findViewById<TextView>(R.id.cloudrelayconnectwelcome_user_name_label).apply {
            text = viewState.userName
        }
    }

    override fun back(): Boolean {
        presenter.back()
        // Always reports the back press as handled, whatever the presenter does with it.
        return true
    }

    companion object {
        const val TAG = "CloudRelayConnectWelcomeFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_connect_welcome

        fun newInstance(
                startAction: CloudRelayConnectWelcomeContract.StartAction =
                        CloudRelayConnectWelcomeContract.StartAction.NONE
        ): Fragment {
            // When the caller passes nothing, the stored start action is StartAction.NONE.
            return CloudRelayConnectWelcomeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_START_ACTION, startAction)
                }
            }
        }
    }
}
