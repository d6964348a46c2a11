/*
 * Drives a room's shades screen by turning reactive room, shade and scene data into mutations of a
 * shared ShadesViewState and by forwarding user actions as commands. onStart first runs a room
 * shade state sync, then subscribes to a one-shot closing signal, the room name, the visible shade
 * scenes and the combined shade-plus-grouping stream. Each query stream emits a lambda that writes
 * its own fields of the view state, so the title, scene list and shade list update independently.
 * Room-wide controls act on roomId, while per-shade controls build a channel request for either
 * the POSITION or the TILT channel of one shade.
 */
package com.gardatix.phoenix.shades.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleShadeScenes
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallScene
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.shades.ui.adapter.ShadeViewModel
import com.gardatix.phoenix.shades.ui.adapter.ShadeViewState
import com.gardatix.phoenix.shades.usecase.QueryShouldCloseShades
import com.gardatix.phoenix.shadeslib.mapper.toShadeChannelRequest
import com.gardatix.phoenix.shadeslib.model.ShadeChannelType
import com.gardatix.phoenix.shadeslib.model.ShadeDeviceStateType
import com.gardatix.phoenix.shadeslib.model.ShadeErrorType
import com.gardatix.phoenix.shadeslib.model.ShadeState
import com.gardatix.phoenix.shadeslib.model.ShadeWithState
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesWithState
import com.gardatix.phoenix.shadeslib.usecase.QuerySupportsShadeGrouping
import com.gardatix.phoenix.shadeslib.usecase.rooms.BeginRoomShadesRampDown
import com.gardatix.phoenix.shadeslib.usecase.rooms.BeginRoomShadesRampUp
import com.gardatix.phoenix.shadeslib.usecase.rooms.DecrementRoomShades
import com.gardatix.phoenix.shadeslib.usecase.rooms.IncrementRoomShades
import com.gardatix.phoenix.shadeslib.usecase.rooms.StopRoomShadesRamp
import com.gardatix.phoenix.shadeslib.usecase.rooms.SyncRoomShadeStates
import com.gardatix.phoenix.shadeslib.usecase.shades.BeginShadesRampDown
import com.gardatix.phoenix.shadeslib.usecase.shades.BeginShadesRampUp
import com.gardatix.phoenix.shadeslib.usecase.shades.DecrementShades
import com.gardatix.phoenix.shadeslib.usecase.shades.IncrementShades
import com.gardatix.phoenix.shadeslib.usecase.shades.StopShadesRamp
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.util.Locale

/**
 * Presenter for one room, fixed by roomId at construction; every room-level command and every
 * query started in onStart uses that id, so showing another room needs a new instance.
 */
class ShadesPresenter(
    private val roomId: Int,
    private val queryRoom: QueryRoom,

    private val beginRoomShadesRampUp: BeginRoomShadesRampUp,
    private val beginRoomShadesRampDown: BeginRoomShadesRampDown,
    private val stopRoomShadesRamp: StopRoomShadesRamp,
    private val beginShadesRampDown: BeginShadesRampDown,
    private val beginShadesRampUp: BeginShadesRampUp,
    private val stopShadesRamp: StopShadesRamp,
    private val incrementShades: IncrementShades,
    private val decrementShades: DecrementShades,

    private val queryRoomShadesWithState: QueryRoomShadesWithState,
    private val decrementRoomShades: DecrementRoomShades,
    private val incrementRoomShades: IncrementRoomShades,
    private val translations: CommonShadesTranslations,
    private val queryShouldCloseShades: QueryShouldCloseShades,
    private val queryVisibleShadeScenes: QueryVisibleShadeScenes,
    private val querySupportsShadeGrouping: QuerySupportsShadeGrouping,
    private val commonIcons: CommonIcons,
    private val recallScene: RecallScene,
    private val syncRoomShadeStates: SyncRoomShadeStates
) : BasePresenter<ShadesContract.View, ShadesViewState, MainRouter>(), ShadesContract.Presenter {

    /**
     * Starts with an empty title and lists and with the master controls off, so room-wide buttons
     * stay disabled until shade data arrives and at least one position channel reports online.
     */
    override fun initialViewState() = ShadesViewState(
        title = "",
        shadeViewModels = emptyList(),
        sceneViewModels = emptyList(),
        areMasterControlsEnabled = false

    )

    override fun onStart() {

        // The sync command is issued before any query is attached, so the state sync is requested
        // before the screen subscribes to shade data.
        runCommand(syncRoomShadeStates(roomId))

        // The returned disposable is registered so the one-shot subscription can be released with
        // the presenter's other subscriptions.
        addDisposable(closingPulleyDisposable())

        // Uppercasing with Locale.ROOT keeps the title independent of the device language, so a
        // name such as "kitchen" always becomes "KITCHEN".
        query(queryRoom(roomId)
                .map { room: Room -> { viewState: ShadesViewState -> viewState.title = room.name.toUpperCase(Locale.ROOT) } }
        )

        // Every emission replaces the whole scene list; an empty iterable clears the scene row
        // instead of leaving stale entries.
        query(queryVisibleShadeScenes(roomId)
                .map { sceneViewModels: Iterable<SceneWithState> ->
                    { viewState: ShadesViewState -> viewState.sceneViewModels = sceneViewModels.map { toShadeSceneViewModels(it) } }
                }
        )

        // combineLatest emits nothing until both the shade list and the grouping flag have emitted
        // at least once. After that, a change to either one rebuilds every shade view model, so
        // flipping the grouping flag updates all shades without a new shade emission.
        query(Flowable.combineLatest(
                queryRoomShadesWithState(roomId),
                querySupportsShadeGrouping(),
                BiFunction<List<ShadeWithState>, Boolean,
                        (ShadesViewState) -> Unit> { loadsWithState, supportsShadeGrouping ->
                    toViewStateAction(loadsWithState, supportsShadeGrouping)
                })
        )
    }

    /**
     * Only the first emitted item is taken, and it triggers marking the "ShadesBackStack" for
     * closing. If the stream completes with no items, nothing is marked, and errors are only
     * logged.
     */
    private fun closingPulleyDisposable() =
            queryShouldCloseShades(roomId)
                    .firstElement()
                    .subscribeOn(backgroundScheduler)
                    .subscribe(
                            { dispatchRoutingAction { router -> router.markForClosing("ShadesBackStack") } },
                            { logError(it) })

    private fun toViewStateAction(loadsWithState: List<ShadeWithState>, supportsShadeGrouping: Boolean):
            (ShadesViewState) -> Unit {
        // The data is mapped eagerly, but the returned lambda applies the new list and the derived
        // master-control flag together to whichever view state it receives.
        return { viewState: ShadesViewState ->
            viewState.shadeViewModels = loadsWithState.map { toShadeViewModel(it, supportsShadeGrouping) }
            viewState.areMasterControlsEnabled = viewState.shadeViewModels.any {
                // Only the POSITION channel counts. For example, with one shade whose POSITION
                // channel is offline and another that has only a TILT channel, the flag is false.
                // A shade with no POSITION entry yields null, and the == true check treats that as
                // not online.
                it.shadeStates[ShadeChannelType.POSITION]?.isDeviceOnline == true
            }
        }
    }

    /**
     * The room-level commands from here through stopRamping act on every shade of roomId at once
     * rather than on a single shade.
     */
    override fun decrementShades() {
        runCommand(decrementRoomShades(roomId))
    }

    override fun incrementShades() {
        runCommand(incrementRoomShades(roomId))
    }

    override fun rampShadesUp() {
        runCommand(beginRoomShadesRampUp(roomId))
    }

    override fun rampShadesDown() {
        runCommand(beginRoomShadesRampDown(roomId))
    }

    override fun stopRamping() {
        runCommand(stopRoomShadesRamp(roomId))
    }

    /**
     * Per-shade step commands share the increment and decrement use cases; only the channel type
     * in the request decides whether position or tilt moves.
     */
    override fun incrementShadePosition(shadeId: Int) {
        runCommand(incrementShades(toShadeChannelRequest(shadeId, ShadeChannelType.POSITION)))
    }

    override fun decrementShadePosition(shadeId: Int) {
        runCommand(decrementShades(toShadeChannelRequest(shadeId, ShadeChannelType.POSITION)))
    }

    override fun incrementShadeTilt(shadeId: Int) {
        runCommand(incrementShades(toShadeChannelRequest(shadeId, ShadeChannelType.TILT)))
    }

    override fun decrementShadeTilt(shadeId: Int) {
        runCommand(decrementShades(toShadeChannelRequest(shadeId, ShadeChannelType.TILT)))
    }

    override fun rampShadePositionUp(shadeId: Int) {
        runCommand(beginShadesRampUp(toShadeChannelRequest(shadeId, ShadeChannelType.POSITION)))
    }

    override fun rampShadePositionDown(shadeId: Int) {
        runCommand(beginShadesRampDown(toShadeChannelRequest(shadeId, ShadeChannelType.POSITION)))
    }

    override fun rampShadeTiltUp(shadeId: Int) {
        runCommand(beginShadesRampUp(toShadeChannelRequest(shadeId, ShadeChannelType.TILT)))
    }

    override fun rampShadeTiltDown(shadeId: Int) {
        runCommand(beginShadesRampDown(toShadeChannelRequest(shadeId, ShadeChannelType.TILT)))
    }

    /**
     * Unlike the begin-ramp calls, stopping takes only the shade id and no channel type, so one
     * call covers whichever ramp that shade is running.
     */
    override fun stopShadeRamping(shadeId: Int) {
        runCommand(stopShadesRamp(shadeId))
    }

    override fun activateScene(sceneId: Int, sceneState: SceneStateType) {
        // The scene id and the state's isRecalling flag are passed straight into the recall
        // parameters; this presenter does no other scene logic.
        runCommand(recallScene(RecallScene.Params(sceneId, sceneState.isRecalling)))
    }

    override fun navigateToShadeGroup(groupId: Int) {
        // Routing goes through dispatchRoutingAction with this presenter's roomId, so the group
        // screen is always opened within the current room.
        dispatchRoutingAction { router -> router.showShadeGroup(roomId, groupId) }
    }

    /**
     * Each channel entry keeps its key, so a shade with POSITION and TILT states yields a view map
     * with exactly those two keys, each converted with toShadeViewState.
     */
    private fun toShadeViewModel(shadeWithState: ShadeWithState, supportsShadeGrouping: Boolean): ShadeViewModel {
        return ShadeViewModel(
                shadeId = shadeWithState.shade.id,
                shade = shadeWithState.shade,
                // shadeStates is constructed from a Map, so no chance that shadeState won't match a key
                shadeStates = shadeWithState.shadeState
                        .map { it.key to it.value.toShadeViewState() }
                        .toMap(),
                supportsShadeGrouping = supportsShadeGrouping
        )
    }

    /**
     * Error types become independent booleans, so a shade can be low on battery and partially
     * offline at the same time. Any device state other than ONLINE counts as offline, and the
     * duration is widened to Long.
     */
    private fun ShadeState.toShadeViewState(): ShadeViewState {
        return ShadeViewState(
                shadeId = shadeId,
                channelLevel = channelPosition,
                destinationLevel = destinationPosition,
                duration = duration.toLong(),
                isControllableNow = isControllableNow,
                isBatteryLowError = shadeErrors.contains(ShadeErrorType.BATTERY_LOW),
                isDeviceOnline = deviceState == ShadeDeviceStateType.ONLINE,
                isPartiallyOffline = shadeErrors.contains(ShadeErrorType.GROUP_PARTIALLY_OFFLINE)
        )
    }

    /**
     * Branch order matters here: SUPPORTS_FEEDBACK is checked before hasState, so a scene with
     * both gets the recall model. Only the first two branches can show the active check mark; a
     * no-feedback scene always shows its capability icon.
     */
    internal fun toShadeSceneViewModels(sceneWithState: SceneWithState): ShadeSceneViewModel {
        return when {
            sceneWithState.scene.capabilities.contains(SceneCapability.SUPPORTS_FEEDBACK) ->
                ShadeSceneWithRecallViewModel(sceneWithState.scene.id,
                        sceneWithState.scene.sceneName,
                        if (sceneWithState.sceneState.state.isActive) commonIcons.activeCheckMark()
                        else sceneWithState.scene.capabilities.resolveIcon(),
                        sceneWithState.roomName,
                        sceneWithState.sceneState.state)

            sceneWithState.hasState ->
                ShadeSceneWithoutRecallViewModel(sceneWithState.scene.id,
                        sceneWithState.scene.sceneName,
                        if (sceneWithState.sceneState.state.isActive) commonIcons.activeCheckMark()
                        else sceneWithState.scene.capabilities.resolveIcon(),
                        sceneWithState.roomName,
                        sceneWithState.isActive)

            else ->
                ShadeSceneNoFeedbackViewModel(sceneWithState.scene.id,
                        sceneWithState.scene.sceneName,
                        sceneWithState.scene.capabilities.resolveIcon(),
                        sceneWithState.roomName)
        }
    }

    /**
     * ALL_ON is tested first, so a scene listing both ALL_ON and ALL_OFF gets the open icon; any
     * other list, including an empty one, gets the regular scene icon.
     */
    private fun List<SceneCapability>.resolveIcon() = when {
        contains(SceneCapability.ALL_ON) -> commonIcons.shadeOpenIcon()
        contains(SceneCapability.ALL_OFF) -> commonIcons.shadeCloseIcon()
        else -> commonIcons.regularShadeSceneIcon()
    }
}
