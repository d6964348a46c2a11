/*
 * Shows a list of accounts for one service provider and lets the user open one or start adding a
 * new one. newInstance packs the provider id, origin, start action and auth type into the fragment
 * arguments. Lazy properties read these back to build a presenter from the retained Koin scope.
 * initialiseView wires the close button, toolbar animation and RecyclerView once, and render
 * redraws labels, list and offline state from each AddAccountViewState. Taps on rows, the close
 * button and the add button are all forwarded to the presenter.
 */
package com.gardatix.phoenix.addaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.addaccount.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class AddAccountFragment : BaseFragment<AddAccountViewState>(), AddAccountContract.View {

    companion object {
        const val TAG = "AddAccountFragment"

        /**
         * Factory method to create instance of AddAccountFragment with a providerId ; origin; start action and auth types
         */
        fun newInstance(
            serviceProviderId: String,
            screenOrigin: ScreenOrigin,
            startAction: AddAccountContract.StartAction = AddAccountContract.StartAction.NONE,
            mediaServiceProviderAuthenticationType: MediaServiceProviderAuthenticationTypes = MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD
        ): Fragment =
            AddAccountFragment().apply {
                // Values go into arguments so they survive fragment recreation; when omitted, the
                // start action defaults to NONE and the auth type to USERNAME_PASSWORD.
                arguments = Bundle().also {
                    it.putString(KEY_PROVIDER_ID, serviceProviderId)
                    it.putSerializable(KEY_ORIGIN, screenOrigin)
                    it.putSerializable(KEY_START_ACTION, startAction)
                    it.putSerializable(KEY_AUTH_TYPE, mediaServiceProviderAuthenticationType)
                }
            }
        val LAYOUT_RESOURCE: Int = R.layout.fragment_add_account
    }

    // region fragment properties & params
    override val layoutResource = LAYOUT_RESOURCE

    override val scopeName: String
        get() = "Add Account Scope"

    /**
     * Read once on first access; arguments!! throws if the fragment was created without arguments,
     * so instances should come from newInstance.
     */
    private val screenOrigin: ScreenOrigin by lazy { arguments!!.getSerializableOrThrow(KEY_ORIGIN) as ScreenOrigin }

    /**
     * Resolved from Koin's root scope with the layoutInflater and a listener that only forwards
     * row taps to presenter.
     */
    private val addAccountAdapter: AddAccountAdapter by lazy {
        getKoin().rootScope.get<AddAccountAdapter> { parametersOf(
            layoutInflater,
            object : AddAccountListener {
                override fun showAccountDetail(accountName: String, isSignedIn: Boolean) {
                    presenter.showAccountDetail(accountName, isSignedIn)
                }
            }
        ) }
    }

    override val viewPresenter: AddAccountContract.Presenter
        get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and overwrites the start action and auth type in arguments on
        // every creation. Any later read of these keys, such as the lazy presenter's, therefore
        // gets NONE and USERNAME_PASSWORD.
        arguments!!.putSerializable(KEY_START_ACTION, AddAccountContract.StartAction.NONE)
        arguments!!.putSerializable(
            KEY_AUTH_TYPE,
            MediaServiceProviderAuthenticationTypes.USERNAME_PASSWORD
        )

    }
    // endregion fragment properties & params


    internal val presenter: AddAccountContract.Presenter by lazy {
        // Taken from the retained scope, not the root scope; the parameters are passed in the
        // order provider id, origin, start action, auth type.
        scopeRetainer.scope.get<AddAccountContract.Presenter> {
            parametersOf(
                arguments!!.getStringOrThrow(KEY_PROVIDER_ID),
                screenOrigin,
                arguments!!.getSerializableOrThrow(KEY_START_ACTION),
                arguments!!.getSerializableOrThrow(KEY_AUTH_TYPE)
            )
        }
    }

    // region Presenter callbacks
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.account_selection_closeButton).setOnClickListener {
            presenter.back()
        }
        requireView().also {
            val scrollView = it.findViewById<NestedScrollViewWithScrollState>(R.id.account_selection_scrollView)
            val toolBarTitle = it.findViewById<TextView>(R.id.add_account_title)
            val toolBarSubTitle = it.findViewById<TextView>(R.id.add_account_toolbarTitle)

            // The same listener gets both title views, which render fills with the same groupName.
            scrollView.setOnScrollChangeListener(
                ToolbarTitleAnimator(toolBarTitle, toolBarSubTitle)
            )

            with(it.findViewById<RecyclerView>(R.id.add_account_recyclerView)) {
                // Comes from Koin's root scope and is built with the RecyclerView's own context.
                val linearLayoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager>(
                    parameters = { parametersOf(context!!) }
                )

                // The divider follows the layout manager's orientation; if the drawable can't be
                // loaded, the decoration keeps its default divider.
                addItemDecoration(DividerItemDecoration(context, linearLayoutManager.orientation).apply {
                    context?.let { ctx ->
                        ContextCompat.getDrawable(ctx, R.drawable.horizontal_divider)?.let { dr ->
                            setDrawable(dr)
                        }
                    }
                })
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                // Change animations are turned off just above, so when submitList updates a row,
                // it is redrawn in place without a cross-fade.
                layoutManager = linearLayoutManager
                adapter = addAccountAdapter
            }
        }
    }

    override fun render(viewState: AddAccountViewState): Unit = viewState.run {
        requireView().apply {
            findViewById<TextView>(R.id.add_account_title).text = groupName
            findViewById<TextView>(R.id.add_account_toolbarTitle).text = groupName
            // Only the large title is hidden when groupName is empty; the toolbar title is never
            // toggled here.
            findViewById<TextView>(R.id.add_account_title).show(groupName.isNotEmpty())
            addAccountAdapter.submitList(accountViewModels)
            // The subtitle and the add button are hidden together while accountViewModels is
            // empty.
            findViewById<TextView>(R.id.add_account_subtitle).show(accountViewModels.isNotEmpty())
            findViewById<FrameLayout>(R.id.add_account_new).show(accountViewModels.isNotEmpty())

            // The listener is set again on every render, so a tap uses the auth types from the
            // latest state.
            findViewById<FrameLayout>(R.id.add_account_new)
                .setOnClickListener {
                    presenter.addAccount(mediaServiceProviderAuthenticationTypes)
                }

            // Must stay after setOnClickListener, which makes the view clickable again; while
            // offline, the button keeps its visibility but ignores taps.
            findViewById<FrameLayout>(R.id.add_account_new).isClickable = !isOffline
            findViewById<TextView>(R.id.add_account_offline).show(isOffline)
            findViewById<View>(R.id.add_account_offline_background).show(isOffline)
        }
    }
    // endregion Presenter callbacks

}
