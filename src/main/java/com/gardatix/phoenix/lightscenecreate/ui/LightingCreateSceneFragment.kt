/*
 * Hosts the create-light-scene screen for one room. It wires the close, tile, add-lights and save
 * controls and the scene-options widget to a presenter scoped to the room id from its arguments.
 * It then redraws everything from each LightingCreateSceneViewState passed to render. The list
 * adapter gets the presenter's onEditLoadsForRoom, so row taps reach the presenter without going
 * through the fragment. Every step calls requireView(), so initialiseView and render only work
 * while the fragment's view exists.
 */
package com.gardatix.phoenix.lightscenecreate.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.visible
import com.gardatix.phoenix.lightscenecreate.R
import com.gardatix.phoenix.lightsceneskeleton.ui.LightingCreateSceneLoadsAdapter

import kotlinx.android.synthetic.main.fragment_lighting_create_scene.view.*

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LightingCreateSceneFragment :
    BaseFragment<LightingCreateSceneViewState>(),
    LightingCreateSceneContract.View {
    /**
     * arguments!! throws if the fragment was built without arguments, so create it through
     * newInstance, which stores the room id read here.
     */
    override val viewPresenter: LightingCreateSceneContract.Presenter by scopedInject {
        parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID))
    }

    /**
     * The bound reference evaluates viewPresenter when the adapter is first injected, so creating
     * the adapter also creates the scoped presenter. Each room row's edit tap then calls
     * onEditLoadsForRoom with that row's room id.
     */
    private val lightLoadsAdapter: LightingCreateSceneLoadsAdapter by inject { parametersOf(layoutInflater, viewPresenter::onEditLoadsForRoom) }

    override val layoutResource: Int = LAYOUT_RESOURCE

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // The recycler is given its layout manager and adapter before any state is rendered into
        // it.
        initRoomsLightsRecycler()
        viewPresenter.apply {
            requireView().lightSceneCreate_closeButton.setOnClickListener { back() }
            requireView().lightSceneCreate_sceneTile.setOnClickListener { onSceneNameAndIcon() }
            requireView().lightSceneCreate_addLights.setOnClickListener { onAddLights() }
            // The presenter itself is the option listener, since the contract makes it a
            // SceneOptionClickListener. Visibility and fade-time taps land in its overrides.
            requireView().lightSceneCreate_sceneOptions.setOptionClickListener(viewPresenter)
            requireView().lightSceneCreate_saveButton.setOnClickListener { saveScene() }
        }
    }

    /**
     * The press is always reported as handled, and the presenter decides what happens next.
     */
    override fun back(): Boolean {
        viewPresenter.back()
        return true
    }

    override fun render(viewState: LightingCreateSceneViewState) {
        requireView().lightSceneCreate_spinner.show(viewState.isSpinnerVisible)
        requireView().lightSceneCreate_sceneOptions.apply {
            // A blank visibility string is sent as null, not as empty text.
            setVisibilityDetails(viewState.visibleInRooms.takeIf { it.isNotEmpty() })
            // The raw milliseconds are formatted through the presenter, which delegates to
            // ConvertRampTimeToDisplayAction.
            setFadeTimeDetails(viewPresenter.formatFadeTimeForDisplay(viewState.fadeTime))
        }
        requireView().lightSceneCreate_sceneTile.title = viewState.newSceneTitle
        // The save button and the room list both follow whether any room has light loads. With an
        // empty list, nothing can be saved from this screen.
        requireView().lightSceneCreate_saveButton.show(viewState.roomsLightsLoads.isNotEmpty())
        requireView().lightSceneCreate_roomLightsRecyclerView.visible(viewState.roomsLightsLoads.isNotEmpty())
        lightLoadsAdapter.submitViewModels(viewState.roomsLightsLoads)
        requireView().lightSceneCreate_sceneTile.setIcon(viewState.newSceneIcon.iconId)

        // The start state holds INVALID_SCENE_STATUS until the scenes query answers, and the
        // subtitle is left untouched until then. For example, 4 existing scenes give scene number
        // 5, formatted with 50 into the subtitle template.
        if (viewState.currentSceneNo != INVALID_SCENE_STATUS) {
            requireView().lightSceneCreate_title.subtitle =
                getString(R.string.lightSceneCreate_subtitle_template, viewState.currentSceneNo, MAX_NUMBER_OF_SCENES)
        }
    }

    private fun initRoomsLightsRecycler() {
        val roomsLightsRecycler = requireView().lightSceneCreate_roomLightsRecyclerView

        val linearLayoutManager: UnscrollableVerticallyLinearLayoutManager =
            getKoin().get { parametersOf(roomsLightsRecycler.context!!) }
        (roomsLightsRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        roomsLightsRecycler.layoutManager = linearLayoutManager
        roomsLightsRecycler.adapter = lightLoadsAdapter
    }

    companion object {
        const val TAG = "LightingCreateSceneFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_lighting_create_scene
        const val KEY_ROOM_ID = "key_room_id"

        /**
         * Puts the room id under KEY_ROOM_ID, where the presenter injection above reads it back.
         */
        fun newInstance(roomId: Int): Fragment = LightingCreateSceneFragment().apply {
            this.arguments = Bundle().apply {
                putInt(KEY_ROOM_ID, roomId)
            }
        }
    }

    override fun getScopeName() = "Light scene create view scope"
}
