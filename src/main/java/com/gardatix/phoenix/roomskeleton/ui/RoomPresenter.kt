/*
 * Drives a single room screen: it turns many reactive queries into one ordered list of room tiles
 * and into room-level fields of RoomViewState, and it turns tile taps into commands or routing
 * actions. onStart wires every stream. Tile streams are merged with combineLatest, and most are
 * seeded with startWith so the list can form before slow sources answer. Subsystems flagged hidden
 * switch to a single empty value. The query calls receive functions that mutate the reused
 * RoomViewState. Media work is keyed by the mediaRoomId field. Audio and video opening go through
 * a Pyng-ready check and keep one cancellable disposable each, so a newer tap replaces an older
 * pending one.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName
import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState
import com.gardatix.phoenix.climatelib.usecase.SetThermostatSetpoint
import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.customdeviceslib.usecase.QueryCustomDeviceIdsForRoom
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.doorslib.usecase.QueryDoorTypeWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorWithStateParams
import com.gardatix.phoenix.doorslib.usecase.SendCommandToDoor
import com.gardatix.phoenix.doorslib.usecase.SendCommandToDoorParams
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.icons.CommonIcons
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptsRoomLevelEnabled
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.usecase.LightsState
import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryActiveEndPointCount
import com.gardatix.phoenix.mediacompositelib.usecase.QueryEndpointIdsIfMultipleDisplaySupported
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaGroupForRoom
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.RouteSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasourceadapterlib.usecase.QueryNowPlayingImage
import com.gardatix.phoenix.mediasourcelib.model.ImageData
import com.gardatix.phoenix.mediasubsystemlib.usecase.v5.QuerySupportsVideoGroupRouting
import com.gardatix.phoenix.networklibskeleton.usecase.QueryIsConnectionLocal
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.poolslib.model.PoolType
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithStateForTile
import com.gardatix.phoenix.poolslib.usecase.TogglePoolHeaterPowerState
import com.gardatix.phoenix.quickactionscompositelib.usecase.QueryVisibleRoomQuickActions
import com.gardatix.phoenix.quickactionslib.model.QuickAction
import com.gardatix.phoenix.quickactionslib.model.QuickActionIcon
import com.gardatix.phoenix.quickactionslib.usecase.ExecuteQuickAction
import com.gardatix.phoenix.resources.CommonResources
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomlib.usecase.DoNotDisturbParams
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.roomlib.usecase.SetRoomDoNotDisturb
import com.gardatix.phoenix.roomlib.usecase.ShouldShowRoom
import com.gardatix.phoenix.roomscenescompositelib.usecase.RecallRoomSubsystemScene
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomErrorStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QueryRoomStatus
import com.gardatix.phoenix.roomscompositelib.usecase.QuerySupportsRoomDoNotDisturb
import com.gardatix.phoenix.roomscompositelib.usecase.RoomStatus
import com.gardatix.phoenix.roomskeleton.model.AudioService
import com.gardatix.phoenix.roomskeleton.model.ClimateService
import com.gardatix.phoenix.roomskeleton.model.CustomDeviceService
import com.gardatix.phoenix.roomskeleton.model.LightsNavigationService
import com.gardatix.phoenix.roomskeleton.model.LightsService
import com.gardatix.phoenix.roomskeleton.model.LockService
import com.gardatix.phoenix.roomskeleton.model.PoolService
import com.gardatix.phoenix.roomskeleton.model.RoomService
import com.gardatix.phoenix.roomskeleton.model.RoomTileStatus
import com.gardatix.phoenix.roomskeleton.model.ShadesNavigationService
import com.gardatix.phoenix.roomskeleton.model.ShadesService
import com.gardatix.phoenix.roomskeleton.model.VideoService
import com.gardatix.phoenix.roomskeleton.model.ZippedRoomServices
import com.gardatix.phoenix.roomskeleton.ui.roomservice.ClimateServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.CustomDeviceServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.NavigationServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.SimpleServiceViewModel
import com.gardatix.phoenix.roomskeleton.ui.roomservice.TileSceneType
import com.gardatix.phoenix.roomskeleton.usecase.QueryActiveEndpoint
import com.gardatix.phoenix.roomskeleton.usecase.QueryIsEndPointActive
import com.gardatix.phoenix.roomskeleton.usecase.QueryLightsWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.QueryShadesWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.QuerySubsystemScenesWithHiddenState
import com.gardatix.phoenix.roomskeleton.usecase.ShouldShowMediaNavigationDotsOnTile
import com.gardatix.phoenix.sceneslib.interaction.SceneInteraction
import com.gardatix.phoenix.sceneslib.interaction.SceneInteractionPublisher
import com.gardatix.phoenix.sceneslib.model.Scene
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.shadeslib.usecase.ShadeErrorState
import com.gardatix.phoenix.shadeslib.usecase.ShadesState
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function3
import io.reactivex.functions.Function5
import io.reactivex.functions.Function6

import java.util.Locale

import timber.log.Timber

/**
 * roomId is a var, but mediaRoomId below is built once from the value held at construction, and
 * the stream closures read roomId each time they run. A reassignment therefore does not move the
 * media stream, and it reaches the other streams only if onStart wires them again. The internal
 * members are exposed to the helper objects that receive this presenter, such as
 * QuickActionsViewStateMapper and RoomVideoRouteLookup.
 */
class RoomPresenter(
    internal var roomId: Int,
    private val queryPoolsWithStateForTile: QueryPoolsWithStateForTile,
    private val togglePoolHeaterPowerState: TogglePoolHeaterPowerState,
    private val queryRoom: QueryRoom,
    internal val commonTranslations: CommonTranslations,
    private val commonLightTranslations: CommonLightTranslations,
    private val commonShadesTranslations: CommonShadesTranslations,
    private val climateTranslations: ClimateTranslations,
    private val climateResources: ClimateResources,
    private val doorsLibResources: DoorsLibResources,
    private val commonIcons: CommonIcons,
    private val queryLightsWithHiddenState: QueryLightsWithHiddenState,
    private val queryShadesWithHiddenState: QueryShadesWithHiddenState,
    private val queryDoorTypeWithState: QueryDoorTypeWithState,
    private val sendCommandToDoor: SendCommandToDoor,
    private val queryVisibleRoomQuickActions: QueryVisibleRoomQuickActions,
    private val shouldShowRoom: ShouldShowRoom,
    internal val mediaCompositeResources: MediaCompositeResources,
    internal val queryHasPreferredAudioSources: QueryHasPreferredAudioSources,
    internal val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
    internal val queryHasVideoSources: QueryHasVideoSources,
    internal val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryRoomThermostatsWithState: QueryRoomThermostatsWithState,
    private val recallRoomSubsystemScene: RecallRoomSubsystemScene,
    private val sceneInteractionPublisher: SceneInteractionPublisher,
    internal val queryMediaGroupForRoom: QueryMediaGroupForRoom,
    internal val queryRoomAudioActiveSource: QueryRoomAudioActiveSource,
    private val queryRoomStatus: QueryRoomStatus,
    private val queryRoomErrorStatus: QueryRoomErrorStatus,
    private val executeQuickAction: ExecuteQuickAction,
    private val setThermostatSetpoint: SetThermostatSetpoint,
    private val commonResources: CommonResources,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay,
    internal val queryNowPlayingImage: QueryNowPlayingImage,
    internal val queryIsConnectionLocal: QueryIsConnectionLocal,
    queryMediaRoomId: QueryMediaRoomId,
    private val poolsLibResources: PoolsLibResources,
    private val queryActiveHome: QueryActiveHome,
    private val roomMoreAction: RoomMoreAction,
    private val queryCustomDeviceIdsForRoom: QueryCustomDeviceIdsForRoom,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val querySubsystemScenesWithHiddenState: QuerySubsystemScenesWithHiddenState,
    private val shouldShowMediaNavigationDotsOnTile: ShouldShowMediaNavigationDotsOnTile,
    internal val queryIsEndPointActive: QueryIsEndPointActive,
    internal val queryEndpointActive: QueryActiveEndpoint,
    private val queryActiveEndPointCount: QueryActiveEndPointCount,
    private val queryEndpointIdsIfMultipleDisplaySupported: QueryEndpointIdsIfMultipleDisplaySupported,
    private val setRoomDoNotDisturb: SetRoomDoNotDisturb,
    private val querySupportsRoomDoNotDisturb: QuerySupportsRoomDoNotDisturb,
    internal val querySupportsVideoGroupRouting: QuerySupportsVideoGroupRouting,
    private val roomsTranslations: RoomsTranslations,
    internal val queryRoomVideoSources: QueryRoomVideoSources,
    internal val routeSource: RouteSource,
    internal val queryPreferredAudioSources: QueryPreferredAudioSources,
    private val queryInterruptsRoomLevelEnabled: QueryInterruptsRoomLevelEnabled,
    private val queryInterruptableRoomZones: QueryInterruptableRoomZones
) : BasePresenter<RoomContract.View, RoomViewState, MainRouter>(), RoomContract.Presenter {

    // Built once from the constructor roomId. toMediaServices and withMediaRoomId both read this
    // one field, and the log line traces every media room id that arrives.
    internal val mediaRoomId: Flowable<Int> = queryMediaRoomId(roomId)
        .doOnNext { Timber.i("###MediaTile Media room id $it") }
        .shareReplayLatest()
    // Starts disposed, so the first dispose() in openAudioService is a no-op. Each tap stores its
    // new request here, and the next tap cancels it first.
    private var openAudioServiceDisposable: Disposable = Disposables.disposed()
    // Shared by openVideoService and openMultipleDisplaysService, so starting either kind of video
    // open cancels a pending open of the other kind.
    private var openVideoServiceDisposable: Disposable = Disposables.disposed()

    // Placeholder state: empty texts, empty lists, all flags false and -1, until the queries in
    // onStart overwrite the fields they own.
    override fun initialViewState(): RoomViewState = RoomViewState(
        "", "", "", "",
        emptyList(), emptyList(),
        false, false, false, false, false, false, false,
        -1
    )

    // Identity transformer, so every view state emitted by the queries reaches the view without
    // throttling or dropping.
    override fun viewStateThrottle(): FlowableTransformer<RoomViewState, RoomViewState> = FlowableTransformer { it }

    // Takes only the first room emission, so later room updates do not re-trigger the action.
    // firstOrError fails if the stream completes empty, and that error and any other reach
    // logError instead of the action.
    override fun showMoreRoom() {
        addDisposable(
            queryRoom(roomId).firstOrError().subscribe(
                { room ->
                    roomMoreAction(roomId, room.primaryImageKey)
                },
                ::logError
            )
        )
    }

    // Every stream is registered through query or addDisposable. The tile pipeline is built first,
    // then room text, DND messaging, Pyng readiness, quick actions, statuses, home id, DND support
    // and the close-room guard.
    override fun onStart() {
        // Seeded with EMPTY so combineLatest below does not wait for the first lights answer
        // before emitting tiles.
        val lightsService = queryLightsWithHiddenState(roomId).startWith(LightsSubsystemState.EMPTY)
        // Seeded like lights, for the same reason: shades data must not hold back the whole tile
        // list.
        val shadesService = queryShadesWithHiddenState(roomId).startWith(ShadesSubsystemState.EMPTY)
        // Calls the private no-argument overload, which already honours the hidden climate flag
        // and seeds an empty list before mapping to climate tiles.
        val roomThermostats = queryRoomThermostatsWithState().map(::toClimateRoomServices)
        val poolSpaFeature = toPoolSpaFeature()
        val garageDoorsFeature = toGarageDoorsFeature()
        val media = toMediaServices()

        // Function6 only packs the latest value of each source into ZippedRoomServices.
        // combineLatest emits nothing until all six sources have emitted once, and after that it
        // emits again whenever any one of them changes.
        val features: Flowable<ZippedRoomServices> = Flowable.combineLatest(
            lightsService,
            shadesService,
            roomThermostats,
            poolSpaFeature,
            garageDoorsFeature,
            media,
            Function6 { lights: LightsSubsystemState,
                        shades: ShadesSubsystemState,
                        thermostats: List<ClimateServiceViewModel>,
                        poolSpas: List<RoomServiceViewModel>,
                        doors: List<RoomServiceViewModel>,
                        mediaServices: List<RoomServiceViewModel> ->
                ZippedRoomServices(
                    lightSubsystemState = lights,
                    shadesSubsystemState = shades,
                    thermostatWithStateServices = thermostats,
                    poolSpaServices = poolSpas,
                    doorsSubsystemServices = doors,
                    mediaRoomServices = mediaServices
                )
            }
        )

        // Not seeded here, so the combined tile list at the query below emits only after this
        // publisher has emitted at least once.
        val servicesScenesUnderInteraction = sceneInteractionPublisher.allScenesUnderInteraction()
        // Light scenes of this room, seeded with an empty list so scene-driven tiles start as if
        // no scenes exist.
        val lightScenesWithStates = querySubsystemScenesWithHiddenState(
            QuerySubsystemScenesWithHiddenState.Request(roomId, SceneType.LIGHTS, SubsystemType.LIGHTS)
        ).startWith(emptyList<SceneWithState>())
        // Same request shape as lights, with the SHADES scene type and subsystem type.
        val shadesScenesWithState = querySubsystemScenesWithHiddenState(
            QuerySubsystemScenesWithHiddenState.Request(roomId, SceneType.SHADES, SubsystemType.SHADES)
        ).startWith(emptyList<SceneWithState>())
        // Ids of custom devices, or an empty list while the subsystem is hidden.
        val customDevicesService = toCustomDevicesFeature()

        // toRoomServices rebuilds the whole ordered list on every change of any of the five
        // inputs. distinctUntilChanged then drops a list that equals the previous one, using the
        // view models' equals, before it is wrapped as a RoomServicesUpdate.
        query(
            Flowable.combineLatest(
                features,
                servicesScenesUnderInteraction,
                lightScenesWithStates,
                shadesScenesWithState,
                customDevicesService,
                ::toRoomServices
            )
                .distinctUntilChanged()
                .map(::toRoomServicesAction)
        )

        // Each room emission becomes a view-state update through RoomToViewStateMapper.
        query(
            queryRoom(roomId)
                .map(RoomToViewStateMapper)
        )

        // distinctUntilChanged then skip(1) drops the DND value current when the screen opens, so
        // only later changes show a message. For example, emissions false, false, true become
        // false, true, and after the skip only true is left, which shows the on message.
        addDisposable(
            queryRoom(roomId)
                .map(RoomDoNotDisturbMapper)
                .distinctUntilChanged()
                .skip(1)
                .observeOn(backgroundScheduler)
                .subscribe {
                    // The message text follows the new boolean: the on translation for true and
                    // the off translation for false.
                    MessageService.showMessage(
                        if (it) roomsTranslations.doNotDistrubOn() else roomsTranslations.doNotDisturbOff()
                    )
                }
        )

        // Readiness emissions become view-state updates through PyngReadyViewStateMapper.
        query(
            queryIsPyngReadyWithDelay()
                .map(PyngReadyViewStateMapper)
        )

        // The mapper gets this presenter, which gives it access to toQuickActionsViewModels.
        query(
            queryVisibleRoomQuickActions(roomId)
                .map(QuickActionsViewStateMapper(this))
        )

        // Each status wraps into a function that rewrites both status texts of the view state
        // through resolveStatuses.
        query(
            queryRoomStatus(roomId)
                .map { roomStatus -> { viewState: RoomViewState -> resolveStatuses(viewState, roomStatus) } }
        )

        // Error status emissions become view-state updates through RoomErrorStatusViewStateMapper.
        query(
            queryRoomErrorStatus(roomId)
                .map(RoomErrorStatusViewStateMapper)
        )

        // Every active-home emission overwrites homeId, so switching homes updates it in place.
        query(
            queryActiveHome()
                .map { home -> { viewState: RoomViewState -> viewState.homeId = home.id } }
        )

        // DND is offered only when all three inputs are true. The room counts as interruptable
        // when its roomId is among the zone ids. For example, zone ids [3, 7] with roomId 7 give
        // true, and with roomId 5 give false.
        query(
            Flowable.combineLatest(
                querySupportsRoomDoNotDisturb(),
                queryInterruptsRoomLevelEnabled(),
                queryInterruptableRoomZones().map { zones -> zones.map { zone -> zone.zoneId }.contains(roomId) },
                Function3 { isDoNotDisturbSupported: Boolean, isInterruptsEnabled: Boolean, isRoomInterruptable: Boolean ->
                    isDoNotDisturbSupported && isInterruptsEnabled && isRoomInterruptable
                }
            )
                .map(SupportsDoNotDisturbViewStateMapper)
        )

        // Close the room once it should no longer be shown in the active home
        addDisposable(
            queryActiveHome()
                .switchMap { home -> shouldShowRoom(ShouldShowRoom.Params(home.id, roomId)) }
                .filter(Boolean::not)
                .subscribeOn(backgroundScheduler)
                .subscribe({ dispatchRoutingAction(MainRouter::closeRoom) }, ::logError)
        )
    }

    // When media is hidden, this emits EmptyMediaData once. Otherwise it combines five media
    // sources. switchMap drops the previous inner combination whenever the hidden flag changes, so
    // stale media never follows a hide.
    private fun queryMediaData(mediaRoomId: Int): Flowable<SealedMediaData> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA))
            .switchMap { isMediaHidden ->
                if (isMediaHidden) {
                    // The explicit type argument makes both branches Flowable<SealedMediaData>, so
                    // switchMap has one element type.
                    Flowable.just<SealedMediaData>(SealedMediaData.EmptyMediaData)
                } else {
                    // The audio branch switchMaps each new active source to its now-playing image,
                    // so an old source's image query stops as soon as the source changes. Here
                    // SourceData is always built with isProblematic false. The cast in the
                    // combiner widens MediaData to the sealed type to match the other branch.
                    Flowable.combineLatest(
                        queryHasPreferredAudioSources(MediaId(mediaRoomId)),
                        queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(MediaId(mediaRoomId)))
                            .switchMap { source ->
                                queryNowPlayingImage(source.id).map { imageData -> SourceData(source, imageData, false) }
                            },
                        queryHasVideoSources(mediaRoomId),
                        queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaRoomId)),
                        queryIsConnectionLocal(),
                        Function5 { hasAudioSources: Boolean,
                                    audioSource: SourceData,
                                    hasVideoSources: Boolean,
                                    videoSource: AdaptedMediaSource,
                                    isConnectionLocal: Boolean ->
                            SealedMediaData.MediaData(
                                hasAudioSources,
                                audioSource,
                                hasVideoSources,
                                videoSource,
                                isConnectionLocal
                            ) as SealedMediaData
                        }
                    )
                }
            }
    }

    // Mutates the reused view state. The priority is an empty room, then all off, then real
    // statuses, and the real statuses are used only when the room is neither all offline nor
    // unknown. An all-offline or unknown room leaves both texts empty.
    internal fun resolveStatuses(viewState: RoomViewState, roomStatus: RoomStatus) {
        // Both texts are cleared first because the same view state carries over between emissions.
        // Without this, a branch that sets nothing would leave stale text.
        viewState.primaryStatus = ""
        viewState.secondaryStatus = ""

        if (roomStatus.isRoomEmpty) {
            viewState.primaryStatus = commonTranslations.roomEmpty()
        } else if (roomStatus.isAllOff) {
            viewState.primaryStatus = commonTranslations.allIsOff()
        } else if (!roomStatus.isAllOffline && !roomStatus.isUnknown) {
            // Without a primary text, the secondary text is promoted into the primary slot and the
            // secondary slot stays empty. For example, a null primary with secondary "2 lights on"
            // shows "2 lights on" as the primary.
            if (roomStatus.primaryStatus.isNull()) {
                roomStatus.secondaryStatus?.let { viewState.primaryStatus = it }
            } else {
                roomStatus.primaryStatus?.let { viewState.primaryStatus = it }
                roomStatus.secondaryStatus?.let { viewState.secondaryStatus = it }
            }
        }
    }

    // Keeps the input order, one view model per quick action. An empty input gives an empty list.
    internal fun toQuickActionsViewModels(quickActions: List<QuickAction>) = quickActions
        .map(::toQuickActionViewModel)

    // isActive mirrors whether the quick action is ready for execution, so a tile shown inactive
    // reflects that readiness.
    private fun toQuickActionViewModel(quickAction: QuickAction) =
        RoomQuickActionViewModel(
            quickActionId = quickAction.id,
            quickActionName = quickAction.name,
            quickActionIcon = toQuickActionIcon(quickAction.icon),
            isActive = quickAction.isReadyForExecution,
            quickActionRoomName = quickAction.roomName
        )

    // Only LIGHTNING_BOLT maps to an icon resource. Every other icon value yields 0.
    private fun toQuickActionIcon(icon: QuickActionIcon) =
        when (icon) {
            QuickActionIcon.LIGHTNING_BOLT -> commonIcons.quickActionIcon()
            else -> 0
        }

    internal fun toDoorTiles(
        locks: List<DoorWithState>,
        garageDoors: List<DoorWithState>,
        gates: List<DoorWithState>
    ): List<RoomServiceViewModel> {
        val models = mutableListOf<RoomServiceViewModel>()

        if (locks.isNotEmpty()) {
            models += toDoorRoomServiceModel(locks, DoorType.LOCK)
        }

        if (garageDoors.isNotEmpty()) {
            models += toDoorRoomServiceModel(garageDoors, DoorType.GARAGE_DOOR)
        }

        if (gates.isNotEmpty()) {
            models += toDoorRoomServiceModel(gates, DoorType.GATE)
        }

        return models
    }

    // One tile per pool, then one per spa, so pools always come before spas. Both lists empty give
    // an empty result.
    internal fun toPoolTiles(pools: List<PoolWithState>, spas: List<PoolWithState>): List<RoomServiceViewModel> {
        val models = mutableListOf<RoomServiceViewModel>()

        for (pool in pools) {
            models += toPoolRoomServiceModel(pool)
        }

        for (spa in spas) {
            models += toPoolRoomServiceModel(spa)
        }

        return models
    }

    // A grouped tile of several doors shows no status text. Otherwise the status comes from the
    // first, and only, door. The list must not be empty, because first() throws on an empty list.
    private fun getDoorStatus(doors: List<DoorWithState>, doorType: DoorType) =
        if (doors.size > 1) {
            ""
        } else {
            getSingleDoorStatus(doors.first(), doorType)
        }

    // Error or low battery wins over the operational state, so a low-battery lock shows the
    // battery text rather than locked or unlocked.
    private fun getSingleDoorStatus(doorWithState: DoorWithState, doorType: DoorType) =
        if (doorWithState.doorState.hasError() || doorWithState.doorState.hasLowBattery()) {
            resolveSingleDoorErrorStatus(doorWithState)
        } else {
            getDoorStatusFromOperationalState(doorType, doorWithState.doorState.state)
        }

    // The order decides which text shows when several flags hold at once. For example, a door both
    // offline and low on battery shows the offline text. Unknown gives an empty text, and any
    // other error falls back to attention required.
    private fun resolveSingleDoorErrorStatus(doorWithState: DoorWithState) =
        when {
            doorWithState.doorState.isOffline() -> doorsLibResources.offline()
            doorWithState.doorState.isJammed() -> doorsLibResources.jammed()
            doorWithState.doorState.isManuallyStopped() -> doorsLibResources.manuallyStopped()
            doorWithState.doorState.isObjectInPath() -> doorsLibResources.objectInPath()
            doorWithState.doorState.hasLowBattery() -> doorsLibResources.lowBattery()
            doorWithState.doorState.isUnknown() -> ""
            else -> doorsLibResources.attentionRequired()
        }

    // The when has no else branch, so a new DoorOperationalState value will not compile until it
    // gets a branch here. OPEN and PARTIALLY_OPEN share one text, and UNKNOWN yields an empty
    // string.
    private fun getDoorStatusFromOperationalState(doorType: DoorType, doorOperationalState: DoorOperationalState): String {
        return when (doorOperationalState) {
            DoorOperationalState.CLOSED -> getClosedLabel(doorType)
            DoorOperationalState.OPEN -> getOpenStatus(doorType)
            DoorOperationalState.PARTIALLY_OPEN -> getOpenStatus(doorType)
            DoorOperationalState.OPENING -> getOpeningLabel(doorType)
            DoorOperationalState.CLOSING -> getClosingLabel(doorType)
            DoorOperationalState.MOVING -> getMovingLabel()
            DoorOperationalState.UNKNOWN -> ""
        }
    }

    // Locks use locked wording, while garage doors and gates share closed. Any other type gives an
    // empty string. The open, closing and opening helpers below follow the same split.
    private fun getClosedLabel(doorType: DoorType): String {
        return when (doorType) {
            DoorType.LOCK -> doorsLibResources.locked()
            DoorType.GARAGE_DOOR -> doorsLibResources.closed()
            DoorType.GATE -> doorsLibResources.closed()
            else -> ""
        }
    }

    private fun getOpenStatus(doorType: DoorType): String {
        return when (doorType) {
            DoorType.LOCK -> doorsLibResources.unlocked()
            DoorType.GARAGE_DOOR -> doorsLibResources.open()
            DoorType.GATE -> doorsLibResources.open()
            else -> ""
        }
    }

    private fun getClosingLabel(doorType: DoorType): String {
        return when (doorType) {
            DoorType.LOCK -> doorsLibResources.locking()
            DoorType.GARAGE_DOOR -> doorsLibResources.closing()
            DoorType.GATE -> doorsLibResources.closing()
            else -> ""
        }
    }

    private fun getOpeningLabel(doorType: DoorType): String {
        return when (doorType) {
            DoorType.LOCK -> doorsLibResources.unlocking()
            DoorType.GARAGE_DOOR -> doorsLibResources.opening()
            DoorType.GATE -> doorsLibResources.opening()
            else -> ""
        }
    }

    private fun getMovingLabel(): String {
        return doorsLibResources.moving()
    }

    private fun getUnknownLabel(): String {
        return doorsLibResources.unknown()
    }

    // The order matters. A grouped tile always uses the multiple-doors icon. An online door with
    // an error gets the attention icon, while an offline one falls through to the closed or open
    // icon. Only isClosed selects the locked icon, so open, moving and unknown doors all show the
    // unlocked or opened icon.
    private fun getDoorIcon(door: DoorWithState, doorType: DoorType, multiple: Boolean): Int {
        return when {
            multiple -> getMultipleDoorsIcon(doorType)
            door.doorState.hasError() && door.doorState.isOnline() -> getAttentionRequiredIcon(doorType)
            door.doorState.isClosed() -> getLockedIcon(doorType)
            else -> getUnlockedIcon(doorType)
        }
    }

    private fun getMultipleDoorsIcon(type: DoorType) =
        when (type) {
            DoorType.LOCK -> doorsLibResources.multipleLocksIcon()
            DoorType.GARAGE_DOOR -> doorsLibResources.multipleGaragesIcon()
            DoorType.GATE -> doorsLibResources.multipleGatesIcon()
            else -> 0
        }

    private fun getLockedIcon(type: DoorType) =
        when (type) {
            DoorType.LOCK -> doorsLibResources.lockedIcon()
            DoorType.GARAGE_DOOR -> doorsLibResources.closedGarageIcon()
            DoorType.GATE -> doorsLibResources.closedGateIcon()
            else -> 0
        }

    private fun getUnlockedIcon(type: DoorType) =
        when (type) {
            DoorType.LOCK -> doorsLibResources.unlockedYellowIcon()
            DoorType.GARAGE_DOOR -> doorsLibResources.openedGarageIcon()
            DoorType.GATE -> doorsLibResources.openedGateIcon()
            else -> 0
        }

    private fun getAttentionRequiredIcon(type: DoorType) =
        when (type) {
            DoorType.LOCK -> doorsLibResources.attentionRequiredLockIcon()
            DoorType.GARAGE_DOOR -> doorsLibResources.attentionRequiredGarageDoorIcon()
            DoorType.GATE -> doorsLibResources.attentionRequiredGateIcon()
            else -> 0
        }

    // A warning icon appears only on a grouped tile with at least one error. Low battery on any
    // door shows the battery icon. A single door with an error but no low battery gets null,
    // because its status text already names the error. For example, two locks with one jammed give
    // the warning icon, while one jammed lock gives null.
    private fun getWarningIcon(doors: List<DoorWithState>): Int? {
        val doorErrorStates: List<DoorState> = doors.map { it.doorState }
        val hasError = doorErrorStates.any { it.hasError() }
        val hasLowBattery = doorErrorStates.any { it.hasLowBattery() }
        return when {
            doors.size > 1 && hasError -> commonIcons.warning()
            hasLowBattery -> commonIcons.lowBattery()
            else -> null
        }
    }

    // Red as soon as any door in the tile has an error or low battery. Otherwise gray.
    private fun getStatusTextColor(doors: List<DoorWithState>): Int {
        val isTextRed = doors.any { it.doorState.hasError() || it.doorState.hasLowBattery() }
        return if (isTextRed) {
            commonResources.textSubtitleRed()
        } else {
            commonResources.textSubtitleGray()
        }
    }

    // The analytics event records the thermostat id before routing to that thermostat.
    override fun openThermostat(thermostatId: Int) {
        Analytics.logEvent(
            EventName.ROOM_THERMOSTAT_TILE_ENTER,
            EventParameter(EventParameterName.THERMOSTAT_ID, thermostatId)
        )
        dispatchRoutingAction(OpenThermostatAction(thermostatId))
    }

    // runCommand executes the setpoint Completable, and the request is passed through unchanged.
    override fun setSetpoint(request: SetThermostatSetpoint.Request) {
        runCommand(setThermostatSetpoint(request))
    }

    // Sets DND for this room. The resulting change comes back through the queryRoom stream in
    // onStart, which shows the on or off message.
    override fun setDoNotDisturb(doNotDisturb: Boolean) {
        runCommand(setRoomDoNotDisturb(DoNotDisturbParams(roomId, doNotDisturb)))
    }

    // Routes by service type. Locks open the doors screen for the stored door's type, pools pass
    // their id and interaction timeout, and video goes to the multiple-displays action rather than
    // openVideoService. Climate and any unlisted service throw IllegalArgumentException, so
    // callers must not send those here.
    override fun openRoomService(roomService: RoomService) {

        when (roomService) {
            is LightsService -> {
                Analytics.logEvent(EventName.ROOM_LIGHTS_TILE_ENTER)
                dispatchRoutingAction {
                    it.showLightingForRoom(roomId)
                }
            }
            is ShadesService -> {
                Analytics.logEvent(EventName.ROOM_SHADES_TILE_ENTER)
                dispatchRoutingAction {
                    it.showShadesForRoom(roomId)
                }
            }
            is LockService -> {
                dispatchRoutingAction { it.showDoorsForRoom(roomService.doorWithState.door.type, roomId) }
            }
            is ClimateService -> {
                throw IllegalArgumentException("This will be handled by OnThermostatClickListener")
            }
            is AudioService -> openAudioService()
            is VideoService -> multipleDisplaysService()
            is PoolService -> dispatchRoutingAction { it.showPool(roomId, roomService.poolId, roomService.interactionTrackerTimeout) }
            else -> throw IllegalArgumentException("Navigation service should not have this operation")
        }
    }

    // A tap on the tile body. For simple tiles it runs the tile's own action; for navigation tiles
    // it only routes. The singleton services are matched by equality, and the data-carrying
    // services by type. Unmatched tiles are ignored without an error.
    override fun activateTileAction(roomServiceViewModel: RoomServiceViewModel) {

        when (roomServiceViewModel) {
            is SimpleServiceViewModel -> {
                when (roomServiceViewModel.roomService) {
                    LightsService -> startLightsServiceInteraction(roomServiceViewModel)
                    ShadesService -> startShadesServiceInteraction(roomServiceViewModel.recallingTimeout)
                    is LockService -> startDoorInteraction(
                        (roomServiceViewModel.roomService as LockService).doorWithState,
                        roomServiceViewModel.currentSceneCapability
                    )
                    AudioService -> {
                        Analytics.logEvent(EventName.ROOM_AUDIO_TILE_ENTER)
                        openAudioService()
                    }
                    VideoService -> {
                        Analytics.logEvent(EventName.ROOM_VIDEO_TILE_ENTER)
                        // The multi-display screen opens only with dots visible and at least two
                        // endpoints. For example, dots visible with 3 endpoint ids open multiple
                        // displays, while 1 endpoint, or hidden dots, open the single video flow.
                        if (roomServiceViewModel.areDotsVisible && roomServiceViewModel.endpointCount >= 2) {
                            openMultipleDisplaysService()
                        } else {
                            openVideoService()
                        }
                    }
                    is PoolService -> {
                        // An offline pool tile ignores taps. Only an ONLINE tile routes to the
                        // pool screen.
                        if (roomServiceViewModel.tileStatus == RoomTileStatus.ONLINE) {
                            dispatchRoutingAction {
                                it.showPool(
                                    roomId,
                                    (roomServiceViewModel.roomService as PoolService).poolId,
                                    (roomServiceViewModel.roomService as PoolService).interactionTrackerTimeout
                                )
                            }
                        }
                    }
                    else -> Unit
                }
            }
            is NavigationServiceViewModel -> {
                when (roomServiceViewModel.roomService) {
                    LightsNavigationService -> {
                        dispatchRoutingAction {
                            it.showLightingForRoom(roomId)
                        }
                    }
                    ShadesNavigationService -> {
                        dispatchRoutingAction {
                            it.showShadesForRoom(roomId)
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }

    // Only logs analytics. The expansion itself is not tracked in the view state here.
    override fun toggleExpansion(isExpanded: Boolean) {
        Analytics.logEvent(if (isExpanded) EventName.ROOM_QUICKACTIONS_EXPAND else EventName.ROOM_QUICKACTIONS_COLLAPSE)
    }

    // The quick action id is logged before the command runs.
    override fun activateQuickAction(quickActionId: Int) {
        Analytics.logEvent(
            EventName.ROOM_QUICKACTION_TRIGGER,
            EventParameter(EventParameterName.QUICK_ACTION_ID, quickActionId)
        )
        runCommand(executeQuickAction(quickActionId))
    }

    // Does nothing unless the tile carries both a scene type and a capability. Only a RECALLING
    // tile publishes an interaction, listing the capability opposite to the current one.
    // toRoomServices treats any interaction for this room and LIGHTS as recalling. The recall
    // command then always runs with the current capability. For example, an ALL_ON tile publishes
    // ALL_OFF and recalls with ALL_ON.
    private fun startLightsServiceInteraction(roomServiceViewModel: SimpleServiceViewModel) {
        if (roomServiceViewModel.sceneType != null && roomServiceViewModel.currentSceneCapability != null) {
            if (roomServiceViewModel.tileSceneType == TileSceneType.RECALLING) {
                val oppositeCapability = if (roomServiceViewModel.currentSceneCapability.isAllOn()) SceneCapability.ALL_OFF else SceneCapability.ALL_ON
                sceneInteractionPublisher.publishInteraction(
                    SceneInteraction(
                        roomId = roomId,
                        sceneType = roomServiceViewModel.sceneType,
                        sceneCapabilities = listOf(oppositeCapability),
                        recallTime = roomServiceViewModel.recallingTimeout
                    )
                )
            }
            runCommand(
                recallRoomSubsystemScene(
                    RecallRoomSubsystemScene.Params(
                        roomId = roomId,
                        sceneType = roomServiceViewModel.sceneType,
                        currentSceneCapability = roomServiceViewModel.currentSceneCapability
                    )
                )
            )
        }
    }

    // Unlike lights, this ignores the tile's state: it always publishes both capabilities and
    // always recalls with ALL_OFF as the current capability.
    private fun startShadesServiceInteraction(recallingTimeout: Int) {
        sceneInteractionPublisher.publishInteraction(
            SceneInteraction(
                roomId = roomId,
                sceneType = SceneType.SHADES,
                sceneCapabilities = listOf(SceneCapability.ALL_OFF, SceneCapability.ALL_ON),
                recallTime = recallingTimeout
            )
        )
        runCommand(
            recallRoomSubsystemScene(
                RecallRoomSubsystemScene.Params(
                    roomId = roomId,
                    sceneType = SceneType.SHADES,
                    currentSceneCapability = SceneCapability.ALL_OFF
                )
            )
        )
    }

    private fun startDoorInteraction(doorWithState: DoorWithState, currentSceneCapability: SceneCapability?) {

        val doorType = doorWithState.door.type
        val doorId = doorWithState.door.id
        val doorState = doorWithState.doorState.state
        val doorCapabilities = doorWithState.door.capabilities

        when (currentSceneCapability) {
            SceneCapability.SUPPORTS_FEEDBACK -> {
                runCommand(sendCommandToDoor(SendCommandToDoorParams(doorId, doorType, doorState, doorCapabilities)))
            }
            SceneCapability.NAVIGATION -> {
                runCommand(Completable.fromAction { dispatchRoutingAction { it.showDoorsForRoom(doorType, roomId) } })
            }
            else -> {
                runCommand(Completable.fromAction { Timber.w("Cannot change ${doorWithState.door.name} state in current state") })
            }
        }
    }

    // No scenes give null. One scene gives its upper-cased name. More than one give the first name
    // plus the count of the others; for example, three active scenes pass the first name and 2 to
    // sceneStatus.
    private fun resolveSceneStatus(activeScenes: List<Scene>) =
        when (activeScenes.size) {
            0 -> null
            1 -> commonTranslations.toUpperCase(activeScenes[0].sceneName)
            else -> commonTranslations.sceneStatus(activeScenes[0].sceneName, activeScenes.size - 1)
        }

    // A hidden climate subsystem emits one empty list. Otherwise the room thermostats are seeded
    // with an empty list. switchMap drops the thermostat query when the flag turns to hidden.
    private fun queryRoomThermostatsWithState(): Flowable<List<ThermostatWithState>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE))
            .switchMap { hidden: Boolean ->
                if (hidden) {
                    Flowable.just(emptyList<ThermostatWithState>())
                } else {
                    queryRoomThermostatsWithState(roomId)
                        .startWith(emptyList<ThermostatWithState>())
                }
            }
    }

    // A tile scene must belong to this room and offer ALL_ON or ALL_OFF. Scenes from other rooms
    // never count, even when they are visible here.
    private fun isRoomTileScenePresent(scene: Scene) =
        scene.roomId == roomId && (
                scene.capabilities.contains(SceneCapability.ALL_ON)
                        || scene.capabilities.contains(SceneCapability.ALL_OFF)
                )

    // Matches a published interaction to this room and one scene type, so light and shade
    // interactions never mark each other's tile.
    private fun isRoomTileInteractionActive(sceneInteraction: SceneInteraction, sceneType: SceneType) =
        sceneInteraction.roomId == roomId && sceneInteraction.sceneType == sceneType

    // warningIconResId needs lights state with a warning present. The dots show when lights state
    // exists or a light scene is visible in this room. The tile recalls while a matching
    // interaction exists or any recalling tile scene is all-on or all-off.
    private fun toLightsService(
        lightsState: LightsState?,
        isSubsystemActive: Boolean,
        lightsRecallingScene: SceneInteraction?,
        isTileScenePresent: Boolean,
        isHaveTileSceneFeedback: Boolean,
        tileRecallingScenes: List<SceneWithState>,
        activeScenes: List<Scene>,
        recallingTimeout: Int,
        isServicePresent: Boolean
    ) =
        SimpleServiceViewModel(
            roomService = LightsService,
            name = commonLightTranslations.lights(),
            status = getLightsStatus(lightsState, activeScenes, tileRecallingScenes),
            statusStyleRes = commonResources.textSubtitleGray(),
            warningIconResId = if (lightsState != null && lightsState.isWarningPresent) commonIcons.warning() else null,
            areDotsVisible = lightsState != null || isServicePresent,
            iconResId = getLightsIcon(isSubsystemActive),
            isRecalling = lightsRecallingScene.isNotNull() || tileRecallingScenes.filter { it.isAllOn || it.isAllOff }.isNotEmpty(),
            tileSceneType = getRoomTileSceneType(isTileScenePresent, isHaveTileSceneFeedback),
            recallingTimeout = recallingTimeout,
            sceneType = SceneType.LIGHTS,
            currentSceneCapability = getCurrentSceneCapability(isSubsystemActive)
        )

    // For lights the capability mirrors the state: active gives ALL_ON. The shades tile maps its
    // flag the other way round, where active gives ALL_OFF.
    private fun getCurrentSceneCapability(isSubsystemActive: Boolean) =
        if (isSubsystemActive) SceneCapability.ALL_ON else SceneCapability.ALL_OFF

    private fun getLightsIcon(isSubsystemActive: Boolean) =
        if (isSubsystemActive) commonIcons.lightBulbOnIcon() else commonIcons.lightBulbOffIcon()

    // Without a tile scene there is no feedback, whatever the second flag says. With one, feedback
    // support picks RECALLING, and its absence picks NON_RECALLING.
    private fun getRoomTileSceneType(isTileScenePresent: Boolean, isHaveTileSceneFeedback: Boolean) =
        if (isTileScenePresent) {
            if (isHaveTileSceneFeedback) TileSceneType.RECALLING else TileSceneType.NON_RECALLING
        } else TileSceneType.NO_FEEDBACK

    // Scene activity outranks device state. A recalling all-off scene shows turning off, even when
    // an all-on scene is also recalling. Recalling scenes that are neither all-on nor all-off,
    // with no active scenes, give an empty text. Only with no scenes at all does the lights state
    // decide between on and off, and a null state gives an empty text.
    private fun getLightsStatus(
        lightsState: LightsState?,
        activeScenes: List<Scene>,
        recallingScenes: List<SceneWithState>
    ): String = when {
        recallingScenes.isNotEmpty() || activeScenes.isNotEmpty() -> when {
            recallingScenes.any { it.isAllOff } -> commonLightTranslations.turningOff()
            recallingScenes.any { it.isAllOn } -> commonLightTranslations.turningOn()
            activeScenes.isEmpty() -> ""
            else -> resolveSceneStatus(activeScenes) ?: ""
        }
        else -> when (lightsState) {
            null -> ""
            else -> (if (lightsState.isAnyLightOn) commonTranslations.on() else commonTranslations.off()) ?: ""
        }
    }

    // isShadesActive here means the all-off shade scene is active. Offline and partially offline
    // groups share the warning icon, low battery gets its own icon, and any other error state, or
    // no state, gets none.
    private fun toShadesRoomService(
        shadesState: ShadesState?,
        isShadesActive: Boolean,
        shadesRecallingScene: SceneInteraction?,
        isTileScenePresent: Boolean,
        isHaveTileSceneFeedback: Boolean,
        tileRecallingScenes: SceneWithState?,
        recallingScenes: List<SceneWithState>,
        activeScenes: List<Scene>,
        recallingTimeout: Int,
        isServicePresent: Boolean
    ) =
        SimpleServiceViewModel(
            roomService = ShadesService,
            name = commonShadesTranslations.shades(),
            status = getShadesStatus(shadesState, activeScenes, recallingScenes),
            statusStyleRes = commonResources.textSubtitleGray(),
            warningIconResId = when (shadesState?.shadeErrorState) {
                ShadeErrorState.OFFLINE -> commonIcons.warning()
                ShadeErrorState.BATTERY_LOW -> commonIcons.lowBattery()
                ShadeErrorState.GROUP_PARTIALLY_OFFLINE -> commonIcons.warning()
                else -> null
            },
            areDotsVisible = shadesState != null || isServicePresent,
            iconResId = getShadesIcon(shadesState, isShadesActive),
            isRecalling = shadesRecallingScene.isNotNull() || tileRecallingScenes.isNotNull(),
            tileSceneType = getRoomTileSceneType(isTileScenePresent, isHaveTileSceneFeedback),
            recallingTimeout = recallingTimeout,
            sceneType = SceneType.SHADES,
            currentSceneCapability = if (isShadesActive) SceneCapability.ALL_OFF else SceneCapability.ALL_ON
        )

    // An active all-off scene forces false. Otherwise an active all-on scene or a true third flag
    // makes it true, and a null flag counts as false. For example, all-off active gives false, and
    // all-off inactive with a light on gives true.
    private fun isSubsystemActive(isTileSceneOff: Boolean, tileSceneAllOn: Boolean, isOneSourceOnOrOffRoomVisibleGroupOfShades: Boolean?) =
        !isTileSceneOff && (tileSceneAllOn || isOneSourceOnOrOffRoomVisibleGroupOfShades == true)

    // Real shade state wins: the open icon shows when any shade is open. Without state, an active
    // flag, meaning the all-off scene is active, shows the close icon.
    private fun getShadesIcon(shadesState: ShadesState?, isShadesActive: Boolean) =
        shadesState?.let {
            if (it.isAnyShadeOpen) commonIcons.shadeOpenIcon() else commonIcons.shadeCloseIcon()
        } ?: if (isShadesActive) commonIcons.shadeCloseIcon() else commonIcons.shadeOpenIcon()

    // Follows the same priority as getLightsStatus, with closing for a recalling all-off scene and
    // opening for a recalling all-on scene. Only with no scenes does the shades state pick all
    // opened or all closed.
    private fun getShadesStatus(
        shadesState: ShadesState?,
        activeScenes: List<Scene>,
        recallingScenes: List<SceneWithState>
    ): String = when {
        recallingScenes.isNotEmpty() || activeScenes.isNotEmpty() -> when {
            recallingScenes.any { it.isAllOff } -> commonShadesTranslations.closing()
            recallingScenes.any { it.isAllOn } -> commonShadesTranslations.opening()
            activeScenes.isEmpty() -> ""
            else -> resolveSceneStatus(activeScenes) ?: ""
        }
        else -> when (shadesState) {
            null -> ""
            else -> (if (shadesState.isAnyShadeOpen) commonShadesTranslations.allOpened() else commonShadesTranslations.allClosed()) ?: ""
        }
    }

    // While the all-off scene is active, the all-on scene's timeout is used; otherwise the all-off
    // scene's timeout. A missing scene falls back to 10. For example, an active all-off with an
    // all-on timeout of 15 gives 15, and with no all-on scene gives 10.
    private fun getRecallingTimeout(scenesWithStates: List<SceneWithState>): Int {
        val allOffScene = scenesWithStates.firstOrNull { it.scene.capabilities.contains(SceneCapability.ALL_OFF) }
        val allOnScene = scenesWithStates.firstOrNull { it.scene.capabilities.contains(SceneCapability.ALL_ON) }
        return if (allOffScene?.sceneState?.state?.isActive == true) {
            allOnScene?.scene?.recallTimeout ?: 10
        } else {
            allOffScene?.scene?.recallTimeout ?: 10
        }
    }

    // Keeps the active scenes that are either this room's own tile scenes or visible in this room,
    // preserving input order for resolveSceneStatus.
    private fun getActiveRoomScenes(scenesWithStates: List<SceneWithState>): List<Scene> {
        return scenesWithStates
            .asSequence()
            .filter { it.isActive && (isRoomTileScenePresent(it.scene) || it.scene.visibleInRooms.contains(roomId)) }
            .map { it.scene }
            .toList()
    }

    // Looks only at the first scene offering ALL_OFF. No such scene, or a null state anywhere on
    // the path, gives false.
    private fun checkIsAllOffSceneActive(scenesWithStates: List<SceneWithState>): Boolean {
        return scenesWithStates
            .firstOrNull { it.scene.capabilities.contains(SceneCapability.ALL_OFF) }
            ?.sceneState
            ?.state
            ?.isActive ?: false
    }

    // Same lookup as the all-off check, for ALL_ON.
    private fun checkIsAllOnSceneActive(scenesWithStates: List<SceneWithState>): Boolean {
        return scenesWithStates
            .firstOrNull { it.scene.capabilities.contains(SceneCapability.ALL_ON) }
            ?.sceneState
            ?.state
            ?.isActive ?: false
    }

    // Every all-on or all-off scene must support feedback. Other scenes are ignored.
    private fun haveTileScenesFeedback(scenes: List<Scene>): Boolean {
        return scenes
            .filter {
                it.capabilities.contains(SceneCapability.ALL_ON)
                        || it.capabilities.contains(SceneCapability.ALL_OFF)
            }.hasItemsAndAll(SceneSupportsFeedback)
    }

    // Requires the scene to be all-on and owned by this room, so all-on scenes that are only
    // visible here do not enable the full lights tile.
    private fun isSceneAllOnPresent(sceneWithState: SceneWithState) =
        sceneWithState.isAllOn && sceneWithState.scene.roomId == roomId

    private fun isSceneAllOffPresent(sceneWithState: SceneWithState) =
        sceneWithState.isAllOff && sceneWithState.scene.roomId == roomId

    // Wraps the list in a RoomServicesUpdate so query can apply it to the view state.
    private fun toRoomServicesAction(roomServices: List<RoomServiceViewModel>): (RoomViewState) -> Unit =
        RoomServicesUpdate(roomServices)

    // Builds the tiles in a fixed order: pools and spas, lights, shades, doors, thermostats,
    // media, then custom devices. Lights and shades pick between a full tile, a navigation tile or
    // nothing.
    private fun toRoomServices(
        zippedRoomServices: ZippedRoomServices,
        sceneInteractions: Set<SceneInteraction>,
        lightScenesWithStates: List<SceneWithState>,
        shadeScenesWithStates: List<SceneWithState>,
        customDeviceIds: List<Int>
    ): List<RoomServiceViewModel> {
        val roomServices = mutableListOf<RoomServiceViewModel>()

        // Pool and spa tiles come first, pools before spas as toPoolTiles orders them.
        roomServices += zippedRoomServices.poolSpaServices

        // The full lights tile needs this room to own both an all-on and an all-off light scene.
        // Otherwise a navigation tile appears when lights state exists or a light scene is visible
        // in the room, and nothing appears if neither holds. For example, an owned all-on scene
        // with no lights state and no visible scene adds no lights tile.
        if (lightScenesWithStates.any(::isSceneAllOnPresent)) {
            if (lightScenesWithStates.any(::isSceneAllOffPresent)) {
                roomServices += toLightsService(
                    lightsState = zippedRoomServices.lightSubsystemState.lightsState,
                    isSubsystemActive = isSubsystemActive(
                        isTileSceneOff = checkIsAllOffSceneActive(lightScenesWithStates),
                        tileSceneAllOn = checkIsAllOnSceneActive(lightScenesWithStates),
                        isOneSourceOnOrOffRoomVisibleGroupOfShades = zippedRoomServices.lightSubsystemState.lightsState?.isAnyLightOn
                    ),
                    lightsRecallingScene = sceneInteractions.firstOrNull { isRoomTileInteractionActive(sceneInteraction = it, sceneType = SceneType.LIGHTS) },
                    isTileScenePresent = lightScenesWithStates.any { isRoomTileScenePresent(it.scene) },
                    isHaveTileSceneFeedback = haveTileScenesFeedback(lightScenesWithStates.map { it.scene }),
                    tileRecallingScenes = lightScenesWithStates.filter { it.isRecalling },
                    activeScenes = getActiveRoomScenes(lightScenesWithStates),
                    recallingTimeout = getRecallingTimeout(lightScenesWithStates),
                    isServicePresent = lightScenesWithStates.any { it.scene.visibleInRooms.contains(roomId) }
                )
            } else if (zippedRoomServices.lightSubsystemState.lightsState == null) {
                // The same visibility test as at the outer else branch below, written with the in
                // operator.
                if (lightScenesWithStates.any { roomId in it.scene.visibleInRooms }) {
                    roomServices += toLightNavigationService()
                }
            } else {
                roomServices += toLightNavigationService()
            }
        } else if (zippedRoomServices.lightSubsystemState.lightsState == null) {
            if (lightScenesWithStates.any { it.scene.visibleInRooms.contains(roomId) }) {
                roomServices += toLightNavigationService()
            }
        } else {
            roomServices += toLightNavigationService()
        }

        // Applies the same full-tile, navigation or nothing decision as lights, using shade scenes
        // and shades state.
        if (shadeScenesWithStates.any(::isSceneAllOnPresent)) {
            if (shadeScenesWithStates.any(::isSceneAllOffPresent)) {
                roomServices += toShadesRoomService(
                    shadesState = zippedRoomServices.shadesSubsystemState.shadesState,
                    isShadesActive = checkIsAllOffSceneActive(shadeScenesWithStates),
                    shadesRecallingScene = sceneInteractions.firstOrNull { isRoomTileInteractionActive(sceneInteraction = it, sceneType = SceneType.SHADES) },
                    isTileScenePresent = shadeScenesWithStates.any { isRoomTileScenePresent(it.scene) },
                    isHaveTileSceneFeedback = haveTileScenesFeedback(shadeScenesWithStates.map { it.scene }),
                    tileRecallingScenes = shadeScenesWithStates.firstOrNull { isTileSceneRecalling(sceneWithState = it) },
                    recallingScenes = shadeScenesWithStates.filter { it.isRecalling },
                    activeScenes = getActiveRoomScenes(shadeScenesWithStates),
                    recallingTimeout = getRecallingTimeout(shadeScenesWithStates),
                    isServicePresent = shadeScenesWithStates.any { it.scene.visibleInRooms.contains(roomId) }
                )
            } else if (zippedRoomServices.shadesSubsystemState.shadesState == null) {
                if (shadeScenesWithStates.any { it.scene.visibleInRooms.contains(roomId) }) {
                    roomServices += toShadeNavigationService()
                }
            } else {
                roomServices += toShadeNavigationService()
            }
        } else if (zippedRoomServices.shadesSubsystemState.shadesState == null) {
            if (shadeScenesWithStates.any { it.scene.visibleInRooms.contains(roomId) }) {
                roomServices += toShadeNavigationService()
            }
        } else {
            roomServices += toShadeNavigationService()
        }

        // Doors, thermostats, media and custom devices follow the scene tiles, each group already
        // ordered by its own builder.
        roomServices += zippedRoomServices.doorsSubsystemServices
        roomServices += zippedRoomServices.thermostatWithStateServices
        roomServices += zippedRoomServices.mediaRoomServices
        roomServices += toCustomDeviceRoomServices(customDeviceIds)

        return roomServices.toList()
    }

    // Needs a RECALLING state and an all-on or all-off capability. The room is not checked here,
    // so a recalling tile scene of any room in the list counts.
    private fun isTileSceneRecalling(sceneWithState: SceneWithState) =
        sceneWithState.sceneState.state == SceneStateType.RECALLING
                && (sceneWithState.scene.capabilities.contains(SceneCapability.ALL_ON) || sceneWithState.scene.capabilities.contains(SceneCapability.ALL_OFF))

    // The navigation tile always uses the bulb-on icon, whatever the lights are doing.
    private fun toLightNavigationService(): NavigationServiceViewModel {
        return NavigationServiceViewModel(
            roomService = LightsNavigationService,
            name = commonLightTranslations.lights(),
            iconResId = commonIcons.lightBulbOnIcon()
        )
    }

    // The navigation tile always uses the shade-open icon.
    private fun toShadeNavigationService(): NavigationServiceViewModel {
        return NavigationServiceViewModel(
            roomService = ShadesNavigationService,
            name = commonShadesTranslations.shades(),
            iconResId = commonIcons.shadeOpenIcon()
        )
    }

    // The source parameter of resolveSourceText carries the offline flag. The text turns red only
    // for a present source that is offline. The cover art is dropped when the source is offline,
    // problematic or empty, while the cache key and remote image id pass through in every case.
    private fun toAudioService(activeAudioSource: SourceData, isConnectionLocal: Boolean): SimpleServiceViewModel {
        return SimpleServiceViewModel(
            roomService = AudioService,
            name = mediaCompositeResources.audioTitleText(),
            status = resolveSourceText(
                source = activeAudioSource.source.deviceState.isOffline,
                isServicePresent = !activeAudioSource.source.isEmpty,
                isProblematicSource = activeAudioSource.isProblematic,
                sourceName = activeAudioSource.source.name
            ),
            statusStyleRes = if (activeAudioSource.source.isEmpty || !activeAudioSource.source.deviceState.isOffline) {
                commonResources.textSubtitleGray()
            } else {
                commonResources.textSubtitleRed()
            },
            warningIconResId = resolveIcon(
                offline = activeAudioSource.source.deviceState.isOffline,
                isServicePresent = !activeAudioSource.source.isEmpty,
                problematic = activeAudioSource.isProblematic
            ),
            areDotsVisible = false,
            iconResId = resolveAudioIcon(
                isServicePresent = !activeAudioSource.source.isEmpty,
                isProblematic = activeAudioSource.isProblematic,
                offline = activeAudioSource.source.deviceState.isOffline
            ),
            coverArtUrl = if (activeAudioSource.source.deviceState.isOffline || activeAudioSource.isProblematic || activeAudioSource.source.isEmpty) {
                null
            } else {
                activeAudioSource.imageData.imageUrl
            },
            coverArtCacheKey = activeAudioSource.imageData.imageKey,
            remoteImageId = activeAudioSource.imageData.remoteImageId,
            isConnectionLocal = isConnectionLocal
        ).also {
            Timber.i("###MediaTile Audio Service Tile $it")
        }
    }

    // Branch order sets priority: an absent service shows source off, then offline, then
    // problematic. A present source with two or more active endpoints shows the upper-cased name
    // plus the extra count. For example, "Cable" with 3 endpoints gives "CABLE +2"; with fewer
    // endpoints it shows sourceOnText.
    private fun resolveSourceText(
        source: Boolean,
        isServicePresent: Boolean,
        isProblematicSource: Boolean,
        sourceName: String,
        multipleDisplaysActiveEndPointCount: Int = 0
    ): String {
        return when {
            !isServicePresent -> mediaCompositeResources.sourceOffText()
            source -> mediaCompositeResources.sourceOffline()
            isProblematicSource -> mediaCompositeResources.sourceProblematic()
            isServicePresent -> {
                if (multipleDisplaysActiveEndPointCount >= 2) {
                    StringBuilder().run {
                        // Upper-casing uses the device's default locale, so the result can differ
                        // between locales.
                        append("${sourceName.toUpperCase(Locale.getDefault())} ")
                        append("+")
                        append(multipleDisplaysActiveEndPointCount - 1)
                        toString()
                    }
                } else {
                    mediaCompositeResources.sourceOnText(sourceName)
                }
            }
            else -> mediaCompositeResources.sourceOffText()
        }
    }

    // No icon for an absent service, even when it is offline. A present service gets the warning
    // icon when offline or problematic, and null otherwise.
    private fun resolveIcon(
        offline: Boolean,
        isServicePresent: Boolean,
        problematic: Boolean = false
    ): Int? {
        return if (isServicePresent) {
            when {
                offline -> commonIcons.warning()
                problematic -> commonIcons.warning()
                else -> null
            }
        } else null
    }

    // Only a present, online, non-problematic source shows the on icon. Every other case shows the
    // off icon.
    private fun resolveAudioIcon(
        isServicePresent: Boolean,
        isProblematic: Boolean,
        offline: Boolean
    ): Int {
        return when {
            offline -> mediaCompositeResources.audioOffIcon()
            isProblematic -> mediaCompositeResources.audioOffIcon()
            isServicePresent -> mediaCompositeResources.audioOnIcon()
            else -> mediaCompositeResources.audioOffIcon()
        }
    }

    // The dots flag and endpointCount are stored on the tile because activateTileAction reads both
    // to choose between the single video flow and the multi-display flow.
    private fun toVideoService(
        activeVideoSource: AdaptedMediaSource,
        isRoomTileSceneOnPresent: Boolean,
        multipleDisplaysActiveEndPointCount: Int,
        endpointCount: Int
    ): SimpleServiceViewModel {
        return SimpleServiceViewModel(
            roomService = VideoService,
            name = mediaCompositeResources.videoTitleText(),
            status = resolveSourceText(
                source = activeVideoSource.deviceState.isOffline,
                isServicePresent = !activeVideoSource.isEmpty,
                isProblematicSource = false,
                sourceName = activeVideoSource.name,
                multipleDisplaysActiveEndPointCount = multipleDisplaysActiveEndPointCount
            ),
            statusStyleRes = if (activeVideoSource.isEmpty || !activeVideoSource.deviceState.isOffline) {
                commonResources.textSubtitleGray()
            } else {
                commonResources.textSubtitleRed()
            },
            warningIconResId = resolveIcon(
                offline = activeVideoSource.deviceState.isOffline,
                isServicePresent = !activeVideoSource.isEmpty
            ),
            areDotsVisible = isRoomTileSceneOnPresent,
            iconResId = if (activeVideoSource.isEmpty || activeVideoSource.deviceState.isOffline) {
                mediaCompositeResources.videoOffIcon()
            } else {
                mediaCompositeResources.videoOnIcon()
            },
            endpointCount = endpointCount
        ).also {
            Timber.i("###MediaTile Video Service Tile $it")
        }
    }

    // One climate tile per thermostat, in query order, each carrying the thermostat id that
    // openThermostat receives.
    private fun toClimateRoomServices(thermostatsWithState: List<ThermostatWithState>): List<ClimateServiceViewModel> {
        return thermostatsWithState.map {
            ClimateServiceViewModel(
                roomService = ClimateService(it.thermostat.id),
                thermostatViewModel = ThermostatViewModel.from(it, climateResources, climateTranslations),
                statusStyleRes = commonResources.textSubtitleGray()
            )
        }
    }

    // One tile per id, in the given order, which comes last in toRoomServices.
    private fun toCustomDeviceRoomServices(customDevicesIds: List<Int>): List<RoomServiceViewModel> {
        return customDevicesIds.map { CustomDeviceServiceViewModel(CustomDeviceService(it)) }
    }

    // Media data is seeded with EmptyMediaData, but the dots, count and endpoint-id queries are
    // not seeded, so no media list emits until each of them has answered once. switchMap on
    // mediaRoomId replaces the media data query whenever the id changes.
    private fun toMediaServices(): Flowable<List<RoomServiceViewModel>> {
        return Flowable.combineLatest(
            mediaRoomId
                .switchMap(::queryMediaData)
                .startWith(SealedMediaData.EmptyMediaData)
                .doOnNext { Timber.i("###MediaTile Media Data $it") },
            shouldShowMediaNavigationDotsOnTile(roomId)
                .doOnNext { Timber.i("###MediaTile Should show media navigation dots $it") },
            queryActiveEndPointCount(roomId)
                .doOnNext { Timber.i("###MediaTile Active endpoint count $it") },
            queryEndpointIdsIfMultipleDisplaySupported(roomId)
                .doOnNext { Timber.i("###MediaTile Endpoint ids $it") },
            ::toMediaServiceList
        )
            .doOnNext { Timber.i("###MediaTile Media Service List $it") }
    }

    // EmptyMediaData gives no tiles. Otherwise the audio tile is added only with audio sources and
    // the video tile only with video sources, audio first. The endpoint count passed on is the
    // number of endpoint ids.
    private fun toMediaServiceList(
        mediaData: SealedMediaData,
        shouldShowMediaNavigationDotsOnTile: Boolean,
        multipleDisplaysActiveEndPointCount: Int,
        endpointIds: List<Int>
    ): List<RoomServiceViewModel> {
        val mediaServices = mutableListOf<RoomServiceViewModel>()
        if (mediaData is SealedMediaData.MediaData) {
            if (mediaData.hasAudioSources) {
                mediaServices += toAudioService(mediaData.roomActiveAudioSource, mediaData.isConnectionLocal)
            }
            if (mediaData.hasVideoSources) {
                mediaServices += toVideoService(
                    mediaData.activeVideoSource,
                    shouldShowMediaNavigationDotsOnTile,
                    multipleDisplaysActiveEndPointCount,
                    endpointIds.size
                )
            }
        }
        return mediaServices
    }

    // A hidden doors subsystem emits one empty list. Otherwise the three door types are queried
    // separately, each seeded with an empty list, so tiles appear as each type loads.
    private fun toGarageDoorsFeature(): Flowable<List<RoomServiceViewModel>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS))
            .switchMap { isDoorSubsystemHidden ->
                if (isDoorSubsystemHidden) {
                    Flowable.just(listOf<RoomServiceViewModel>())
                } else {
                    val locks = queryDoorTypeWithState(
                        QueryDoorWithStateParams(DoorType.LOCK, roomId)
                    ).startWith(listOf<DoorWithState>())
                    val garages = queryDoorTypeWithState(
                        QueryDoorWithStateParams(DoorType.GARAGE_DOOR, roomId)
                    ).startWith(listOf<DoorWithState>())
                    val gates = queryDoorTypeWithState(
                        QueryDoorWithStateParams(DoorType.GATE, roomId)
                    ).startWith(listOf<DoorWithState>())

                    Flowable.combineLatest(
                        locks,
                        garages,
                        gates,
                        ::toDoorTiles
                    )
                }
            }
    }

    // A hidden custom-devices subsystem emits one empty list. Otherwise the device ids are seeded
    // with an empty list.
    private fun toCustomDevicesFeature(): Flowable<List<Int>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CUSTOM_DEVICES))
            .switchMap { isCustomDevicesHidden ->
                if (isCustomDevicesHidden) {
                    Flowable.just(emptyList<Int>())
                } else {
                    queryCustomDeviceIdsForRoom(roomId)
                        .startWith(emptyList<Int>())
                }
            }
    }

    // The list must not be empty, because first() is used. A grouped tile gets a type title, no
    // status, no recalling, the NAVIGATION capability and always ONLINE. A single door gets its
    // name, its status, recalling while it moves, SUPPORTS_FEEDBACK, and OFFLINE when offline.
    // LockService keeps only the first door, and its type drives routing.
    private fun toDoorRoomServiceModel(doors: List<DoorWithState>, doorType: DoorType): RoomServiceViewModel {
        val hasMultipleDoors = doors.size > 1

        return SimpleServiceViewModel(
            roomService = LockService(doors.first()),
            name = getDoorTileTile(doors, doorType, hasMultipleDoors),
            status = getDoorStatus(doors, doorType),
            statusStyleRes = getStatusTextColor(doors),
            warningIconResId = getWarningIcon(doors),
            areDotsVisible = false,
            iconResId = getDoorIcon(doors.first(), doorType, hasMultipleDoors),
            isRecalling = if (hasMultipleDoors) false else doors.any { it.doorState.isTransitioning() },
            tileSceneType = TileSceneType.RECALLING,
            recallingTimeout = 10,
            currentSceneCapability = getDoorSceneCapability(hasMultipleDoors),
            tileStatus = getDoorRoomTileStatus(hasMultipleDoors, doors)
        )
    }

    // A grouped tile uses the per-type title; a single door uses its own name. Types other than
    // the three door types give an empty title.
    private fun getDoorTileTile(doors: List<DoorWithState>, doorType: DoorType, hasMultipleDoors: Boolean): String {
        return if (hasMultipleDoors) {
            when (doorType) {
                DoorType.LOCK -> doorsLibResources.lockTileTitle()
                DoorType.GARAGE_DOOR -> doorsLibResources.garageDoorTileTitle()
                DoorType.GATE -> doorsLibResources.gateTileTitle()
                else -> ""
            }
        } else {
            doors.first().door.name
        }
    }

    // Grouped tiles are never OFFLINE, even when every door is offline.
    private fun getDoorRoomTileStatus(hasMultipleDoors: Boolean, doors: List<DoorWithState>): RoomTileStatus {
        return if (!hasMultipleDoors && doors.any { it.doorState.isOffline() }) {
            RoomTileStatus.OFFLINE
        } else {
            RoomTileStatus.ONLINE
        }
    }

    // This capability selects the branch in startDoorInteraction: a single door gets a direct
    // command, a group gets navigation.
    private fun getDoorSceneCapability(hasMultipleDoors: Boolean): SceneCapability {
        return if (!hasMultipleDoors) SceneCapability.SUPPORTS_FEEDBACK else SceneCapability.NAVIGATION
    }

    // A hidden pools subsystem emits one empty list. Otherwise pools and spas are queried
    // separately, each seeded empty, and combined into tiles, pools first.
    private fun toPoolSpaFeature(): Flowable<List<RoomServiceViewModel>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.POOLS))
            .switchMap { isPoolSubsystemHidden ->
                if (isPoolSubsystemHidden) {
                    Flowable.just(listOf<RoomServiceViewModel>())
                } else {
                    val pools = queryPoolsWithStateForTile(
                        QueryPoolsWithStateForTile.Request(PoolType.POOL, roomId)
                    ).startWith(listOf<PoolWithState>())
                    val spas = queryPoolsWithStateForTile(
                        QueryPoolsWithStateForTile.Request(PoolType.SPA, roomId)
                    ).startWith(listOf<PoolWithState>())

                    Flowable.combineLatest(
                        pools,
                        spas,
                        ::toPoolTiles)
                }
            }
    }

    // iconText shows the pool temperature only when a reading exists and its value is available,
    // with any fractional part dropped by toInt. Otherwise there is no icon text.
    private fun toPoolRoomServiceModel(poolWithState: PoolWithState): RoomServiceViewModel {
        return SimpleServiceViewModel(
            roomService = PoolService(poolWithState.pool.id, poolWithState.pool.maximumResponseTime),
            name = poolWithState.pool.name,
            status = getPoolTileStatus(poolWithState),
            statusStyleRes = getPoolStatusTextColor(poolWithState),
            areDotsVisible = false,
            iconResId = poolsLibResources.defaultPoolIcon(),
            sceneType = SceneType.POOLS,
            tileStatus = getPoolRoomTileStatus(poolWithState),
            iconText = poolWithState.poolTemperature?.let { if (it.isValueAvailable) climateTranslations.getTemperatureFormat(it.value.toInt()) else null }
        )
    }

    // The tile status follows the pool's offline flag alone, and activateTileAction ignores taps
    // on OFFLINE tiles.
    private fun getPoolRoomTileStatus(poolWithState: PoolWithState) =
        if (poolWithState.poolState.isOffline()) {
            RoomTileStatus.OFFLINE
        } else {
            RoomTileStatus.ONLINE
        }

    // Red only while the pool is offline.
    private fun getPoolStatusTextColor(poolWithState: PoolWithState) = if (poolWithState.poolState.isOffline()) {
        commonResources.textSubtitleRed()
    } else {
        commonResources.textSubtitleGray()
    }

    // An offline pool shows its error text. An online pool with its heater available and on shows
    // the heater status. Otherwise it shows on or off depending on whether a secondary part is on.
    private fun getPoolTileStatus(poolWithState: PoolWithState): String =
        if (poolWithState.poolState.isOffline()) {
            resolvePoolErrorStatus(poolWithState)
        } else {
            if (poolWithState.isPoolHeaterAvailableAndOn()) {
                resolvePoolHeaterStatus(poolWithState)
            } else {
                resolvePoolSecondaryStatus(poolWithState)
            }
        }

    // Offline gives the offline text; any other state gives attention required.
    private fun resolvePoolErrorStatus(poolWithState: PoolWithState) = when {
        poolWithState.poolState.isOffline() -> commonTranslations.offline()
        else -> commonTranslations.attentionRequired()
    }

    // The on text with a trailing comma is joined to the setpoint text by joinWithSpace, and a
    // null setpoint text becomes an empty string.
    private fun resolvePoolHeaterStatus(poolWithState: PoolWithState) = poolsLibResources.joinWithSpace(
        (commonTranslations.on() + ","),
        poolsLibResources.setToTemperature(poolWithState.poolSetpoint) ?: ""
    )

    // On whenever any secondary pool part is reported on, off when there is none.
    private fun resolvePoolSecondaryStatus(poolWithState: PoolWithState) =
        commonTranslations.run {
            when {
                poolWithState.secondaryPoolPartWithOnStatus != null -> on()
                else -> off()
            }
        }

    // Uses only the first media room id. firstOrError fails if the stream completes without an id,
    // and that error flows to the caller's subscriber.
    private fun <T> withMediaRoomId(supplier: (Int) -> Single<T>): Single<T> {
        return mediaRoomId
            .firstOrError()
            .flatMap(supplier::invoke)
    }

    // Reads readiness once. If not ready, the Maybe completes empty and nothing is routed. If
    // ready, the routing action's value is dispatched. Errors from either step go to logError.
    private fun executeIfPyngReady(routingAction: Maybe<(MainRouter) -> Unit>): Disposable {
        return queryIsPyngReadyWithDelay()
            .firstOrError()
            .flatMapMaybe { isPyngReady -> if (isPyngReady) routingAction else Maybe.empty() }
            .subscribeOn(backgroundScheduler)
            .subscribe({ action -> dispatchRoutingAction { action(it) } }, ::logError)
    }

    // Cancels any pending video or multi-display open before starting a new one. The route comes
    // from RoomVideoRouteLookup when the media room has video sources; otherwise the
    // no-video-sources popup action is dispatched.
    private fun openVideoService() {
        openVideoServiceDisposable.dispose()
        openVideoServiceDisposable = executeIfPyngReady(withMediaRoomId { mediaRoomId ->
            queryHasVideoSources(mediaRoomId)
                .firstOrError()
                .flatMap { hasVideoSources ->
                    val showVideoAction = RoomVideoRouteLookup(this)(mediaRoomId)
                    if (hasVideoSources) showVideoAction else Single.just(showNoVideoSourcesAllowedAction())
                }
        }.toMaybe())
    }

    // Cancels any pending audio open, then runs OpenAudioServiceQuery for the media room behind
    // the Pyng-ready check.
    private fun openAudioService() {
        openAudioServiceDisposable.dispose()
        openAudioServiceDisposable = executeIfPyngReady(withMediaRoomId(OpenAudioServiceQuery(this)).toMaybe())
    }

    // The popup message shows when the routing dispatch invokes this action.
    internal fun showNoVideoSourcesAllowedAction(): (MainRouter) -> Unit = NoVideoSourcesAllowedPopup(this)

    // Dispatches straight away, with no Pyng check and no disposable, unlike
    // openMultipleDisplaysService.
    private fun multipleDisplaysService() {
        dispatchRoutingAction(ShowMultipleDisplaysAction(this))
    }

    // Shares the video disposable, so this cancels a pending single-video open and runs behind the
    // Pyng-ready check.
    private fun openMultipleDisplaysService() {
        openVideoServiceDisposable.dispose()
        openVideoServiceDisposable = executeIfPyngReady(withMediaRoomId(MultipleDisplaysServiceQuery(this)).toMaybe())
    }

    // EmptyMediaData stands for hidden or not-yet-loaded media and produces no media tiles.
    // MediaData carries the latest combined media values.
    sealed class SealedMediaData {
        data class MediaData(
            val hasAudioSources: Boolean,
            val roomActiveAudioSource: SourceData,
            val hasVideoSources: Boolean,
            val activeVideoSource: AdaptedMediaSource,
            val isConnectionLocal: Boolean
        ) : SealedMediaData()

        object EmptyMediaData : SealedMediaData()
    }

    // Not a data class, so equality, including inside MediaData's generated equals, compares this
    // by reference.
    class SourceData(val source: AdaptedMediaSource, val imageData: ImageData, val isProblematic: Boolean)
}
