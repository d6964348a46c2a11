/*
 * Hosts the manage groups screen. It builds its presenter from the NavigationMediaId stored in its
 * arguments and wires the back and merge buttons to that presenter. On each ManageGroupsViewState
 * it redraws the toolbar title, spinner, list and merge button. The list adapter receives the
 * presenter as its listener, so row actions go straight to the presenter. A scroll listener fades
 * the toolbar title in once the list scrolls past a dimension threshold and fades it out again
 * when the list scrolls back below it.
 */
package com.gardatix.phoenix.managegroups.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.managegroups.R
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import kotlinx.android.synthetic.main.fragment_manage_groups.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * withInitialSelection writes this key and the presenter lookup reads it.
 */
private const val KEY_INITIAL_SELECTION = "KEY_INITIAL_SELECTION"
private const val TOOLBAR_TITLE_FADE_ANIMATION_DURATION = 100L

/**
 * This is the View part of the ManageGroups module. It is a Fragment which serves as a generic representation of a
 * "screen" with an associated presenter. Its only purpose is to hold and refresh the UI based on the state provided
 * by the presenter.
 */
internal class ManageGroupsFragment :
    BaseFragment<ManageGroupsViewState>(),
    ManageGroupsContract.View {

    /**
     * Holds the current title state so that a fade runs only when the threshold is crossed, not on
     * every scroll event.
     */
    private var isToolbarTitleVisible = false

    /**
     * arguments!! throws if the fragment was made without arguments, so it must be created through
     * withInitialSelection.
     */
    private val presenter: ManageGroupsContract.Presenter by lazy {
        scopeRetainer.scope
            .get<ManageGroupsContract.Presenter> {
                parametersOf(arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_INITIAL_SELECTION))
            }
    }
    private val manageGroupsAdapter: ManageGroupsAdapter by lazy {
        // The presenter is passed as the adapter's ManageGroupsListener, which is possible because
        // Presenter extends that interface.
        getKoin().rootScope.get<ManageGroupsAdapter> { parametersOf(layoutInflater, this.presenter) }
    }
    /**
     * Lazy, because resources are only available once the fragment is attached.
     */
    private val visibleThresholdY by lazy {
        resources.getDimension(R.dimen.managegroups_titleVisibilityThreshold)
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val scopeName: String
        get() = "MANAGE_GROUPS_SCOPE"
    override val viewPresenter: ManageGroupsContract.Presenter
        get() = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().managegroups_back.setOnClickListener { presenter.back() }
        requireView().managegroups_merge.setOnClickListener { presenter.createGroup() }
        with(requireView().managegroups_recyclerView) {
            // For example, with a threshold of 48px, y = 60 fades the title in once, later events
            // above 48 do nothing, and y = 20 then fades it out once.
            addOnVerticalScrollChangedListener { y ->
                if (y < visibleThresholdY) {
                    if (isToolbarTitleVisible) {
                        isToolbarTitleVisible = false
                        requireView().managegroups_toolbarTitle.fadeOut(TOOLBAR_TITLE_FADE_ANIMATION_DURATION)
                    }
                } else {
                    if (!isToolbarTitleVisible) {
                        isToolbarTitleVisible = true
                        requireView().managegroups_toolbarTitle.fadeIn(TOOLBAR_TITLE_FADE_ANIMATION_DURATION)
                    }
                }
            }
            // context!! throws if this runs while the fragment is detached.
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            adapter = manageGroupsAdapter
        }
    }

    /**
     * Each state sets every widget, so no earlier state is left on screen. submitList lets
     * ListAdapter diff the new list against the current one, so only changed rows are rebound.
     */
    override fun render(viewState: ManageGroupsViewState) {
        requireView().managegroups_toolbarTitle.text = viewState.title

        requireView().managegroups_spinner.show(viewState.isSpinnerVisible)

        manageGroupsAdapter.submitList(viewState.viewModels)

        requireView().managegroups_merge.isEnabled = viewState.isMergeEnabled
    }

    companion object {
        const val TAG = "ManageGroupsFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_manage_groups

        /**
         * Creates the fragment with the given initial selection.
         */
        fun withInitialSelection(navigationMediaId: NavigationMediaId): Fragment =
            ManageGroupsFragment().apply {
                // The selection is kept in arguments, which Android restores when the fragment is
                // re-created, so the presenter lookup still finds it.
                arguments = Bundle().apply {
                    putParcelable(KEY_INITIAL_SELECTION, navigationMediaId)
                }
            }
    }
}
