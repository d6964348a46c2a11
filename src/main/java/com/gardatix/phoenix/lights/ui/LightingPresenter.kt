/*
 * Drives the lighting screen of one room. onStart starts a sync of the room's light load states
 * and checks once whether the screen should close. It then turns several streams into functions
 * that change the view state: the room title, the visible scenes, the loads combined with the
 * interaction tracker, and whether the more action is ready. Commands from the view run as one-off
 * commands, with load levels throttled through a processor. Touch start and end events feed the
 * interaction tracker, which decides per load whether feedback may overwrite what the user is
 * changing. An optional timer marks the screen for closing.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.interaction.Interaction
import com.gardatix.phoenix.interactiontracker.InteractionTracker
import com.gardatix.phoenix.lights.interaction.LightsInteraction
import com.gardatix.phoenix.lights.model.LightSceneNoFeedbackViewModel
import com.gardatix.phoenix.lights.model.LightSceneViewModel
import com.gardatix.phoenix.lights.model.LightSceneWithRecallViewModel
import com.gardatix.phoenix.lights.model.LightSceneWithoutRecallViewModel
import com.gardatix.phoenix.lights.usecase.QueryShouldCloseLights
import com.gardatix.phoenix.lightslib.model.DeviceStateType
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoadState
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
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
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleLightScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallScene
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.PublishProcessor
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Minutes before a screen opened with the timeout flag marks itself for closing.
 */
private const val LIGHTS_SCREEN_TIMEOUT = 5L

/**
 * Passed as the duration in every SetLightLoadLevel request.
 */
private const val SET_LIGHT_LEVEL_DURATION = 150

/**
 * Milliseconds per throttle window. For example, ten slider updates within 150 ms send one command
 * with the last level.
 */
private const val SET_LIGHT_LEVEL_THROTTLE = 150L

/**
 * Scene count at which isMaxLightScenesReached becomes true, for example 20 or more scenes.
 */
private const val MAX_NUMBER_OF_SCENES = 20

class LightingPresenter(
    val roomId: Int,
    private val withTimeout: Boolean,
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
    private val interactionTracker: InteractionTracker,
    val translations: CommonLightTranslations,
    private val queryVisibleLightScenes: QueryVisibleLightScenes,
    private val queryShouldCloseLights: QueryShouldCloseLights,
    private val commonIcons: CommonIcons,
    private val recallScene: RecallScene,
    private val syncRoomLightLoadStates: SyncRoomLightLoadStates,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    val lightScenesMoreAction: LightSceneMoreAction,
    val featureFlagLightSceneEdit: Boolean): BasePresenter<LightingContract.View, LightingViewState, MainRouter>(), LightingContract.Presenter {

    private val setLoadLevelPublisher = PublishProcessor.create<SetLightLoadLevel.Request>()

    /**
     * Starts with an empty title, empty scene and light lists and false flags, except the slot
     * filled by the edit feature flag.
     */
    override fun initialViewState() = LightingViewState("", emptyList(), emptyList(), false, featureFlagLightSceneEdit, false, false)

    override fun onStart() {
        // The sync of this room's load states is started before the state queries subscribe.
        runCommand(syncRoomLightLoadStates(roomId))

        addDisposable(closingPulleyDisposable())

        queryRoom(roomId)
            .map { room -> { viewState: LightingViewState ->
                viewState.title = translations.lightsTitle(room.name)
            } }
            .let { query(it) }

        queryVisibleLightScenes(roomId)
            .map { lightScenes -> { viewState: LightingViewState ->
                viewState.sceneViewModels = lightScenes.map { it.toLightSceneViewModels() }
                // For example, 19 visible scenes leave this false, and 20 set it.
                viewState.isMaxLightScenesReached = lightScenes.size >= MAX_NUMBER_OF_SCENES
            } }
            .let { query(it) }

        // The load list is rebuilt whenever new load states or a new tracker map arrive, so
        // starting or ending a touch redraws rows without waiting for feedback.
        Flowable.combineLatest(
                queryRoomLightLoadsWithState(roomId),
                interactionTracker.interactionIds(), BiFunction<
                                List<LightLoadWithState>,
                                Map<Int, Int>
                            ,  (LightingViewState) -> Unit >
                                { loadsWithState, interactions ->
                                    loadsWithState.toViewStateAction(interactions)
                                }
            )
            .let { query(it) }

        queryIsPyngReadyWithDelay()
            .map { isPyngReady -> { viewState: LightingViewState -> viewState.shouldEnableLightSceneMoreActions = isPyngReady && featureFlagLightSceneEdit }}
            .let { query(it) }

        // throttleLast keeps only the newest request in each window, so a dragged slider sends a
        // bounded rate of level commands.
        setLoadLevelPublisher
            .throttleLast(SET_LIGHT_LEVEL_THROTTLE, TimeUnit.MILLISECONDS)
            .subscribe(
                { request -> runCommand(setLightLoadLevel(request)) },
                Timber::e
            )
            .let { addDisposable(it) }

        if (withTimeout) {
            // Once the timer fires, the screen's back stack is marked for closing. The
            // subscription is held with the other disposables.
            Completable
                .timer(LIGHTS_SCREEN_TIMEOUT, TimeUnit.MINUTES)
                .subscribe { dispatchRoutingAction { it.markForClosing("LightingBackStack") } }
                .let { addDisposable(it) }
        }
    }

    private fun closingPulleyDisposable(): Disposable {
        // Only the first answer is used. True marks the screen for closing, and false leaves it
        // open.
        return queryShouldCloseLights(roomId)
            .firstElement()
            .subscribeOn(backgroundScheduler)
            .subscribe(
                { Timber.i("Closing lights?: $it"); if (it) dispatchRoutingAction(markLightsForClosing()) },
                { throwable -> logError(throwable) }
            )
    }

    /**
     * Returns the routing action rather than running it, so callers pass it to
     * dispatchRoutingAction.
     */
    fun markLightsForClosing(): (MainRouter) -> Unit {
        return {
            Timber.i("markLightsForClosing")
            it.markForClosing("LightingBackStack")
        }
    }

    /**
     * The tracker map is keyed by load id. A value of 1 drops the destination level, so feedback
     * does not move a row the user is holding. A value of 0 flags the switch as in transition. A
     * load that is not in the map gets neither. For example, {7 to 1} drops only load 7's
     * destination.
     */
    private fun List<LightLoadWithState>.toViewStateAction(loadsUnderInteraction: Map<Int, Int>): (LightingViewState) -> Unit {
        return { viewState ->
            viewState.lightViewModels = map {
                val omitDestination = loadsUnderInteraction[it.lightLoad.id] == 1
                val isSwitchInTransition = loadsUnderInteraction[it.lightLoad.id] == 0
                it.toLightViewModel(omitDestination, isSwitchInTransition)
            }
            // Master controls stay enabled while at least one load has a WHITE channel that is
            // online. Loads without a WHITE channel never enable them.
            viewState.areMasterControlsEnabled = viewState.lightViewModels.any { it.lightLoadState[LightChannelType.WHITE]?.isDeviceOnline == true }
        }
    }

    override fun observeView(view: LightingContract.View): Disposable {
        return view
            .interactions()
            .observeOn(backgroundScheduler)
            .subscribe(this::handleViewInteraction)
    }

    private fun handleViewInteraction(lightsInteraction: LightsInteraction) = when (lightsInteraction.event) {
        Interaction.Event.START -> interactionTracker.interactionStart(lightsInteraction.lightId, lightsInteraction.type)
        Interaction.Event.END -> interactionTracker.interactionEnd(lightsInteraction.lightId, lightsInteraction.type)
    }

    /**
     * The level is not sent here. It is queued into the throttled processor that onStart
     * subscribes to.
     */
    override fun setLoadLevel(loadId: Int, loadLevel: Int) {
        setLoadLevelPublisher.onNext(SetLightLoadLevel.Request(loadId, loadLevel, SET_LIGHT_LEVEL_DURATION))
    }

    override fun decrementLights() {
        // Clearing the tracker before a room-wide change lets every row follow feedback again,
        // with no destination dropped or switch flagged.
        interactionTracker.clear()
        runCommand(decrementRoomLights(roomId))
    }

    override fun incrementLights() {
        interactionTracker.clear()
        runCommand(incrementRoomLights(roomId))
    }

    override fun rampLightsUp() {
        interactionTracker.clear()
        runCommand(beginRoomLightsRampUp(roomId))
    }

    override fun rampLightsDown() {
        interactionTracker.clear()
        runCommand(beginRoomLightsRampDown(roomId))
    }

    /**
     * Stopping a ramp leaves the tracker as it is.
     */
    override fun stopRamping() {
        runCommand(stopRoomLightsRamp(roomId))
    }

    override fun turnLoadOff(loadId: Int) {
        interactionTracker.pulseInteraction(loadId, LightsInteraction.SWITCH)
        runCommand(turnLightLoadOff(loadId))
    }

    override fun turnLoadOn(loadId: Int) {
        interactionTracker.pulseInteraction(loadId, LightsInteraction.SWITCH)
        runCommand(turnLightLoadOn(loadId))
    }

    override fun activateScene(sceneId: Int, sceneState: SceneStateType) {
        // The scene state is reduced to whether it is recalling before the recall command is
        // built.
        runCommand(recallScene(RecallScene.Params(sceneId, sceneState.isRecalling)))
    }

    private fun LightLoadWithState.toLightViewModel(omitDestination: Boolean, isSwitchInTransition: Boolean): LightViewModel {
        return LightViewModel(
                lightLoad.id,
                lightLoad,
                lightLoadState.mapValues { it.value.toLightLoadViewState(omitDestination, isSwitchInTransition) }
        )
    }

    private fun LightLoadState.toLightLoadViewState(omitDestination: Boolean, isSwitchInTransition: Boolean): LightLoadViewState {
        return LightLoadViewState(
                loadId,
                channelLevel,
                if (omitDestination) null else destinationLevel,
                duration,
                channelLevel > 0 || destinationLevel > 0,
                isSwitchInTransition,
                deviceState == DeviceStateType.ONLINE
        )
    }

    /**
     * A scene that supports feedback gets the recall model with its full state. A scene that has
     * state but no feedback gets the model that only knows whether it is active. Any other scene
     * gets the no-feedback model with its capability icon. The first two show a check mark while
     * active.
     */
    fun SceneWithState.toLightSceneViewModels(): LightSceneViewModel {
        return if (scene.capabilities.contains(SceneCapability.SUPPORTS_FEEDBACK)) {
            LightSceneWithRecallViewModel(
                    scene.id,
                    scene.sceneName,
                    if (sceneState.state.isActive) commonIcons.activeCheckMark() else resolveIcon(scene.capabilities),
                    roomName,
                    sceneState.state)
        } else if (hasState) {
            LightSceneWithoutRecallViewModel(
                    scene.id,
                    scene.sceneName,
                    if (sceneState.state.isActive) commonIcons.activeCheckMark() else resolveIcon(scene.capabilities),
                    roomName,
                    isActive)
        } else {
            LightSceneNoFeedbackViewModel(
                    scene.id,
                    scene.sceneName,
                    resolveIcon(scene.capabilities),
                    roomName)
        }
    }

    private fun resolveIcon(sceneCapabilities: List<SceneCapability>): Int {
        return when {
            // ALL_ON is checked first, so a scene listing both ALL_ON and ALL_OFF gets the bulb-on
            // icon.
            SceneCapability.ALL_ON in sceneCapabilities -> commonIcons.lightBulbOnIcon()
            SceneCapability.ALL_OFF in sceneCapabilities -> commonIcons.lightBulbOffIcon()
            else -> commonIcons.regularLightSceneIcon()
        }
    }

    override fun showMoreLights() {
        // Uses the current view state, so the action receives whether the scene limit is already
        // reached.
        withViewState{
            Completable.fromAction{lightScenesMoreAction(roomId, it.isMaxLightScenesReached)}
        }
    }
}
