/*
 * Renders each HomeViewState into the home screen: header image, quick-action grid, status labels
 * and subsystem tiles. initialiseView wires both lists and links the toolbar title animation to
 * scrolling. It also subscribes to image invalidation, which clears the remembered image key and
 * home id. render compares the incoming key and id with those remembered values, so the image
 * reloads only on a change and the lists are pushed to their adapters on every call.
 * imageDisposable, homeImageKey and houseKey are shared by render, the invalidation subscriber and
 * onDestroyView.
 */
package com.gardatix.phoenix.homeskeleton.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.ExpandingActionsView
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.core.QUICK_ACTIONS_FADE_TIME
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.scrollToTop
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.subsystems.adapter.HomeSubsystemsAdapter
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

abstract class HomeFragment : BaseFragment<HomeViewState>(), HomeContract.View {

    abstract val presenter: HomeContract.Presenter

    /**
     * Created lazily on first access, which happens in initQuickActions. That access is when
     * presenter and layoutInflater are read, so subclasses must have presenter ready by then;
     * quick-action taps are routed to presenter.activateQuickAction.
     */
    private val homeQuickActionsAdapter: HomeQuickActionsAdapter by inject {
        parametersOf(
                layoutInflater,
                presenter::activateQuickAction
        )
    }

    /**
     * Built lazily from the grid span count, tile height and gutter size in pixels; the span count
     * matches the one used for the layout manager in initSubsystems.
     */
    private val homeSubsystemsAdapter: HomeSubsystemsAdapter by inject {
        parametersOf(
                resources.getInteger(R.integer.home_subsystem_grid_count),
                resources.getDimensionPixelSize(R.dimen.scene_tile_height),
                resources.getDimensionPixelSize(R.dimen.common_gutter_size)
        )
    }

    private val homeImageInvalidator: HomeImageInvalidator by inject()
    private val homeImageLoader: ImageQueryLoader by inject(named("HOME_IMAGE_LOADER"))
    /**
     * Starts already disposed, so dispose() calls before the first image load do nothing.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    /**
     * Last loaded image key and home id; a null key forces the next visible render to reload.
     */
    private var homeImageKey: String? = null
    private var houseKey: Int? = null

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initQuickActions()
        initSubsystems()

        val scrollView: NestedScrollViewWithScrollState = requireView().findViewById(R.id.home_scrollView)
        val nameTextView = requireView().findViewById<TextView>(R.id.home_name)
        val toolbarTitle = requireView().findViewById<TextView>(R.id.home_toolbarTitle)

        scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(nameTextView, toolbarTitle))

        // Cancels any in-flight load and forgets both keys, so the next render reloads the image
        // even if the state itself is unchanged.
        val homeImageDisposable = homeImageInvalidator.onHomeImageInvalidated()
                .subscribe {
                    imageDisposable.dispose()
                    houseKey = null
                    homeImageKey = null
                }

        addDisposable(homeImageDisposable)
    }

    private fun initSubsystems() {

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.home_subsystemsRecyclerView)

        (recyclerView.context.resources.getInteger(R.integer.home_subsystem_grid_count)).apply {
            // Uses the same integer resource as the adapter's first parameter, so the column count
            // and the adapter's sizing agree.
            recyclerView.layoutManager = StaggeredGridLayoutManager(this, RecyclerView.VERTICAL)
        }

        recyclerView.adapter = homeSubsystemsAdapter
    }

    private fun initQuickActions() {
        val quickActions = requireView().findViewById<ExpandingActionsView>(R.id.home_quickActions)

        val layoutManager: GridLayoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> {
            // Passes the resource id itself, not the resolved integer, as the second parameter.
            parametersOf(context!!, R.integer.grid_column_count)
        }

        val spacingDecoration: EdgeIncludingItemSpacingDecoration = getKoin().rootScope.get {
            parametersOf(context!!)
        }

        // Expand and collapse changes are reported through
        // presenter.logQuickActionsExpandedChanged.
        quickActions.initView(
                layoutManager,
                spacingDecoration,
                homeQuickActionsAdapter,
                presenter::logQuickActionsExpandedChanged
        )
    }

    override fun render(viewState: HomeViewState) {
        val image = requireView().findViewById<ImageView>(R.id.home_image)
        // Reload the home image only when the image key or the home changed
        if (image.isNotNull()
                && (homeImageKey?.equals(viewState.imageKey) != true
                        || houseKey != viewState.homeId)
                && image.isVisible
        ) {
            homeImageKey = viewState.imageKey
            houseKey = viewState.homeId
            // Cancels the previous request so an older load cannot finish later and overwrite the
            // new image.
            imageDisposable.dispose()
            imageDisposable = homeImageLoader.loadWithKey(
                    target = requireView().findViewById(R.id.home_image),
                    key = viewState.imageKey,
                    errorDrawable = ContextCompat.getDrawable(context!!, R.drawable.room_placeholder)!!,
                    houseKey = viewState.homeId
            )
        }

        showQuickActionsSection(viewState.shouldShowQuickActions)

        // The expanding control is told how many quick actions exist, not given the list itself.
        requireView().findViewById<ExpandingActionsView>(R.id.home_quickActions)
                .showExpandingImage(viewState.homeQuickActions.size)

        homeQuickActionsAdapter.submitList(viewState.homeQuickActions)

        requireView().findViewById<TextView>(R.id.home_offlineStatus).show(viewState.isAnyDeviceOffline)

        requireView().findViewById<TextView>(R.id.home_lowBatteryStatus).show(viewState.hasAnyDeviceLowBattery)

        requireView().findViewById<TextView>(R.id.home_toolbarTitle).text = viewState.title

        requireView().findViewById<TextView>(R.id.home_name).text = viewState.title

        requireView().findViewById<TextView>(R.id.home_doorsStatus).text = viewState.status

        requireView().findViewById<TextView>(R.id.home_doorsStatus).show(viewState.status.isNotBlank())

        requireView().findViewById<TextView>(R.id.home_subsystemsHeader).show(viewState.subsystemList.isNotEmpty())

        homeSubsystemsAdapter.submitList(viewState.subsystemList)

        // take() runs on every render; the scroll happens only when it returns a non-null value.
        if (viewState.scrollToTop.take()?.isNotNull() == true) {
            requireView().findViewById<NestedScrollViewWithScrollState>(R.id.home_scrollView).scrollToTop()
        }
    }

    /**
     * Starts the fade, then sets the final visibility once QUICK_ACTIONS_FADE_TIME has passed.
     */
    private fun showQuickActionsSection(shouldShowQuickActions: Boolean) {
        if (shouldShowQuickActions) {
            requireView().findViewById<ExpandingActionsView>(R.id.home_quickActions).fadeIn()
            requireView().findViewById<TextView>(R.id.home_quickActionsHeader).fadeIn()
        } else {
            requireView().findViewById<ExpandingActionsView>(R.id.home_quickActions).fadeOut()
            requireView().findViewById<TextView>(R.id.home_quickActionsHeader).fadeOut()
        }
        requireView().findViewById<ExpandingActionsView>(R.id.home_quickActions).postDelayed({
            // Uses view? because the fragment's view may be destroyed before the delayed runnable
            // fires.
            view?.findViewById<ExpandingActionsView>(R.id.home_quickActions)
                    ?.show(shouldShowQuickActions)
            view?.findViewById<TextView>(R.id.home_quickActionsHeader)
                    ?.show(shouldShowQuickActions)
        }, QUICK_ACTIONS_FADE_TIME)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing only homeImageKey is enough, because the reload check is an OR and a null key
        // alone triggers a reload on a new view.
        imageDisposable.dispose()
        homeImageKey = null
    }
}
