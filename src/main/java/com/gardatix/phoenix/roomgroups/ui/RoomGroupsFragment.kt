/*
 * Shows the room groups in a scrolling pane with a close button and a toolbar title that animates
 * on scroll. The presenter is built from the group type in the arguments and renders
 * RoomGroupsViewState back into the adapter. Row clicks go to the presenter's selectGroup. At
 * setup, the presenter is told whether the group pane is visible in this configuration.
 */
package com.gardatix.phoenix.roomgroups.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.roomgroups.R

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class RoomGroupsFragment :
    BaseFragment<RoomGroupsViewState>(),
    RoomGroupContract.View {

    companion object {
        const val TAG = "RoomGroupsFragment"
        const val KEY_SELECTION_TYPE = "room_group_type"
        fun newInstance(roomGroupType: RoomGroupType): Fragment {
            val roomGroupsFragment = RoomGroupsFragment()
            // The type is stored as its ordinal, so the presenter receives an Int, and reordering
            // RoomGroupType changes what stored arguments mean.
            roomGroupsFragment.arguments = Bundle().apply { putInt(KEY_SELECTION_TYPE, roomGroupType.ordinal) }
            return roomGroupsFragment
        }

        val LAYOUT_RESOURCE = R.layout.fragment_room_groups
    }

    override val layoutResource = LAYOUT_RESOURCE

    private val presenter: RoomGroupContract.Presenter by lazy {
        scopeRetainer.scope.get<RoomGroupContract.Presenter> {
            // This throws if the fragment has no arguments or lacks the type key, so create it
            // through newInstance.
            parametersOf(arguments!!.getIntOrThrow(KEY_SELECTION_TYPE))
        }
    }

    override val viewPresenter: RoomGroupContract.Presenter
        get() = presenter

    private val roomGroupsAdapter: RoomGroupsAdapter by lazy {
        getKoin().rootScope.get<RoomGroupsAdapter> { parametersOf(layoutInflater) }
    }

    /**
     * Read from a boolean resource, so the value can differ between device configurations.
     */
    private val isGroupPaneVisible: Boolean by lazy { resources.getBoolean(R.bool.isGroupPaneVisible) }

    override val scopeName: String = "Room groups view scope"

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.roomgroups_closeButton).setOnClickListener {
            presenter.close()
        }
        // The callback is set before the adapter is attached and before any list arrives, so every
        // bound row carries the presenter callback.
        roomGroupsAdapter.setOnRoomClickListener(presenter::selectGroup)
        val scrollView = requireView().findViewById<NestedScrollViewWithScrollState>(R.id.roomgroups_scrollView)
        val title = requireView().findViewById<TextView>(R.id.roomgroups_title)
        val toolbarTitle = requireView().findViewById<TextView>(R.id.roomgroups_toolbarTitle)
        scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(title, toolbarTitle, false))
        initRoomGroupsRecyclerView()
        // Called last, once the views, listeners and adapter are all set up.
        presenter.removeIfShouldNotBeVisible(isGroupPaneVisible)
    }

    override fun render(viewState: RoomGroupsViewState) {
        // submitList diffs against the current list, so groups that have not changed keep their
        // rows.
        roomGroupsAdapter.submitList(viewState.roomGroupsViewModels)
    }

    private fun initRoomGroupsRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.roomgroups_recyclerView)
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }
        recyclerView.adapter = roomGroupsAdapter
    }
}
