/*
 * Shows a room's video displays as a reorderable list, together with a collapsible grid of scenes
 * and a volume bar, and forwards the user's actions to the presenter. The presenter comes from the
 * fragment's scope, built with the room id and media id that withMediaId stores in the arguments.
 * The adapters and the item touch helper are injected lazily, so they are built on first use
 * inside initialiseView. On each new view state, render applies the accessibility alpha, then the
 * scenes, the display list and the volume bar. The composite disposable handed to the display
 * adapter is created in initialiseView and disposed in onDestroyView.
 */
package com.gardatix.phoenix.multipledisplays.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.multipledisplays.R
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplayScenesAdapter
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysAdapter
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemListener
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemReorderCallback
import com.gardatix.phoenix.multipledisplays.model.CurrentSource
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneViewModel
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_multiple_displays.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

private const val KEY_ROOM_ID = "key_room_id"
private const val KEY_MEDIA_ID = "key_media_id"

class MultipleDisplaysFragment : BaseFragment<MultipleDisplaysViewState>(), MultipleDisplaysContract.View {

    /**
     * Read lazily from the argument key that withMediaId writes. arguments!! throws if the
     * fragment was created without that bundle.
     */
    private val mediaId: NavigationMediaId by lazy { arguments!!.getParcelableOrThrow("key_media_id") as NavigationMediaId }
    /**
     * Set by the scroll animator whenever the toolbar title takes over from the large displays
     * title, or gives way to it again. setControlsAccessibility reads it so that it dims only the
     * title currently on screen.
     */
    private var isToolbarTitleVisible = false

    override fun getScopeName(): String = "Multiple displays scope"

    /**
     * Resolved from the fragment's scope on first access, with the room id and then the media id
     * from the arguments. The adapters, the reorder callback and the views reach the presenter
     * only through this property.
     */
    internal val presenter: MultipleDisplaysContract.Presenter by lazy {
        scopeRetainer.scope.get<MultipleDisplaysContract.Presenter> {
            parametersOf(
                arguments!!.getIntOrThrow("key_room_id"),
                arguments!!.getParcelableOrThrow("key_media_id"))
        }
    }

    /**
     * Each adapter callback is passed unchanged to the presenter. Tile taps, the power and mute
     * buttons, and the adapter's accessibility changes therefore all go through the presenter's
     * logic.
     */
    private val multipleDisplaysAdapter: MultipleDisplaysAdapter by inject {
        parametersOf(LayoutInflater.from(context), object : MultipleDisplaysItemListener {
            override fun setControlAccessibility(areControlsAccessible: Boolean) {
                presenter.setControlAccessibility(areControlsAccessible)
            }

            override fun onPowerClick(endpointId: Int, isPoweredOn: Boolean, currentSource: CurrentSource) {
                presenter.powerOffMedia(endpointId, isPoweredOn, currentSource)
            }

            override fun onToggleMuteClick(endpointId: Int) {
                presenter.toggleMute(endpointId)
            }

            override fun onTileClick(endpointId: Int, currentSource: CurrentSource) {
                presenter.onTileClick(endpointId, currentSource)
            }
        })
    }

    /**
     * Replaced in initialiseView because a disposed CompositeDisposable immediately disposes
     * anything added to it later. Reusing the old one would break the adapter's subscriptions
     * after the view is recreated.
     */
    private var sourcesAdapterCompositeDisposable = CompositeDisposable()

    /**
     * Receives the presenter, which implements the reorder listener, together with the adapter
     * whose items are being dragged.
     */
    private val multipleDisplaysItemReorderCallback: MultipleDisplaysItemReorderCallback by inject {
        parametersOf(presenter, multipleDisplaysAdapter)
    }

    /**
     * Looked up with the same qualifier string that getScopeName returns.
     */
    private val itemTouchHelper: ItemTouchHelper by inject(named("Multiple displays scope")) {
        parametersOf(multipleDisplaysItemReorderCallback)
    }

    /**
     * Scene taps reach presenter.activateScene directly through the method reference.
     */
    private val multipleDisplayScenesAdapter: MultipleDisplayScenesAdapter by inject {
        parametersOf(
            layoutInflater,
            presenter::activateScene)
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        multipledisplays_backButton.setOnClickListener { presenter.back() }

        // As the page scrolls, the animator reports whether the toolbar title has replaced the
        // displays title. The flag is stored so that dimming affects the right title.
        multipledisplays_selection_scrollView.setOnScrollChangeListener(
                ToolbarTitleAnimator(
                        multipledisplays_displaysTitle,
                        multipledisplays_toolbarTitle) { isVisible -> isToolbarTitleVisible = isVisible }
        )

        sourcesAdapterCompositeDisposable = CompositeDisposable()
        multipleDisplaysAdapter.setCompositeDisposable(sourcesAdapterCompositeDisposable)
        // Enables drag-to-reorder on the display list through the injected reorder callback.
        itemTouchHelper.attachToRecyclerView(multipledisplays_recyclerView)

        // Change animations are turned off so that updates from submitList redraw items in place
        // instead of cross-fading them. The cast expects the list's item animator to be a
        // SimpleItemAnimator.
        multipledisplays_recyclerView.apply {
            val linearLayoutManager: LinearLayoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            addItemDecoration(getKoin().rootScope.get<VerticalItemDecoration> { parametersOf(context!!) })
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = linearLayoutManager
            adapter = multipleDisplaysAdapter
        }

        initScenesRecyclerView()
    }

    override fun onDestroyView() {
        // Stops every subscription that the display adapter added while this view existed.
        sourcesAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }

    /**
     * Runs for every view state. Each time, the volume view is pointed again at this screen's
     * media id and the source-details origin.
     */
    override fun render(viewState: MultipleDisplaysViewState) {
        setControlsAccessibility(viewState.areControlsAccessible)
        renderScenes(viewState.multipleDisplaySceneViewModel)
        multipleDisplaysAdapter.submitList(viewState.multipleDisplaysViewModelList)
        multipledisplays_volumeControlView.show(viewState.shouldShowVolumeBar)
        multipledisplays_volumeControlView.forMediaId(mediaId as MediaId)
        multipledisplays_volumeControlView.forScreenOrigin(ScreenOrigin.SOURCE_DETAILS)
    }

    /**
     * An empty scene list hides both the header and the expanding grid. The list size is still
     * passed to the expanding view, and the adapter receives the list whether or not it is empty.
     */
    private fun renderScenes(scenesViewModels: List<MultipleDisplaySceneViewModel>) {
        val shouldShowScenesView = scenesViewModels.isNotEmpty()
        multipledisplays_scenesHeader.show(shouldShowScenesView)
        multipledisplays_scenesExpandingView.show(shouldShowScenesView)
        multipledisplays_scenesExpandingView.showExpandingImage(scenesViewModels.size)
        multipleDisplayScenesAdapter.submitList(scenesViewModels)
    }

    private fun initScenesRecyclerView() {
        // The column count is passed as a resource id, not as a resolved number.
        val gridLayoutManager: GridLayoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> {
            parametersOf(context!!, R.integer.popup_grid_column_count)
        }
        val itemSpacingDecoration: EdgeIncludingItemSpacingDecoration = getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> {
            parametersOf(context!!) }
        multipledisplays_scenesExpandingView.apply {
            initView(
                    gridLayoutManager,
                    itemSpacingDecoration,
                    multipleDisplayScenesAdapter) }
    }

    /**
     * True makes the controls opaque and false dims them to the disabled alpha. Only the title
     * that the scroll animator last reported as visible is changed, so the hidden title keeps
     * whatever alpha it had before.
     */
    private fun setControlsAccessibility(accessibility: Boolean) {
        multipledisplays_scenesExpandingView.alpha = if (accessibility) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        multipledisplays_backButton.alpha = if (accessibility) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        multipledisplays_volumeControlView.alpha = if (accessibility) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA

        if (isToolbarTitleVisible) {
            multipledisplays_toolbarTitle.alpha = if (accessibility) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        } else {
            multipledisplays_displaysTitle.alpha = if (accessibility) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
        }
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_multiple_displays
        const val TAG = "MultipleDisplaysFragment"

        /**
         * Stores the media id and room id under the keys that the mediaId and presenter properties
         * read back. The fragment therefore needs to be created through this method.
         */
        fun withMediaId(navigationMediaId: NavigationMediaId, roomId: Int): Fragment {
            val fragment = MultipleDisplaysFragment()

            val bundle = Bundle()
            bundle.putParcelable("key_media_id", navigationMediaId)
            bundle.putInt("key_room_id", roomId)
            fragment.arguments = bundle

            return fragment
        }
    }

}
