/*
 * Builds the lighting screen's view side. The presenter is created lazily from the retained scope,
 * with the room id and the timeout flag that newInstance stored in the arguments. Touches on load
 * rows go to the presenter through the interactions processor. Level changes, switch toggles,
 * scene taps and the master buttons call presenter methods directly. Each LightingViewState the
 * presenter produces is drawn by render, which sets the toolbar and button states and submits the
 * scene and light lists to their adapters. Closing the pulley serves as back, and its collapse
 * calls the presenter's back.
 */
package com.gardatix.phoenix.lights.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.ExpandingActionsView
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.lights.di.LIGHT_SCENES_VIEW_SCOPE
import com.gardatix.phoenix.lights.interaction.LightsInteraction
import com.gardatix.phoenix.lights.model.LightSceneViewModel
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Room id reported when the fragment has no arguments or no room id in them.
 */
private const val UNINITIALIZED = -1

/**
 * Lighting of one room: its light scenes (with the more actions to create, edit and reorder them),
 * the whole-room raise/lower controls and one row per light load.
 */
class LightingFragment : BaseFragment<LightingViewState>(), LightingContract.View {

    override val roomId: Int
        get() = arguments?.getInt(KEY_ROOM_ID, UNINITIALIZED) ?: UNINITIALIZED

    internal val presenter: LightingContract.Presenter by lazy {
        // Built on first use from the retained scope, with the room and the timeout flag that
        // newInstance put into the arguments.
        scopeRetainer.scope.get<LightingContract.Presenter> {
            // This needs arguments to be set, as newInstance does. A missing timeout key reads as
            // false.
            parametersOf(roomId, arguments!!.getBoolean(KEY_WITH_TIMEOUT))
        }
    }

    /**
     * Start/end of a touch on a load row; the presenter tracks them so the row is not redrawn
     * from processor feedback while the user moves it.
     */
    private val interactions: PublishProcessor<LightsInteraction> = PublishProcessor.create()

    /**
     * Built on first use with a listener that turns row events into presenter calls. Null
     * interaction events are dropped. Level changes go to setLoadLevel, which throttles them. A
     * toggle calls turnLoadOn or turnLoadOff depending on its new state.
     */
    private val lightsAdapter: LightsAdapter by lazy {
        getKoin().rootScope.get<LightsAdapter> { parametersOf(layoutInflater) }.apply {
            setLightsAdapterItemListener(object : LightsAdapterItemListener {
                override fun onLoadInteractionEvent(lightLoadInteraction: LightsInteraction?) {
                    lightLoadInteraction?.let { interactions.onNext(it) }
                }

                override fun onLoadDestinationLevelChanged(loadId: Int, destinationLevel: Int) {
                    presenter.setLoadLevel(loadId, destinationLevel)
                }

                override fun onSwitchToggle(loadId: Int, isActivated: Boolean) {
                    if (isActivated) presenter.turnLoadOn(loadId) else presenter.turnLoadOff(loadId)
                }
            })
        }
    }

    private val lightScenesAdapter: LightScenesAdapter by lazy {
        getKoin().rootScope.get<LightScenesAdapter> {
            // A tap on a scene tile calls the presenter's activateScene with the scene id and its
            // bound state.
            parametersOf(layoutInflater, presenter::activateScene)
        }
    }

    private val pulleyOfflineHandler: PulleyOfflineHandler by lazy {
        getKoin().rootScope.get<PulleyOfflineHandler>()
    }

    override fun interactions(): Flowable<LightsInteraction> = interactions

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun getScopeName(): String = LIGHT_SCENES_VIEW_SCOPE

    /**
     * The recycler views get their adapters here, before any render submits lists to them.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initScenesRecyclerView()
        initLightsRecyclerView()
        initButtons()

        // Collapsing the pulley, whether by closing it or dragging it shut, hands navigation back
        // to the presenter.
        view.findViewById<PulleyLayout>(R.id.lighting_pulley).setOnCollapsedListener { presenter.back() }
        view.findViewById<LinearLayout>(R.id.lighting_masterControlContainer).clipToOutline = true
        // The handler is wired to the same pulley, and its disposable is kept with the fragment's
        // others.
        addDisposable(pulleyOfflineHandler.withPulley(view.findViewById(R.id.lighting_pulley)))
    }

    /**
     * Runs for every view state and reads the view through requireView, so it must only be called
     * while the view exists.
     */
    override fun render(viewState: LightingViewState) = with(requireView()) {
        findViewById<TextView>(R.id.lighting_toolbarSubtitle).text = viewState.title

        // The more action is shown or hidden by one flag and enabled by another, so it can be
        // visible but disabled.
        findViewById<TextView>(R.id.lighting_scenesMore).show(viewState.areLightSceneMoreActionsVisible)
        findViewById<TextView>(R.id.lighting_scenesMore).isEnabled = viewState.shouldEnableLightSceneMoreActions

        findViewById<Button>(R.id.lighting_masterControl_moreLight).isEnabled = viewState.areMasterControlsEnabled
        findViewById<Button>(R.id.lighting_masterControl_lessLight).isEnabled = viewState.areMasterControlsEnabled

        renderScenes(viewState.sceneViewModels)
        renderLights(viewState.lightViewModels)
    }

    private fun renderScenes(sceneViewModels: List<LightSceneViewModel>) = with(requireView()) {
        val shouldShowScenes = sceneViewModels.isNotEmpty()
        // The whole scenes section is hidden when the room has no scenes. The scene count is
        // passed on so the expanding view can decide how to show its expand image.
        findViewById<ExpandingActionsView>(R.id.lighting_scenesExpandingView).show(shouldShowScenes)
        findViewById<ExpandingActionsView>(R.id.lighting_scenesExpandingView).showExpandingImage(sceneViewModels.size)
        lightScenesAdapter.submitList(sceneViewModels)
    }

    private fun renderLights(lightViewModels: List<LightViewModel>) = with(requireView()) {
        // An empty load list hides the title, the master controls and the list together.
        val shouldShowLights = lightViewModels.isNotEmpty()
        findViewById<TextView>(R.id.lighting_allLightsTitle).show(shouldShowLights)
        findViewById<LinearLayout>(R.id.lighting_masterControlContainer).show(shouldShowLights)
        findViewById<RecyclerView>(R.id.lighting_lightsRecyclerView).show(shouldShowLights)
        lightsAdapter.submitList(lightViewModels)
    }

    private fun initButtons() = with(requireView()) {
        findViewById<ImageView>(R.id.lighting_toolbarBackButton).setOnClickListener {
            // The back button closes the pulley.
            findViewById<PulleyLayout>(R.id.lighting_pulley).close()
        }
        findViewById<TextView>(R.id.lighting_scenesMore).setOnClickListener { presenter.showMoreLights() }

        // A tap steps the room's lights once; a hold ramps them until release.
        findViewById<Button>(R.id.lighting_masterControl_moreLight).setSimpleOnTouchListener(object :
            SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() = presenter.stopRamping()
            override fun onHold() = presenter.rampLightsUp()
            override fun onClick() = presenter.incrementLights()
        })
        findViewById<Button>(R.id.lighting_masterControl_lessLight).setSimpleOnTouchListener(object :
            SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() = presenter.stopRamping()
            override fun onHold() = presenter.rampLightsDown()
            override fun onClick() = presenter.decrementLights()
        })
    }

    private fun initScenesRecyclerView() = with(requireView()) {
        val layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> {
            // The resource id of the column count is passed, not its value.
            parametersOf(this@LightingFragment.requireContext(), R.integer.popup_grid_column_count)
        }
        val decoration = getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> {
            parametersOf(this@LightingFragment.requireContext())
        }
        findViewById<ExpandingActionsView>(R.id.lighting_scenesExpandingView).initView(layoutManager, decoration, lightScenesAdapter)
    }

    private fun initLightsRecyclerView() = with(requireView()) {
        val recyclerView = findViewById<RecyclerView>(R.id.lighting_lightsRecyclerView)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager =
            getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> { parametersOf(recyclerView.context) }
        recyclerView.addItemDecoration(
            getKoin().rootScope.get<VerticalItemDecoration> { parametersOf(recyclerView.context, R.dimen.divider_size) }
        )
        recyclerView.adapter = lightsAdapter
    }

    /**
     * Closing the pulley is the screen's back; false when it was already closed.
     */
    override fun back(): Boolean = requireView().findViewById<PulleyLayout>(R.id.lighting_pulley).close()

    companion object {
        val LAYOUT_RESOURCE: Int = R.layout.fragment_lighting
        const val TAG = "LightingFragment"

        const val KEY_ROOM_ID = "key_room_id"
        const val KEY_WITH_TIMEOUT = "key_with_timeout"

        // Stores the room id and the timeout flag in the arguments, where roomId and the presenter
        // factory read them.
        fun newInstance(roomId: Int, withTimeout: Boolean): Fragment = LightingFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ROOM_ID, roomId)
                putBoolean(KEY_WITH_TIMEOUT, withTimeout)
            }
        }
    }
}
