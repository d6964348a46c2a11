/*
 * Shows the rooms list and, when a boolean resource says the layout has one, a second pane listing
 * room groups. initialiseView connects the adapters' click callbacks to the presenter and sets up
 * the recycler views. Each render call either shows the all-rooms-hidden message or turns the view
 * state into the lists the adapters display. onDestroyView tears this down before the view goes.
 * The presenter comes from the retained scope, while adapters, layout managers and decorations
 * come from the Koin root scope.
 */
package com.gardatix.phoenix.rooms.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.rooms.R

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class RoomsFragment : BaseFragment<RoomsViewState>(), RoomsContract.View {
    companion object {
        val LAYOUT_RESOURCE: Int = R.layout.fragment_rooms

        const val TAG = "RoomsFragment"

        fun newInstance(): Fragment {
            return RoomsFragment()
        }
    }

    /**
     * Resolved on first access, whether from initialiseView or getViewPresenter, so it comes from
     * the retained scope rather than the root scope.
     */
    private val presenter: RoomsContract.Presenter by lazy {
        scopeRetainer.scope.get<RoomsContract.Presenter>()
    }

    /**
     * Same adapter type as roomGroupsAdapter, but built with false as the second parameter where
     * that one passes true.
     */
    private val roomsAdapter by lazy { getKoin().rootScope.get<RoomsAdapter> { parametersOf(layoutInflater, false) } }

    /**
     * Rooms adapter for the room groups pane
     */
    private val roomGroupsAdapter by lazy { getKoin().rootScope.get<RoomsAdapter> { parametersOf(layoutInflater, true) } }

    /**
     * Span taken by GROUP-type rows in the grid; every other row takes defaultGridSpanCount.
     */
    private val groupGridSpanCount by lazy { resources.getInteger(R.integer.rooms_list_grid_span_count) }

    private val defaultGridSpanCount by lazy { resources.getInteger(R.integer.rooms_list_grid_span_count_default) }

    /**
     * Whether or not the layout has an additional room groups pane
     */
    private val hasRoomGroupsPane by lazy { resources.getBoolean(R.bool.hasRoomGroupsPane) }

    /**
     * Reassigned in initialiseView because onDestroyView disposes it, and an RxJava
     * CompositeDisposable that is disposed also disposes anything added to it later.
     */
    private var roomsAdapterCompositeDisposable = CompositeDisposable()

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): RoomsContract.Presenter = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        roomsAdapter.setOnRoomClickListener(presenter::showRoom)
        roomsAdapter.setOnFavoriteRoomClickListener(presenter::setFavorite)
        roomsAdapter.setOnDoNotDisturbClickListener(presenter::setDoNotDisturb)
        // A fresh container is needed each time the view is recreated, since the previous one was
        // disposed.
        roomsAdapterCompositeDisposable = CompositeDisposable()
        roomsAdapter.setCompositeDisposable(roomsAdapterCompositeDisposable)

        // The presenter only gets the id of the clicked group, not the whole model.
        roomGroupsAdapter.setOnRoomGroupClickListener {
            presenter.showRoomGroup(it.id)
        }

        initialiseRoomsRecyclerView()

        // The groups recycler only exists in layouts with the pane, which is also why
        // onDestroyView looks it up as nullable.
        if (hasRoomGroupsPane) {
            initialiseGroupsRecyclerView()
        }
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so that requireView still returns the view.
        val roomsRecyclerView: RecyclerViewWithScrollState = requireView().findViewById(R.id.rooms_roomsRecyclerView)
        roomsRecyclerView.clearAdapterOnDetachedFromWindow()

        val roomGroupsRecyclerView: RecyclerView? = requireView().findViewById(R.id.rooms_roomGroupsRecyclerView)
        roomGroupsRecyclerView?.let { it.clearAdapterOnDetachedFromWindow() }

        showSpinner(false)

        // Disposes the subscriptions the rooms adapter added through setCompositeDisposable.
        roomsAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Columns come from the rooms_grid_column_count resource, and each row's span depends on
     * roomsAdapter's view type at that position.
     */
    private fun getGridLayoutManager(): RecyclerView.LayoutManager {
        return getKoin().rootScope.get<GridLayoutManager> { parametersOf(context!!, R.integer.rooms_grid_column_count) }.apply {
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    // For example, with 3 columns, a group span of 3 and a default span of 1, a
                    // group row fills a whole line and the next three rooms share one line.
                    override fun getSpanSize(position: Int): Int =
                        if (roomsAdapter.getItemViewType(position) == RoomsAdapter.ItemViewType.GROUP.id) groupGridSpanCount
                        else defaultGridSpanCount
                }
        }
    }

    private fun initialiseRoomsRecyclerView() {
        val roomsRecyclerView: RecyclerViewWithScrollState? = requireView().findViewById(R.id.rooms_roomsRecyclerView)

        // A layout with the groups pane shows rooms as a grid; one without shows them as a
        // vertical list.
        val layoutManager: RecyclerView.LayoutManager = if (hasRoomGroupsPane) {
            getGridLayoutManager()
        } else {
            getKoin().rootScope.get<LinearLayoutManager> {
                parametersOf(roomsRecyclerView!!.context!!)
            }
        }
        roomsRecyclerView!!.layoutManager = layoutManager

        // The decoration matches the layout manager chosen above: spacing for the grid, vertical
        // spacing for the list.
        roomsRecyclerView.context?.let { context: Context ->
            val decoration = if (hasRoomGroupsPane) {
                getKoin().rootScope.get<GridItemSpacingDecoration> { parametersOf(context) }
            } else {
                getKoin().rootScope.get<VerticalItemDecoration> { parametersOf(context) }
            }
            roomsRecyclerView.addItemDecoration(decoration)
        }

        // Turning off change animations keeps rows updated by submitList from cross-fading.
        roomsRecyclerView.adapter = roomsAdapter
        (roomsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initialiseGroupsRecyclerView() {
        val roomGroupsRecyclerView: RecyclerView = requireView().findViewById(R.id.rooms_roomGroupsRecyclerView)
        roomGroupsRecyclerView.run {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(roomGroupsRecyclerView.context!!) }
            adapter = roomGroupsAdapter
        }
    }

    override fun render(viewState: RoomsViewState) {
        // In this branch the adapters are not cleared, so the previous list is still there if
        // rooms become visible again.
        if (viewState.areAllRoomsHidden) {
            removeRoomGroupsClickListener()
            val txtAllRoomsHidden: TextView = requireView().findViewById(R.id.rooms_allRoomsHidden)
            txtAllRoomsHidden.show()
            requireView().findViewById<TextView>(R.id.fragmentRoomsGroup)?.hide()
            val roomsRecyclerView: RecyclerViewWithScrollState = requireView().findViewById(R.id.rooms_roomsRecyclerView)
            roomsRecyclerView.hide()
        } else {
            addRoomGroupsClickListener()

            val txtAllRoomsHidden: TextView = requireView().findViewById(R.id.rooms_allRoomsHidden)
            txtAllRoomsHidden.hide()

            requireView().findViewById<TextView>(R.id.fragmentRoomsGroup)?.show()

            val roomsRecyclerView: RecyclerViewWithScrollState = requireView().findViewById(R.id.rooms_roomsRecyclerView)
            roomsRecyclerView.show()

            val roomsContainerTitle: TextView? = requireView().findViewById(R.id.fragmentRoomsGroup)
            roomsContainerTitle?.text = viewState.selectedGroupTag

            // Each key model is followed by its room models. For example, keys A with rooms a1 and
            // a2, then B with b1, give [A, a1, a2, B, b1], in the map's key order.
            val models = ArrayList<RoomsListViewModel>()
            viewState.roomViewModels.keys.forEach {
                models.add(it)
                viewState.roomViewModels[it]?.let { safeWrappers ->
                    models.addAll(safeWrappers)
                }
            }

            // The scroll is scheduled before submitList, but it runs 350 ms later, after the new
            // list has been handed to the adapter.
            if (viewState.scrollToTop.take() != null) scrollRoomsToStart()

            roomsAdapter.submitList(models)

            if (hasRoomGroupsPane) {
                roomGroupsAdapter.submitList(viewState.groupViewModels)
            }
        }
    }

    /**
     * Turns the group title container back on so tapping it asks the presenter to open the room
     * groups. removeRoomGroupsClickListener undoes this.
     */
    private fun addRoomGroupsClickListener() {
        requireView().findViewById<LinearLayout>(R.id.fragmentRoomsGroupContainer)?.let {
            it.setOnClickListener { presenter.openRoomGroups() }
            it.isEnabled = true
            it.isClickable = true
        }
    }

    private fun removeRoomGroupsClickListener() {
        requireView().findViewById<LinearLayout>(R.id.fragmentRoomsGroupContainer)?.let {
            it.setOnClickListener(null)
            it.isEnabled = false
            it.isClickable = false
        }
    }

    private fun scrollRoomsToStart() {
        // The view is looked up again inside the callback because the fragment's view may have
        // been destroyed during the delay.
        requireView().findViewById<RecyclerViewWithScrollState>(R.id.rooms_roomsRecyclerView).postDelayed(
            {
                // The view may already be gone when the delayed scroll runs
                view?.findViewById<RecyclerViewWithScrollState>(R.id.rooms_roomsRecyclerView)?.run {
                    smoothScrollToPosition(0)
                }
            },
            350
        )
    }

    /**
     * Does nothing if the layout has no spinner.
     */
    private fun showSpinner(isSpinnerVisible: Boolean) =
        requireView().findViewById<ProgressBar>(R.id.room_loader_spinner)?.let {
            it.show(isSpinnerVisible)
        }

    override fun back(): Boolean {
        // True only while the spinner is visible. If the layout has no spinner, the null result
        // never equals VISIBLE, so this returns false.
        return requireView().findViewById<ProgressBar>(R.id.room_loader_spinner)?.visibility == View.VISIBLE
    }

    override fun getScopeName(): String = "Rooms view scope"
}
