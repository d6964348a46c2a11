/*
 * Renders one room screen from RoomViewState: titles and status badges, a collapsible
 * quick-actions grid, a grid of service tiles, a do-not-disturb toggle and a header image. Clicks
 * from both adapters and the back button go to a presenter, which is resolved from the retained
 * scope using this fragment's room id. Adapters, layout managers and decorations come from the
 * Koin root scope. Each render pushes the full state into the views and adapters, and reloads the
 * image only when its key changes.
 */
package com.gardatix.phoenix.roomskeleton.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.EdgeIncludingRecyclerView
import com.gardatix.phoenix.ExpandingActionsView
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.fadeIn
import com.gardatix.phoenix.extensions.fadeOut
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.roomskeleton.R
import com.gardatix.phoenix.roomskeleton.model.ClimateService
import com.gardatix.phoenix.roomskeleton.model.RoomService
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceItemListener
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServicesAdapter
import com.gardatix.phoenix.climatelib.listener.OnThermostatClickListener
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * The arguments bundle must be set and hold KEY_ROOM_ID, because both the presenter lookup and
 * onCreate read it through arguments!!.
 */
abstract class RoomFragment : BaseFragment<RoomViewState>(), RoomContract.View {

    companion object {
        const val KEY_ROOM_ID = "key_room_id"

        val LAYOUT_RESOURCE = R.layout.fragment_room

        const val BASE_TAG = "RoomFragment"

        /**
         * Sentinel kept in roomIdValue until onCreate copies in the real id; roomId throws while
         * it is still set.
         */
        private const val UNINITIALIZED_ROOM_ID = -1
    }

    /**
     * Resolved on first use from the retained scope, with the room id passed as the Koin
     * parameter. It is read from the same arguments bundle as roomIdValue.
     */
    protected val presenter: RoomContract.Presenter by lazy {
        scopeRetainer.scope.get<RoomContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID))
        }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): RoomContract.Presenter = presenter


    /**
     * Quick-action clicks reach presenter.activateQuickAction through a bound reference, so
     * creating this adapter also resolves the presenter.
     */
    private val roomQuickActionsAdapter: RoomQuickActionsAdapter
            by lazy {
                getKoin().rootScope.get<RoomQuickActionsAdapter> {
                    parametersOf(
                            layoutInflater,
                            presenter::activateQuickAction)
                }
            }

    /**
     * Wires two listeners, one for tile and dots-menu clicks and one for thermostat setpoint and
     * tile clicks; each callback forwards one-to-one to a presenter method.
     */
    private val roomServicesAdapter: RoomServicesAdapter by lazy {
        getKoin().rootScope.get<RoomServicesAdapter> {
            parametersOf(
                    layoutInflater,
                    object : RoomServiceItemListener {
                        override fun onTileClick(roomServiceViewModel: RoomServiceViewModel) {
                            presenter.activateTileAction(roomServiceViewModel)
                        }

                        override fun onDotsClick(service: RoomService) {
                            presenter.openRoomService(service)
                        }
                    },
                    object : OnThermostatClickListener {
                        override fun onSetpointClick(request: SetThermostatSetpoint.Request) {
                            presenter.setSetpoint(request)
                        }

                        override fun onClick(id: Int) {
                            presenter.openThermostat(id)
                        }
                    }
            )
        }
    }

    /**
     * Header image loader, looked up by its qualifier name in the root scope.
     */
    private val pyngImageLoader: ImageQueryLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(named("PYNG_IMAGE_LOADER"))
    }

    /**
     * Key of the image last requested; render compares against it to skip reloading the same
     * image, and onDestroyView clears it.
     */
    private var roomImageKey: String? = null
    /**
     * Starts as an already-disposed handle, so render and onDestroyView can dispose it
     * unconditionally before any load has begun.
     */
    private var imageDisposable: Disposable = Disposables.disposed()


    /**
     * Written once in onCreate and read only through roomId.
     */
    private var roomIdValue: Int = UNINITIALIZED_ROOM_ID

    override fun getScopeName() = "Room view scope"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomIdValue = arguments!!.getIntOrThrow(KEY_ROOM_ID)
    }

    /**
     * Hooks the back button and both lists, then gives ToolbarTitleAnimator the large room name
     * and the toolbar title as the scroll listener.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.room_back).setOnClickListener { presenter.back() }

        initQuickActions()
        initRoomServices()
        val scrollView = view.findViewById<NestedScrollViewWithScrollState>(R.id.room_scrollView)
        scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(view.findViewById(R.id.room_name),
                view.findViewById(R.id.room_toolbarTitle)))
    }

    /**
     * Gives the expanding quick-actions view its grid layout manager, spacing decoration and
     * adapter, and reports expand or collapse changes to presenter.toggleExpansion.
     */
    private fun initQuickActions() {
        view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).initView(
                getKoin().rootScope.get<UnscrollableGridLayoutManager> { parametersOf(context!!, R.integer.grid_column_count) },
                getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> { parametersOf(context!!) },
                roomQuickActionsAdapter,
                presenter::toggleExpansion
        )
    }

    /**
     * Layout manager, span rule, animator, spacing and adapter are all set up here, before render
     * submits any list.
     */
    private fun initRoomServices() {
        val recyclerView = view!!.findViewById<EdgeIncludingRecyclerView>(R.id.room_roomServices)

        val layoutManager = getKoin().rootScope.get<GridLayoutManager> { parametersOf(recyclerView.context) }
        // Climate tiles take two columns, every other service one
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, a ClimateService at position 0 gets span 2, and a plain RoomService
                // at position 1 gets span 1.
                return if (roomServicesAdapter.getService(position) is ClimateService) CLIMATE_SERVICE_SPAN else DEFAULT_SERVICE_SPAN
            }
        }
        // Change animations are turned off on the next line, so an updated tile is redrawn in
        // place rather than cross-faded. The cast requires the default item animator to still be
        // installed.
        recyclerView.layoutManager = layoutManager
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        recyclerView.addItemDecoration(getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> { parametersOf(recyclerView.context) })
        recyclerView.adapter = roomServicesAdapter
    }

    /**
     * Writes the whole state on every call, so every view shows only the latest RoomViewState;
     * both title views get the same text.
     */
    override fun render(viewState: RoomViewState) {
        view!!.findViewById<TextView>(R.id.room_name).text = viewState.title
        view!!.findViewById<TextView>(R.id.room_toolbarTitle).text = viewState.title
        // primaryStatus is parsed as HTML with flags 0, and the view is hidden when the text is
        // blank, including whitespace only.
        view!!.findViewById<TextView>(R.id.room_primaryStatus).text = HtmlCompat.fromHtml(viewState.primaryStatus, 0)
        view!!.findViewById<TextView>(R.id.room_primaryStatus).show(viewState.primaryStatus.isNotBlank())
        view!!.findViewById<TextView>(R.id.room_secondaryStatus).text = viewState.secondaryStatus
        view!!.findViewById<TextView>(R.id.room_secondaryStatus).show(viewState.secondaryStatus.isNotBlank())
        view!!.findViewById<TextView>(R.id.room_offlineStatus).show(viewState.isAnyDeviceOffline)
        view!!.findViewById<TextView>(R.id.room_lowBatteryStatus).show(viewState.hasAnyDeviceLowBattery)

        // Fades the quick-actions block in or out; the real visibility change follows after a
        // delay.
        showQuickActionsSection(viewState.shouldShowQuickActions)

        view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).showExpandingImage(viewState.quickActions.size)
        roomQuickActionsAdapter.submitList(viewState.quickActions)
        view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).showExpandingImage(viewState.quickActions.size)
        view!!.findViewById<TextView>(R.id.room_servicesHeader).show(viewState.showServices)

        // The span lookup reads services from this adapter by position, so the tile widths follow
        // this list.
        roomServicesAdapter.submitList(viewState.roomServices)
        view!!.findViewById<ImageView>(R.id.room_doNotDisturb).show(viewState.supportsDoNotDisturb)
        // The listener is replaced on each render and captures this state. A click therefore
        // requests the opposite of the last rendered flag: if true was rendered, false is sent.
        view!!.findViewById<ImageView>(R.id.room_doNotDisturb).setOnClickListener {
            presenter.setDoNotDisturb(!viewState.roomDoNotDisturb)
        }
        // The disabled bell is shown while do-not-disturb is on.
        view!!.findViewById<ImageView>(R.id.room_doNotDisturb).setImageResource(when (viewState.roomDoNotDisturb) {
            true -> R.drawable.ic_bell_disabled
            else -> R.drawable.ic_bell_enabled
        })

        // Loads only when the key differs from the last one. roomImageKey is null after creation
        // or onDestroyView, so the first render always loads, and a later render with the same key
        // skips loading.
        if (roomImageKey?.equals(viewState.imageKey) != true) {
            roomImageKey = viewState.imageKey
            imageDisposable.dispose()
            // The previous load is disposed first, so only the latest request stays subscribed;
            // the placeholder drawable and the home id (as houseKey) go to the loader.
            imageDisposable = pyngImageLoader.loadWithKey(view!!.findViewById(R.id.room_image), viewState.imageKey, ContextCompat.getDrawable(context!!, R.drawable.room_level_placeholder)!!, houseKey = viewState.homeId)
        }
    }

    private fun showQuickActionsSection(shouldShowQuickActions: Boolean) {
        if (shouldShowQuickActions) {
            view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).fadeIn()
            view!!.findViewById<TextView>(R.id.room_quickActionsHeader).fadeIn()
        } else {
            view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).fadeOut()
            view!!.findViewById<TextView>(R.id.room_quickActionsHeader).fadeOut()
        }

        //delaying the real show/hiding to allow the animation to play out
        view!!.findViewById<ExpandingActionsView>(R.id.room_quickActions).postDelayed({
            // view is read nullably because the view may have been destroyed during the 200 ms
            // wait.
            view?.findViewById<ExpandingActionsView>(R.id.room_quickActions)?.show(shouldShowQuickActions)
            view?.findViewById<TextView>(R.id.room_quickActionsHeader)?.show(shouldShowQuickActions)
        }, 200)
    }

    /**
     * Cancels any image load and forgets its key, so a recreated view reloads the image on its
     * first render.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        imageDisposable.dispose()
        roomImageKey = null
    }

    /**
     * Reading this before onCreate throws IllegalStateException instead of returning -1.
     */
    override val roomId: Int get() = when (val currentRoomId = this@RoomFragment.roomIdValue) {
        UNINITIALIZED_ROOM_ID -> throw IllegalStateException("RoomId is UNINITIALIZED")
        else -> currentRoomId
    }
}

/**
 * Climate tiles take two grid columns in the span lookup; all other services take one.
 */
private const val CLIMATE_SERVICE_SPAN = 2

private const val DEFAULT_SERVICE_SPAN = 1
private const val UNINITIALIZED = -1
