/*
 * Hosts the screen for adding lights to a lighting scene: it draws each view state from the
 * presenter and sends user input back to it. The presenter and the lights adapter are both built
 * lazily through Koin, and each receives the same parcelable argument that newInstance stores. The
 * fragment therefore has to be created through newInstance before either one is touched. Button
 * taps and holds call presenter methods directly. Adapter row events go either to the presenter or
 * into the interactions processor that the base class exposes.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lightsceneaddlights.R
import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads

import io.reactivex.processors.PublishProcessor

import kotlinx.android.synthetic.main.fragment_lighting_scene_add_lights.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class LightingSceneAddLightsFragment : BaseFragment<LightingSceneAddLightsViewState>(),
    LightingSceneAddLightsContract.View {

    override val scopeName = "Light scene add lights view scope"

    private val presenter: LightingSceneAddLightsContract.Presenter by lazy {
        // arguments!! throws if the fragment has no arguments bundle, and the parcelable under
        // KEY_ADD_LIGHTS_PARAM becomes the Koin parameter for the presenter, resolved from the
        // retained scope.
        scopeRetainer.scope.get<LightingSceneAddLightsContract.Presenter> { parametersOf(arguments!!.getParcelableOrThrow(KEY_ADD_LIGHTS_PARAM)) }
    }

    private val lightsAdapter: LightSceneAddLightsAdapter by lazy {
        // Resolved from the root scope with the inflater and the same argument; the first access
        // happens in initLoadsRecyclerView, so layoutInflater is available by then.
        getKoin().rootScope.get<LightSceneAddLightsAdapter> {
            parametersOf(
                layoutInflater,
                arguments!!.getParcelableOrThrow(KEY_ADD_LIGHTS_PARAM),
            )
        }
    }

    /**
     * PublishProcessor only delivers to current subscribers, so load interactions emitted before
     * the base class subscribes are not replayed.
     */
    private val interactions: PublishProcessor<LightingSceneAddLightsInteraction> = PublishProcessor.create()

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val viewPresenter: LightingSceneAddLightsContract.Presenter
        get() = presenter

    override fun interactions(): PublishProcessor<LightingSceneAddLightsInteraction> = interactions

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initButtons()
        initLoadsRecyclerView()
        // Makes the master control container clip its children to its outline, so content stays
        // inside a shaped background.
        lightSceneAddLights_masterControlContainer.clipToOutline = true
    }

    override fun render(viewState: LightingSceneAddLightsViewState) {
        lightSceneAddLights_title.apply {
            setTitle(viewState.title)
            setSubtitle(viewState.subtitle)
        }
        // One flag enables or disables plus and minus together.
        lightSceneAddLights_plus.isEnabled = viewState.areMasterControlsEnabled
        lightSceneAddLights_minus.isEnabled = viewState.areMasterControlsEnabled
        renderControls(viewState.lightViewModels)
    }

    private fun renderControls(lightViewModels: List<LightingSceneLightViewModel>) {
        // An empty list hides the category header, the master control container and the list,
        // while the title and buttons stay visible.
        showControls(lightViewModels.isNotEmpty())

        lightsAdapter.submitViewModels(lightViewModels)
    }

    private fun showControls(shouldShow: Boolean) {
        lightSceneAddLights_categoryMasterControl.show(shouldShow)
        lightSceneAddLights_masterControlContainer.show(shouldShow)
        lightSceneAddLights_recyclerViewLoads.show(shouldShow)
    }

    private fun initButtons() {
        lightSceneAddLights_backButton.setOnClickListener {
            presenter.back()
        }
        lightSceneAddLights_moreLights.setOnClickListener {
            presenter.addMoreLights()
        }

        // A short tap steps the level down once, and holding ramps it down until release; both
        // buttons share the same stopRamping call.
        lightSceneAddLights_minus.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() {
                presenter.stopRamping()
            }

            override fun onHold() {
                presenter.rampLightsDown()
            }

            override fun onClick() {
                presenter.decrementLights()
            }
        })
        lightSceneAddLights_plus.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHoldRelease() {
                presenter.stopRamping()
            }

            override fun onHold() {
                presenter.rampLightsUp()
            }

            override fun onClick() {
                presenter.incrementLights()
            }
        })
    }

    private fun initLoadsRecyclerView() {
        val recyclerView = lightSceneAddLights_recyclerViewLoads
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        val linearLayoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, linearLayoutManager.orientation).apply {
            // The custom divider is applied only when the context exists and the drawable
            // resolves; otherwise the default divider drawable stays.
            recyclerView.context?.let { ContextCompat.getDrawable(it, R.drawable.horizontal_divider) }?.let {
                setDrawable(it)
            }
        }
        with(recyclerView) {
            addItemDecoration(dividerItemDecoration)
            layoutManager = linearLayoutManager
            this.clipToOutline = true
        }

        lightsAdapter.setLightsAdapterItemListener(object : LightsAdapterItemListener {
            override fun onLoadInteractionEvent(lightLoadInteraction: LightingSceneAddLightsInteraction) {
                // Only this event type goes through the processor, while the other three callbacks
                // call the presenter directly.
                interactions.onNext(lightLoadInteraction)
            }

            override fun onSwitchToggle(loadId: Int, isOn: Boolean) {
                // The toggle state picks the call: true turns the load on and false turns it off,
                // both by loadId.
                if (isOn) {
                    presenter.turnLoadOn(loadId)
                } else {
                    presenter.turnLoadOff(loadId)
                }
            }

            override fun onLoadDestinationLevelChanged(loadId: Int, level: Int) {
                presenter.setLoadLevel(loadId, level)
            }

            override fun onLightLoadSelectionChange(lightLoads: LightSceneAddLightsRoomLightLoads) {
                presenter.updateLoadSelectionChange(lightLoads)
            }
        })
        recyclerView.adapter = lightsAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lazy adapter outlives the view, so it is cleared here, and a recreated view reuses
        // the same instance.
        lightsAdapter.clear()
    }

    companion object {
        const val TAG = "LightingSceneAddLightsFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_lighting_scene_add_lights
        const val KEY_ADD_LIGHTS_PARAM = "key_add_lights_param"

        /**
         * Stores the parcelable that both the presenter and the adapter read on first access.
         */
        fun newInstance(lightSceneAddLights: LightSceneAddLights): Fragment = LightingSceneAddLightsFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable(KEY_ADD_LIGHTS_PARAM, lightSceneAddLights)
            arguments = bundle
        }
    }
}
