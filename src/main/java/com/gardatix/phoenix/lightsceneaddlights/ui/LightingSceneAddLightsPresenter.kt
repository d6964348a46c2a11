/*
 * Runs the screen that picks a room's lights for a lighting scene and drives those lights live.
 * onStart requests a sync of the room's load states and builds the view state from two sources:
 * the room query, and the load-state stream combined with the interaction tracker. Level changes
 * go through a PublishProcessor throttled to 150 ms before a SetLightLoadLevel command is run.
 * START and END events from the view feed the tracker, and while a load is tracked its level or
 * on/off transition is held back from its view models. Selection changes edit
 * lightSceneAddLightsParam.currentSelectedLightLoads in place, and onDestroy reports that list to
 * the scene callbacks.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.interaction.Interaction
import com.gardatix.phoenix.interactiontracker2.InteractionTracker2
import com.gardatix.phoenix.lightsceneaddlights.interactions.LightingSceneAddLightsInteraction
import com.gardatix.phoenix.lightsceneaddlights.model.LightingSceneLightViewModel
import com.gardatix.phoenix.lightsceneskeleton.ui.LightSceneCallbacks
import com.gardatix.phoenix.lightslib.model.DeviceStateType
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.lightslib.model.LightLoadState
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampDown
import com.gardatix.phoenix.lightslib.usecase.BeginRoomLightsRampUp
import com.gardatix.phoenix.lightslib.usecase.DecrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.IncrementRoomLights
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.lightslib.usecase.SetLightLoadLevel
import com.gardatix.phoenix.lightslib.usecase.StopRoomLightsRamp
import com.gardatix.phoenix.lightslib.usecase.SyncRoomLightLoadStates
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOff
import com.gardatix.phoenix.lightslib.usecase.TurnLightLoadOn
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LightingSceneAddLightsPresenter(internal val lightSceneAddLightsParam: LightSceneAddLights,
                                      private val queryRoom: QueryRoom,
                                      private val beginRoomLightsRampUp: BeginRoomLightsRampUp,
                                      private val beginRoomLightsRampDown: BeginRoomLightsRampDown,
                                      private val stopRoomLightsRamp: StopRoomLightsRamp,
                                      private val queryRoomLightLoadsWithState: QueryRoomLightLoadsWithState,
                                      private val decrementRoomLights: DecrementRoomLights,
                                      private val incrementRoomLights: IncrementRoomLights,
                                      private val turnLightLoadOff: TurnLightLoadOff,
                                      private val turnLightLoadOn: TurnLightLoadOn,
                                      private val setLightLoadLevel: SetLightLoadLevel,
                                      private val interactionTracker: InteractionTracker2<LightingSceneAddLightsInteraction>,
                                      internal val translations: CommonLightTranslations,
                                      private val syncRoomLightLoadStates: SyncRoomLightLoadStates,
                                      private val lightSceneCallback: LightSceneCallbacks)
    : BasePresenter<LightingSceneAddLightsContract.View, LightingSceneAddLightsViewState, MainRouter>(), LightingSceneAddLightsContract.Presenter {


    // throttleLast emits only the newest request in each 150 ms window, so a fast slider drag
    // sends at most one level command per window and drops the earlier values in that window.
    private val setLoadLevelPublisher = PublishProcessor.create<SetLightLoadLevel.Request>()

    // Title and subtitle start empty, there are no view models and master controls are off until
    // the first emissions arrive.
    override fun initialViewState() = LightingSceneAddLightsViewState("", "", emptyList(), false)

    override fun onStart() {

        // The sync command starts before the queries below subscribe, but nothing here waits for
        // it to finish.
        runCommand(syncRoomLightLoadStates(lightSceneAddLightsParam.roomId))

        queryRoom(lightSceneAddLightsParam.roomId)
                .map {
                    room ->
                    { viewState: LightingSceneAddLightsViewState ->

                        if (lightSceneAddLightsParam.isAddMoreLights || lightSceneAddLightsParam.isEditAddedLights) {

                            viewState.title = room.name
                            viewState.subtitle = translations.sceneNameScene(lightSceneAddLightsParam.currentSceneName).toUpperCase()
                        } else {
                            viewState.title = translations.addLightsTitle(lightSceneAddLightsParam.currentSceneName)
                            viewState.subtitle = room.name.toUpperCase()
                        }

                    }
                }
                .query()

        // combineLatest emits nothing until both streams have produced a value. After that, a
        // change in either the load states or the tracked interactions rebuilds the whole light
        // list.
        Flowable.combineLatest(queryRoomLightLoadsWithState(lightSceneAddLightsParam.roomId),
                interactionTracker.interactionIds(),
                ::toViewStateAction)
                .query()
        // The subscription is registered with addDisposable so that it ends with the presenter,
        // and errors are only logged.
        setLoadLevelPublisher
                .throttleLast(SET_LIGHT_LEVEL_THROTTLE, TimeUnit.MILLISECONDS)
                .subscribe({ runCommand(setLightLoadLevel(it)) }, { Timber.e(it) })
                .let { addDisposable(it) }
    }

    // Builds a reducer that replaces the light list. For example, if load 5 is tracked with type
    // 1, every channel of load 5 gets a null destination level. If it is tracked with type 0, its
    // transition flag is set instead.
    private fun toViewStateAction(loadsWithState: List<LightLoadWithState>, loadsUnderInteraction: Set<LightingSceneAddLightsInteraction>): (LightingSceneAddLightsViewState) -> Unit = { viewState: LightingSceneAddLightsViewState ->
        val loadViewModels = ArrayList<LightingSceneLightViewModel.LightLoadViewModel>()
        for (state in loadsWithState) {
            // Only the first tracked interaction that matches the load is used, even if the set
            // holds more than one for that light.
            val interaction = loadsUnderInteraction.firstOrNull { it.lightId == state.lightLoad.id }
            // Interaction type 1 is a level change, type 0 is an on/off switch
            val omitLightLevel = interaction != null && interaction.type == 1
            val omitOnOffInTransition = interaction != null && interaction.type == 0
            loadViewModels += toLightViewModel(state, omitLightLevel, omitOnOffInTransition)
        }
        if (loadViewModels.isEmpty()) {
            viewState.areMasterControlsEnabled = false
            viewState.lightViewModels = emptyList()
        } else {
            val viewModels = ArrayList<LightingSceneLightViewModel>()
            // The header count is loadsWithState.size. This always equals the number of load rows,
            // because the loop adds exactly one row per state.
            viewModels += LightingSceneLightViewModel.HeaderViewModel(translations.lightsControlTitle(), loadsWithState.size)
            viewModels += loadViewModels
            viewState.lightViewModels = viewModels
            // Master controls are enabled while at least one white channel device is online
            viewState.areMasterControlsEnabled = loadViewModels.any { it.lightLoadState[LightChannelType.WHITE]?.isDeviceOnline == true }
        }
    }

    override fun observeView(view: LightingSceneAddLightsContract.View): Disposable {
        // Interactions are handled on the background scheduler, so tracker updates happen off the
        // view's thread.
        return view.interactions()
                .observeOn(backgroundScheduler)
                .subscribe { handleViewInteraction(it) }
    }

    private fun handleViewInteraction(lightsInteraction: LightingSceneAddLightsInteraction) {
        when (lightsInteraction.event) {
            Interaction.Event.START -> interactionTracker.interactionStart(lightsInteraction)
            Interaction.Event.END -> interactionTracker.interactionEnd(lightsInteraction)
        }
    }

    override fun setLoadLevel(loadId: Int, loadLevel: Int) {
        // Every request has the fixed duration SET_LIGHT_LEVEL_DURATION. Unlike the room-wide
        // actions, this does not clear the tracker.
        setLoadLevelPublisher.onNext(SetLightLoadLevel.Request(loadId, loadLevel, SET_LIGHT_LEVEL_DURATION))
    }

    override fun decrementLights() {
        // Clearing the tracker before a room-wide change stops the suppression of levels and
        // transitions for every load, so all rows show the incoming states.
        interactionTracker.clear()
        runCommand(decrementRoomLights(lightSceneAddLightsParam.roomId))
    }

    override fun incrementLights() {
        interactionTracker.clear()
        runCommand(incrementRoomLights(lightSceneAddLightsParam.roomId))
    }

    override fun rampLightsUp() {
        interactionTracker.clear()
        runCommand(beginRoomLightsRampUp(lightSceneAddLightsParam.roomId))
    }

    override fun rampLightsDown() {
        interactionTracker.clear()
        runCommand(beginRoomLightsRampDown(lightSceneAddLightsParam.roomId))
    }

    override fun stopRamping() {
        // Stopping a ramp leaves the tracker as it is.
        runCommand(stopRoomLightsRamp(lightSceneAddLightsParam.roomId))
    }

    override fun updateLoadSelectionChange(lightLoads: LightSceneAddLightsRoomLightLoads) {

        // The entry is looked up by the incoming roomId. If none exists, a new entry is appended
        // under this screen's roomId. Otherwise the matching entry's id list is replaced in place.
        val loads = lightSceneAddLightsParam.currentSelectedLightLoads.firstOrNull { it.roomId == lightLoads.roomId }

        if (loads == null) {
            val newLoads = LightSceneAddLightsRoomLightLoads(lightSceneAddLightsParam.roomId, lightLoads.lightLoadsIds)
            lightSceneAddLightsParam.currentSelectedLightLoads.add(newLoads)
        } else {
            loads.lightLoadsIds = lightLoads.lightLoadsIds
        }
    }

    override fun turnLoadOff(loadId: Int) {
        // The load is marked in the tracker as under a switch interaction before the on/off
        // command is sent, so the next render treats it as tracked.
        interactionTracker.pulseInteraction(LightingSceneAddLightsInteraction(Interaction.Event.START, loadId, LightingSceneAddLightsInteraction.SWITCH))
        runCommand(turnLightLoadOff(loadId))
    }

    override fun turnLoadOn(loadId: Int) {
        interactionTracker.pulseInteraction(LightingSceneAddLightsInteraction(Interaction.Event.START, loadId, LightingSceneAddLightsInteraction.SWITCH))
        runCommand(turnLightLoadOn(loadId))
    }

    override fun addMoreLights() {
        // When this screen is already the add-more flow, it navigates back instead of opening
        // another add-more screen.
        if (lightSceneAddLightsParam.isAddMoreLights) {
            back()
        } else {
            dispatchRoutingAction { it.showAddMoreLightsToScene(lightSceneAddLightsParam) }
        }
    }

    // Each channel's state is converted separately, and the same omit flags apply to every channel
    // of the load.
    private fun toLightViewModel(lightLoadWithState: LightLoadWithState, omitLightLevel: Boolean, omitOnOffInTransition: Boolean) = LightingSceneLightViewModel.LightLoadViewModel(lightLoadWithState.lightLoad.id, lightLoadWithState.lightLoad, lightLoadWithState.lightLoadState.mapValues { (_, value) -> toLightLoadViewState(value, omitLightLevel, omitOnOffInTransition) })

    // A channel counts as on when its current or destination level is above zero. For example, a
    // channel at 0 ramping to 80 is on. The destination level is null while level changes are
    // being suppressed.
    private fun toLightLoadViewState(lightLoadState: LightLoadState, omitLightLevel: Boolean, omitOnOffInTransition: Boolean) = LightingSceneAddLightsLoadViewState(lightLoadState.loadId, lightLoadState.channelLevel, if (omitLightLevel) null else lightLoadState.destinationLevel, lightLoadState.duration, lightLoadState.channelLevel > 0 || lightLoadState.destinationLevel > 0, omitOnOffInTransition, lightLoadState.deviceState == DeviceStateType.ONLINE)


    override fun onDestroy() {

        // The full selection list, covering every room, is always reported. Then, only in add-more
        // mode, this room's entry is reported separately if one exists. Both calls come before
        // super.onDestroy.
        lightSceneCallback.onLightLoadsChanged(lightSceneAddLightsParam.currentSelectedLightLoads)

        if (lightSceneAddLightsParam.isAddMoreLights) {
            val loads = lightSceneAddLightsParam.currentSelectedLightLoads.firstOrNull { it.roomId == lightSceneAddLightsParam.roomId }

            if (loads != null) {
                lightSceneCallback.onMoreLightLoadsChanged(loads)
            }
        }

        super.onDestroy()
    }

}

/**
 * This is the duration attached to every SetLightLoadLevel request.
 */
private const val SET_LIGHT_LEVEL_DURATION = 150

/**
 * This is the throttle window in milliseconds for level requests.
 */
private const val SET_LIGHT_LEVEL_THROTTLE = 150L
