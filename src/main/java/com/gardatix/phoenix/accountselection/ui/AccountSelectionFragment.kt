/*
 * Shows the accounts for one media item and lets the user pick one or add a provider account. The
 * media id set by newInstance is passed to a presenter from the retained scope, and the adapter's
 * listener forwards row picks to that presenter. initialiseView wires the close button, title
 * animation and list, and render applies each view state to titles, list and visibility.
 */
package com.gardatix.phoenix.accountselection.ui

import android.os.Bundle
import android.view.View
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
import com.gardatix.phoenix.accountselection.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

internal class AccountSelectionFragment : BaseFragment<AccountSelectionViewState>(), AccountSelectionContract.View {

    /**
     * Read lazily from the arguments set in newInstance; a fragment created without arguments
     * throws here on first access.
     */
    private val mediaId: NavigationMediaId by lazy { arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ID) }

    /**
     * Resolved from the retained scope with mediaId as its parameter, so first access also reads
     * the arguments.
     */
    internal val presenter: AccountSelectionContract.Presenter by lazy {
        scopeRetainer.scope.get<AccountSelectionContract.Presenter>(
            parameters = { parametersOf(mediaId) }
        )
    }

    /**
     * Built on first use from the root Koin scope with this fragment's inflater and a listener
     * that forwards each row selection to the presenter.
     */
    private val accountSelectionAdapter: AccountSelectionAdapter by lazy {
        getKoin().rootScope.get<AccountSelectionAdapter> {
            parametersOf(layoutInflater, object : AccountSelectionListener {
                override fun selectAccount(sourceId: Int, mediaServiceProviderId: String) {
                    presenter.selectAccount(sourceId, mediaServiceProviderId)
                }
            })
        }
    }

    override val scopeName = "Account Selection Scope"
    override val layoutResource = LAYOUT_RESOURCE
    override val viewPresenter: AccountSelectionContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.account_selection_closeButton).setOnClickListener { presenter.back() }

        val toolbarTitleAnimator = ToolbarTitleAnimator(
            requireView().findViewById<TextView>(R.id.account_selection_title),
            requireView().findViewById<TextView>(R.id.account_selection_toolbarTitle)
        )
        // Scroll changes feed the animator, which drives both the large title and the toolbar
        // title.
        requireView().findViewById<NestedScrollViewWithScrollState>(R.id.account_selection_scrollView).setOnScrollChangeListener(toolbarTitleAnimator)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.account_selection_recyclerView)
        // Built from the RecyclerView's context; the divider reads its orientation so rows are
        // separated along the list direction.
        val layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }
        val divider = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        // If the context or drawable is null, the divider keeps its default drawable.
        recyclerView.context?.let { ContextCompat.getDrawable(it, R.drawable.horizontal_divider) }?.let { divider.setDrawable(it) }
        recyclerView.addItemDecoration(divider)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = accountSelectionAdapter
    }

    override fun render(viewState: AccountSelectionViewState) {
        // Both titles get the group name, but only the large title is hidden when the name is
        // empty.
        requireView().findViewById<TextView>(R.id.account_selection_title).text = viewState.groupName
        requireView().findViewById<TextView>(R.id.account_selection_toolbarTitle).text = viewState.groupName
        requireView().findViewById<TextView>(R.id.account_selection_title).show(viewState.groupName.isNotEmpty())
        // ListAdapter diffs this list against the previous one, so only changed rows rebind.
        accountSelectionAdapter.submitList(viewState.accountViewModels)
        requireView().findViewById<TextView>(R.id.account_selection_subtitle).show(viewState.accountViewModels.isNotEmpty())
        // The listener is replaced on every render so it captures the latest state; with no
        // accounts a tap does nothing, otherwise the first account's provider id is sent.
        requireView().findViewById<TextView>(R.id.account_selection_provider_account).setOnClickListener {
            if (viewState.accountViewModels.isNotEmpty()) {
                presenter.addAccountProvider(viewState.accountViewModels.first().mediaServiceProviderId)
            }
        }
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_account_selection
        const val TAG = "AccountSelectionFragment"

        /**
         * Stores the media id under KEY_MEDIA_ID, the argument mediaId later reads.
         */
        fun newInstance(mediaId: NavigationMediaId): Fragment =
            AccountSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, mediaId)
                }
            }
    }
}

private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_SOURCE_ID = "key_source_id"
