/*
 * Shows a room's shades screen inside a pulley sheet: a grid of scenes, a pair of master
 * lighter/darker buttons and a list of per-shade controls. Each touch is turned into a presenter
 * call. The presenter is resolved lazily from the fragment's scope with the room id from the
 * arguments, so the fragment must be built with that id in its arguments before the presenter is
 * first used. initialiseView wires both lists, the buttons and the pulley once, and render then
 * pushes each ShadesViewState into the toolbar, the master buttons and both adapters.
 */
package com.gardatix.phoenix.shades.ui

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
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.gardatix.phoenix.shades.R
import com.gardatix.phoenix.shades.ui.adapter.ControlType
import com.gardatix.phoenix.shades.ui.adapter.OnShadeControlClickListener
import com.gardatix.phoenix.shades.ui.adapter.ShadeViewModel
import com.gardatix.phoenix.shades.ui.adapter.ShadesAdapter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class ShadesFragment : BaseFragment<ShadesViewState>(), ShadesContract.View {

    internal val presenter: ShadesContract.Presenter by lazy {
        // Throws on first access if the fragment has no arguments bundle, so the fragment is meant
        // to be created through newInstance, which stores the room id under KEY_ROOM_ID.
        scopeRetainer.scope.get<ShadesContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID)) }
    }
    /**
     * Each shade row reports touches here. A touch down starts a ramp in the matching direction
     * (STOP stops instead), and a touch up always stops ramping for that shade.
     */
    private val shadesAdapter: ShadesAdapter by lazy {
        getKoin().rootScope.get<ShadesAdapter> {
            parametersOf(layoutInflater, object : OnShadeControlClickListener {
                override fun onControlTouchDown(shadeId: Int, controlType: ControlType) {
                    when (controlType) {
                        ControlType.POSITION_DOWN -> presenter.rampShadePositionDown(shadeId)
                        ControlType.POSITION_UP -> presenter.rampShadePositionUp(shadeId)
                        ControlType.TILT_UP -> presenter.rampShadeTiltUp(shadeId)
                        ControlType.TILT_DOWN -> presenter.rampShadeTiltDown(shadeId)
                        ControlType.STOP -> presenter.stopShadeRamping(shadeId)
                    }
                }

                // This runs on every release, whichever control was pressed, so no ramp outlives
                // the finger on the button.
                override fun onControlTouchUp(shadeId: Int) {
                    presenter.stopShadeRamping(shadeId)
                }

                override fun onNavigationPress(groupId: Int) {
                    presenter.navigateToShadeGroup(groupId)
                }
            })
        }
    }
    private val shadeScenesAdapter: ShadeScenesAdapter by lazy {
        getKoin().rootScope.get<ShadeScenesAdapter> {
            // Passing the function reference sends scene taps straight to presenter.activateScene.
            // Resolving this adapter also forces the presenter to be created.
            parametersOf(layoutInflater, presenter::activateScene)
        }
    }
    private val pulleyOfflineHandler: PulleyOfflineHandler by lazy {
        getKoin().rootScope.get<PulleyOfflineHandler>()
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initScenesRecyclerView()
        initShadesRecyclerView()
        initButtons()

        view.findViewById<PulleyLayout>(R.id.shades_pulley).run {
            // A collapse of the pulley is what tells the presenter to leave the screen. The back
            // button and back() only ask the pulley to close.
            setOnCollapsedListener {
                presenter.back()
            }

            view.findViewById<ImageView>(R.id.shades_toolbarBackButton).setOnClickListener { close() }
        }

        // Clips the container's children to the container's outline.
        view.findViewById<LinearLayout>(R.id.shades_masterControlContainer).setClipToOutline(true)
        // The subscription returned for the pulley is handed to addDisposable, so its lifetime
        // follows the fragment's own disposal.
        addDisposable(pulleyOfflineHandler.withPulley(view.findViewById(R.id.shades_pulley)))
    }

    /**
     * Uses requireView, so it throws if called while no view exists. The master buttons' enabled
     * state is taken from the view state on every render.
     */
    override fun render(viewState: ShadesViewState) = with(requireView()) {
        findViewById<TextView>(R.id.shades_toolbarSubitle).text = viewState.title
        findViewById<TextView>(R.id.shades_toolbarSubitle).show()

        findViewById<Button>(R.id.shades_masterControl_moreLight).isEnabled = viewState.areMasterControlsEnabled
        findViewById<Button>(R.id.shades_masterControl_lessLight).isEnabled = viewState.areMasterControlsEnabled

        renderScenes(viewState.sceneViewModels)
        renderControls(viewState.shadeViewModels)
        // with returns its last expression, so the explicit Unit keeps render's return type as
        // Unit.
        Unit
    }

    private fun renderScenes(sceneViewModels: List<ShadeSceneViewModel>) = with(requireView()) {
        // An empty scene list hides both the scenes view and its title. The scene count is still
        // passed to showExpandingImage, so with no scenes it receives 0.
        val shouldShowScenesList = sceneViewModels.isNotEmpty()

        findViewById<ExpandingActionsView>(R.id.shades_scenesExpandingView).show(shouldShowScenesList)
        findViewById<TextView>(R.id.shades_scenesTitle).show(shouldShowScenesList)
        findViewById<ExpandingActionsView>(R.id.shades_scenesExpandingView).showExpandingImage(
            sceneViewModels.size
        )

        shadeScenesAdapter.submitList(sceneViewModels)
    }

    private fun renderControls(shadeViewModels: List<ShadeViewModel>) {
        // An empty shade list hides the title, the master controls, the scenes-controls label and
        // the list itself, while the adapter still receives the empty list.
        showControls(shouldShow = shadeViewModels.isNotEmpty())
        shadesAdapter.submitList(shadeViewModels)
    }

    private fun showControls(shouldShow: Boolean) = with(requireView()) {
        findViewById<TextView>(R.id.shades_allShadesTitle).show(shouldShow)
        findViewById<LinearLayout>(R.id.shades_masterControlContainer).show(shouldShow)
        findViewById<TextView>(R.id.shades_scenesControls).show(shouldShow)
        findViewById<RecyclerView>(R.id.shades_controlsRecyclerView).show(shouldShow)
    }

    private fun initButtons() = with(requireView()) {
        findViewById<ImageView>(R.id.shades_toolbarBackButton).setOnClickListener {
            findViewById<PulleyLayout>(R.id.shades_pulley).close()
        }

        // A short tap steps all shades up once through incrementShades. A hold ramps them up until
        // release, which calls stopRamping.
        findViewById<Button>(R.id.shades_masterControl_moreLight).setSimpleOnTouchListener(object :
            SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() {
                presenter.stopRamping()
            }

            override fun onHold() {
                presenter.rampShadesUp()
            }

            override fun onClick() {
                presenter.incrementShades()
            }
        })

        // Mirrors the lighter button: a tap decrements once, and a hold ramps down until release.
        findViewById<Button>(R.id.shades_masterControl_lessLight).setSimpleOnTouchListener(object :
            SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() {
                presenter.stopRamping()
            }

            override fun onHold() {
                presenter.rampShadesDown()
            }

            override fun onClick() {
                presenter.decrementShades()
            }
        })
    }

    private fun initScenesRecyclerView() = with(requireView()) {
        val scenesView = findViewById<ExpandingActionsView>(R.id.shades_scenesExpandingView)

        // The column count is passed as an integer resource id, not as a resolved number.
        val layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> {
            parametersOf(this@ShadesFragment.context!!, R.integer.popup_grid_column_count)
        }
        val decoration =
            getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> { parametersOf(this@ShadesFragment.context!!) }
        scenesView.initView(layoutManager, decoration, shadeScenesAdapter)
    }

    private fun initShadesRecyclerView() = with(requireView()) {
        // The item animator is cast to SimpleItemAnimator, which throws if the list uses another
        // animator. Turning off change animations makes updated rows rebind without a change
        // animation.
        val rv = findViewById<RecyclerView>(R.id.shades_controlsRecyclerView)

        (rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        rv.layoutManager =
                getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> { parametersOf(rv.context!!) }

        rv.addItemDecoration(
            getKoin().rootScope.get<VerticalItemDecoration> {
                parametersOf(
                    rv.context!!,
                    R.dimen.divider_size
                )
            }
        )

        // Clips the list's content to its outline.
        rv.setClipToOutline(true)

        rv.adapter = shadesAdapter
    }

    /**
     * Back presses are handled only by closing the pulley, and the Boolean from close() is
     * returned unchanged.
     */
    override fun back(): Boolean {
        val pulleyWasOpen = requireView().findViewById<PulleyLayout>(R.id.shades_pulley).close()
        return pulleyWasOpen
    }

    companion object {
        val LAYOUT_RESOURCE: Int = R.layout.fragment_shades
        const val TAG = "ShadesFragment"

        const val KEY_ROOM_ID = "key_room_id"

        /**
         * Stores the room id in a fresh arguments bundle, which is where the lazy presenter reads
         * it back.
         */
        fun newInstance(roomId: Int): Fragment {
            val fragment = ShadesFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_ROOM_ID, roomId)
            fragment.arguments = arguments

            return fragment
        }
    }

    /**
     * Names the scope that holds the presenter resolved above.
     */
    override fun getScopeName(): String = "Shades view scope"
}
