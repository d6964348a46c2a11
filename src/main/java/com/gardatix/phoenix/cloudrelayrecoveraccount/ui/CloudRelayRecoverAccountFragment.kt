/*
 * Binds the screen's layout to its presenter and turns taps into presenter calls. Each of the
 * three option rows and the back button gets a click listener that calls one presenter method. No
 * state is drawn back onto the screen.
 */
package com.gardatix.phoenix.cloudrelayrecoveraccount.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.cloudrelayrecoveraccount.R
import com.gardatix.phoenix.coreui.base.BaseFragment

class CloudRelayRecoverAccountFragment : BaseFragment<CloudRelayRecoverAccountViewState>(), CloudRelayRecoverAccountContract.View {
    /**
     * The presenter is resolved from the retained scope on first access, so getViewPresenter and
     * every click listener share one instance.
     */
    private val presenter: CloudRelayRecoverAccountContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelayRecoverAccountContract.Presenter>()
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayRecoverAccountContract.Presenter = presenter

    override fun getScopeName() = "Cloud Relay Recover Account Scope"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // This reads the fragment's own view rather than the view parameter, so that view must
        // already be set when initialiseView runs, or the !! throws.
        this.view!!.findViewById<TextView>(R.id.cloudrelayrecoveraccount_sectionElement_email).setOnClickListener {
            presenter.changeEmail()
        }
        this.view!!.findViewById<TextView>(R.id.cloudrelayrecoveraccount_sectionElement_password).setOnClickListener {
            presenter.changePassword()
        }
        this.view!!.findViewById<TextView>(R.id.cloudrelayrecoveraccount_sectionElement_reset).setOnClickListener {
            presenter.resetPhoneNumber()
        }
        this.view!!.findViewById<ImageView>(R.id.cloudrelayrecoveraccount_back_button).setOnClickListener {
            // back comes from ViewPresenter, not from this screen's contract.
            presenter.back()
        }
    }

    /**
     * The view state has no fields, so there is nothing to apply here.
     */
    override fun render(viewState: CloudRelayRecoverAccountViewState) {

    }

    companion object {
        const val TAG = "CloudRelayRecoverAccountFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_recover_account

        fun newInstance(): Fragment {
            return CloudRelayRecoverAccountFragment()
        }
    }
}
