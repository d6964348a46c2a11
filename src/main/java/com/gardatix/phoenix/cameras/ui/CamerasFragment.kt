/*
 * Hosts the cameras screen by wiring clicks from two lazily fetched CamerasAdapter fields to the
 * presenter, then rendering each CamerasViewState into camera rows and, when a room-groups pane
 * exists, group rows. A boolean resource says whether that pane exists, and it also switches the
 * camera list between a grid and a linear layout with matching decorations. A per-view
 * CompositeDisposable goes to the camera adapter in initialiseView and is disposed in
 * onDestroyView. Both lists drop their adapters once detached from the window.
 */
package com.gardatix.phoenix.cameras.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.cameras.R
import com.gardatix.phoenix.coreui.base.BaseFragment

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_cameras.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val SCROLL_START_POSITION = 0
private const val SMOOTH_SCROLL_DELAY_IN_MILLIS: Long = 350

class CamerasFragment: BaseFragment<CamerasViewState>(), CamerasContract.View {
    companion object {
        const val TAG = "CamerasFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_cameras
        fun newInstance(): Fragment = CamerasFragment()
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE
    override fun getScopeName() = "CAMERAS_SCOPE"
    override val viewPresenter: CamerasContract.Presenter by lazy { scopeRetainer.scope.get<CamerasContract.Presenter>() }

    /**
     * The second Koin parameter differs between the two adapters: false for the main camera list,
     * true for the side pane.
     */
    private val camerasAdapter: CamerasAdapter by lazy { getKoin().rootScope.get<CamerasAdapter> { parametersOf(layoutInflater, false) } }
    private val roomGroupsSidePaneAdapter: CamerasAdapter by lazy { getKoin().rootScope.get<CamerasAdapter> { parametersOf(layoutInflater, true) } }
    private val groupGridSpanCount by lazy { resources.getInteger(R.integer.cameras_list_grid_span_count) }
    private val defaultGridSpanCount by lazy { resources.getInteger(R.integer.rooms_list_grid_span_count_default) }
    private val hasRoomGroupsPane by lazy { resources.getBoolean(R.bool.hasRoomGroupsPane) }
    private var camerasAdapterCompositeDisposable = CompositeDisposable()


    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        cameras_backButton.setOnClickListener { viewPresenter.back() }
        cameras_groupContainer?.setOnClickListener { viewPresenter.openRoomGroups() }
        camerasAdapter.setOnCameraClickListener(viewPresenter::showCameraDetails)
        camerasAdapter.setOnFavoriteCameraClickListener(viewPresenter::setFavorite)
        // Recreated on every view creation because the previous one is disposed in onDestroyView,
        // and a disposed CompositeDisposable immediately disposes anything added to it.
        camerasAdapterCompositeDisposable = CompositeDisposable()
        camerasAdapter.setCompositeDisposable(camerasAdapterCompositeDisposable)
        // Destructuring passes the group model's first component to showRoomGroup as the group id.
        roomGroupsSidePaneAdapter.setOnRoomGroupClickListener { (groupId) -> viewPresenter.showRoomGroup(groupId) }
        initialiseCamerasRecyclerView()
        if(hasRoomGroupsPane) {
            initialiseGroupsRecyclerView()
        }
        // Sets the same openRoomGroups click as above and also enables the container; the safe
        // calls skip all of it when the layout has no group container.
        addRoomGroupsClickListener()
    }

    private fun initialiseCamerasRecyclerView() {
        val recyclerView: RecyclerViewWithScrollState = cameras_camerasRecyclerView

        recyclerView.layoutManager =
            if (hasRoomGroupsPane) {
                getGridLayoutManager()
            } else {
                getKoin().rootScope.get<LinearLayoutManager>{parametersOf(recyclerView.context!!)}
            }

        recyclerView.context?.let { context ->
            val spacings = if(hasRoomGroupsPane) {
                getKoin().rootScope.get<GridItemSpacingDecoration>{parametersOf(context)}
            } else {
                getKoin().rootScope.get<VerticalItemDecoration>{parametersOf(context)}
            }
            recyclerView.addItemDecoration(
                spacings
            )
        }
        recyclerView.adapter = camerasAdapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }
    private fun getGridLayoutManager(): RecyclerView.LayoutManager {
        val lm = getKoin().rootScope.get<GridLayoutManager> { parametersOf(context!!, R.integer.cameras_list_grid_span_count) }
        // Group rows take groupGridSpanCount spans and every other row takes defaultGridSpanCount;
        // with values 2 and 1, for example, a group header fills two columns while each camera
        // takes one.
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (camerasAdapter.getItemViewType(position) == CamerasAdapter.ItemViewType.GROUP.id) {
                    groupGridSpanCount
                } else {
                    defaultGridSpanCount
                }
            }
        }
        return lm
    }

    private fun initialiseGroupsRecyclerView() {
        with(cameras_roomGroupsRecyclerView) {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager>{parametersOf(context!!)}
            adapter = roomGroupsSidePaneAdapter
        }
    }

    override fun render(viewState: CamerasViewState) {
        // Scrolling happens only when take() returns a non-null value.
        if(viewState.scrollToTop.take() != null)
            scrollCamerasToStart()

        cameras_groupSubtitle?.text = viewState.selectedGroupTag

        // ListAdapter diffs the new list against the current one with DiffUtilCallback and updates
        // only the changed rows.
        camerasAdapter.submitList(viewState.cameraListViewModels)
        if(hasRoomGroupsPane) {
            // Without a side pane, the group models in the state are ignored.
            roomGroupsSidePaneAdapter.submitList(viewState.groupViewModels)
        }
    }

    private fun addRoomGroupsClickListener() {
        cameras_groupContainer?.apply {
            setOnClickListener { viewPresenter.openRoomGroups() }
            this.isEnabled = true
            this.isClickable = true
        }
    }


    private fun scrollCamerasToStart() {
        // Runs after 350 ms; the inner safe call covers the synthetic view being gone if the view
        // is destroyed before the delay ends.
        cameras_camerasRecyclerView.postDelayed({
            cameras_camerasRecyclerView?.smoothScrollToPosition(SCROLL_START_POSITION)
        }, SMOOTH_SCROLL_DELAY_IN_MILLIS)
    }

    // Drops the adapter once the list is detached from the window.
    private fun clearAdapterOnDetachedFromWindow(recyclerView: RecyclerView) {
        // The listener unregisters itself before clearing the adapter, so it runs only once per
        // call.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                recyclerView.removeOnAttachStateChangeListener(this)
                recyclerView.adapter = null
            }

            override fun onViewAttachedToWindow(v: View)  {}
        }
        recyclerView.addOnAttachStateChangeListener(listener)
    }
    override fun onDestroyView() {
        clearAdapterOnDetachedFromWindow(cameras_camerasRecyclerView)
        cameras_roomGroupsRecyclerView?.let { clearAdapterOnDetachedFromWindow(it) }
        // Ends the subscriptions that the camera holders added to this disposable.
        camerasAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }
}
