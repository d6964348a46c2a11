/*
 * Shows one linked account. newInstance packs five values into the fragment's arguments Bundle,
 * and lazy properties read them back. The presenter comes from the Koin scope held by
 * scopeRetainer and gets four of those values as parameters. The signed-in flag stays in the
 * fragment and only sets the sign-in button's visibility. initialiseView wires the back, remove
 * and edit buttons, and render copies the view state's names into the title view.
 */
package com.gardatix.phoenix.naxaccountdetail.ui

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.naxaccountdetail.R
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin

import kotlinx.android.synthetic.main.fragment_nax_account_detail.view.*

import org.koin.core.parameter.parametersOf

/**
 * Argument keys: newInstance writes them and the lazy properties read them, so both sides must use
 * these same constants.
 */
private const val KEY_IS_SIGNED_IN = "key_is_signed_in"

private const val KEY_PROVIDER_ID = "key_provider_id"

private const val KEY_ORIGIN = "key_origin"

private const val KEY_IS_USERNAME_PASSWORD_REQ = "key_is_username_password_req"

private const val KEY_USER_NAME = "key_user_name"

class NAXAccountDetailFragment : BaseFragment<NAXAccountDetailViewState>(), NAXAccountDetailContract.View {

    companion object {

        /**
         * The tag.
         */
        const val TAG = "NAXAccountDetailFragment"

        /**
         * The layout resource for this fragment
         */
        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_nax_account_detail

        /**
         * Instantiate a new instance of this fragment
         */
        fun newInstance(
            serviceProviderId: String,
            userName: String,
            isSignedIn: Boolean,
            isUserNamePasswordRequired: Boolean,
            screenOrigin: ScreenOrigin
        ): Fragment {
            val fragment = NAXAccountDetailFragment()
            val bundle = Bundle()
            bundle.putString(KEY_PROVIDER_ID, serviceProviderId)
            bundle.putString(KEY_USER_NAME, userName)
            bundle.putBoolean(KEY_IS_SIGNED_IN, isSignedIn)
            bundle.putBoolean(KEY_IS_USERNAME_PASSWORD_REQ, isUserNamePasswordRequired)
            // ScreenOrigin goes in as a Serializable and is cast back to ScreenOrigin when the
            // presenter is built.
            bundle.putSerializable(KEY_ORIGIN, screenOrigin)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy so the arguments are read only on first use; arguments!! throws if the fragment was
     * created without the Bundle that newInstance sets.
     */
    private val isSignedIn: Boolean by lazy {
        arguments!!.getBooleanOrThrow(KEY_IS_SIGNED_IN)
    }
    private val userName: String by lazy {
        arguments!!.getStringOrThrow(KEY_USER_NAME)!!
    }

    /**
     * Resolved on first access. parametersOf passes values by position, so this order must match
     * the presenter definition that consumes them.
     */
    private val presenter: NAXAccountDetailContract.Presenter by lazy {
        scopeRetainer.scope.get<NAXAccountDetailContract.Presenter> {
            parametersOf(
                arguments!!.getStringOrThrow(KEY_PROVIDER_ID),
                arguments!!.getStringOrThrow(KEY_USER_NAME),
                arguments!!.getBooleanOrThrow(KEY_IS_USERNAME_PASSWORD_REQ),
                arguments!!.getSerializableOrThrow(KEY_ORIGIN) as ScreenOrigin
            )
        }
    }

    @LayoutRes
    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    override fun getViewPresenter(): NAXAccountDetailContract.Presenter {
        return presenter
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        super.initialiseView(view, savedInstanceState)
        // Passes the negated flag to show, so the sign-in button depends on the account not being
        // signed in.
        this.view!!.naxaccountdetail_signIn.show(!isSignedIn)
        // A local copy means the listeners capture the already-resolved presenter instead of going
        // back through the lazy delegate.
        val presenter = presenter
        this.view!!.naxaccountdetail_backButton.setOnClickListener { presenter.back() }
        this.view!!.naxaccountdetail_remove.setOnClickListener { presenter.removeAccount() }
        this.view!!.naxaccountdetail_edit_item.setOnClickListener { presenter.showEditDetails() }
    }

    override fun getScopeName(): String {
        return "Nax Account detail scope"
    }

    override fun render(viewState: NAXAccountDetailViewState) {
        view!!.naxaccountdetail_titleSubtitle.setTitle(viewState.displayName)
        view!!.naxaccountdetail_titleSubtitle.setSubtitle(viewState.providerName)
        // Reattached on every render; setOnClickListener replaces the previous listener, so
        // repeated renders leave only one.
        view!!.naxaccountdetail_signIn.setOnClickListener {
            presenter.signIn()
        }

    }
}
