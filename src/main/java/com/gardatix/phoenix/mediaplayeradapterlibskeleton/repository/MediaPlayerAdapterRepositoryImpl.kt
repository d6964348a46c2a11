/*
 * Routes every player and menu operation for a media source to one of two backends, chosen by the
 * media API version that the version use case reports for that source. Version one goes to the
 * menu and player sources. Version two and up goes to the media subsystem source and the
 * source-state use cases, and a few features are limited to version six and up. Streams switchMap
 * over the version stream, so a new version drops the old backend stream and subscribes the new
 * one. Commands use only the first version emitted. The only state is the visibility processor,
 * which does not depend on the source ID.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.positivelyOffsetIndexForV1
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toAdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.toMenuItemList
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.model.AdaptedMediaPlayerState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QuerySupportedMediaApiVersionForPlayerAdapter
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model.MediaPlayerState
import com.gardatix.phoenix.mediaplayerlib.menusource.MenuSource
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceState
import com.gardatix.phoenix.mediasubsystemlib.usecase.QueryMediaSourceWithStateForId
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import java.util.concurrent.TimeUnit

/**
 * Implementation of the MediaPlayerAdapterRepository.
 *
 * @property querySupportedMediaApiVersionForPlayerAdapter Use case for querying supported media API version.
 * @property mediaSubsystemSource Source for media subsystem api commands.
 * @property mediaMenuSource Source containing MenuProxy related observables and commands.
 * @property mediaPlayerSource Source containing MediaPlayerProxy related observables and commands.
 * @property queryMediaSourceWithStateForId Use case for querying the media source with its state for a source id.
 * @property queryMediaSourceState Use case for querying the media source state objects.
 **/

class MediaPlayerAdapterRepositoryImpl(
    private val querySupportedMediaApiVersionForPlayerAdapter: QuerySupportedMediaApiVersionForPlayerAdapter,
    internal val mediaSubsystemSource: MediaSubsystemSource,
    private val mediaMenuSource: MenuSource,
    private val mediaPlayerSource: MediaPlayerSource,
    private val queryMediaSourceWithStateForId: QueryMediaSourceWithStateForId,
    private val queryMediaSourceState: QueryMediaSourceState
) : MediaPlayerAdapterRepository {

    /**
     * The when chains test these thresholds from highest to lowest, so a version lands in the
     * first branch whose threshold it meets; version 4, for example, takes the "two" branch and
     * version 7 the "six" branch.
     */
    private val mediaApiVersionOne = RpcApiVersions.Media.ONE.value 
    private val mediaApiVersionTwo = RpcApiVersions.Media.TWO.value 
    private val mediaApiVersionSix = RpcApiVersions.Media.SIX.value

    /**
     * Replays the latest flag to each new subscriber and starts as false; serialize() lets
     * reportSonosVisibilityChange push from any thread without interleaving onNext calls
     * downstream.
     */
    private val sonosIsVisiblePublisher: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    private val sonosIsVisible: Flowable<Boolean> = sonosIsVisiblePublisher.serialize()
    override fun sonosIsVisible(): Flowable<Boolean> = sonosIsVisible
    /**
     * fromAction defers the push, so the flag changes only when the returned Completable is
     * subscribed, and once more for each further subscription.
     */
    override fun reportSonosVisibilityChange(isVisible: Boolean): Completable = Completable.fromAction { sonosIsVisiblePublisher.onNext(isVisible) }

    /**
     * Version six and up derives the flag from the source state, versions two to five always
     * report false, and version one uses the menu proxy. The outer distinctUntilChanged also drops
     * an equal value that arrives just after a version switch, such as false followed by false.
     */
    override fun menuBusy(sourceId: Int): Flowable<Boolean> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap { mediaVersion ->
            (when {
                mediaVersion >= mediaApiVersionSix -> queryMediaSourceState(sourceId).map(MenuBusySelector)
                mediaVersion >= mediaApiVersionTwo -> Flowable.just(false)
                mediaVersion >= mediaApiVersionOne -> mediaMenuSource.busy()
                else -> Flowable.just(false)
            })
        }.distinctUntilChanged()
    }

    /**
     * Uses the same version split as menuBusy, but version one reads the player proxy's busy
     * stream instead of the menu's.
     */
    override fun mediaPlayerBusy(sourceId: Int): Flowable<Boolean> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap { mediaVersion ->
            when {
                mediaVersion >= mediaApiVersionSix -> queryMediaSourceState(sourceId).map(MediaPlayerBusySelector)
                mediaVersion >= mediaApiVersionTwo -> Flowable.just(false)
                mediaVersion >= mediaApiVersionOne -> mediaPlayerSource.busy()
                else -> Flowable.just(false)
            }
        }.distinctUntilChanged() 
    }

    /**
     * Version two and up maps each source state to a message and drops repeats. Version one merges
     * the player and menu status messages, tags each with its origin type, and then turns the pair
     * into the same message type. Under version six, a burst of messages less than 500 ms apart
     * yields only the last one.
     */
    override fun userMessageWithType(sourceId: Int): Flowable<MediaUserMessageWithType> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap { mediaVersion ->
            when {
                mediaVersion >= mediaApiVersionTwo -> queryMediaSourceState(sourceId).map(SourceStateToUserMessageWithType).distinctUntilChanged()
                // Neither merged stream is de-duplicated here, so on version one the same message
                // text can be emitted again.
                mediaVersion >= mediaApiVersionOne ->
                    Flowable.merge(
                        mediaPlayerSource.statusMessage().map(StatusMessageWithPlayerType),
                        mediaMenuSource.statusMessage().map(StatusMessageWithMenuType)
                    ).map(PairToUserMessageWithType)
                else -> Flowable.empty()
            }.let {
                // Only versions below six are debounced
                if (mediaVersion < mediaApiVersionSix) it.debounce(500L, TimeUnit.MILLISECONDS)
                else it
            }
        }
    }

    /**
     * On version two and up, the elapsed seconds come from two merged streams: the one-second
     * position poll and the value carried in the source state.
     */
    override fun elapsedSec(sourceId: Int): Flowable<Int> =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                // If the poll yields 42 and the state then also reports 42, the outer
                // distinctUntilChanged passes only the first 42.
                it >= mediaApiVersionTwo 
                -> Flowable.merge(getPlayerPositionFromInterval(sourceId),
                    queryMediaSourceWithStateForId(sourceId).map(ElapsedSecSelector).distinctUntilChanged())
                it >= mediaApiVersionOne -> mediaPlayerSource.elapsedSec() 
                else -> Flowable.empty()
            }
        }.distinctUntilChanged()

    /**
     * Built like elapsedSec, but the state branch reads the non-shared elapsed value and version
     * one uses the player proxy's non-shared stream.
     */
    override fun nonSharedElapsedSec(sourceId: Int): Flowable<Int> =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it >= mediaApiVersionTwo
                -> Flowable.merge(getPlayerPositionFromInterval(sourceId),
                    queryMediaSourceWithStateForId(sourceId).map(NonSharedElapsedSecSelector).distinctUntilChanged())
                it >= mediaApiVersionOne -> mediaPlayerSource.nonSharedElapsedSec()
                else -> Flowable.empty()
            }
        }.distinctUntilChanged()

    /**
     * Reduces each source state to whether PLAYING is in its player state list, using the
     * subsystem's MediaPlayerState enum and not the imported player-library type. Because of
     * distinctUntilChanged, the poll restarts only when playback starts or stops. switchMap
     * cancels the interval when playback stops. The first request goes out one second after
     * playback starts, and repeated positions are dropped.
     */
    private fun getPlayerPositionFromInterval(sourceId: Int): Flowable<Int> =
        queryMediaSourceWithStateForId(sourceId)
            .switchMap { Flowable.just(com.gardatix.phoenix.mediasubsystemlib.model.source.MediaPlayerState.PLAYING in it.mediaSourceState.playerStateList) }
            .distinctUntilChanged()
            .switchMap { isPlaying ->
                // Polls the player position once a second while playing
                if (isPlaying) Flowable.interval(1L, TimeUnit.SECONDS).flatMapSingle { mediaSubsystemSource.getPlayerPosition(sourceId) }
                else Flowable.empty()
            }
            .distinctUntilChanged()

    /**
     * Both branches use toAdaptedMediaPlayerState overloads: version two and up passes the source
     * with its state, and version one passes the proxy's player state. The outer
     * distinctUntilChanged drops equal adapted states.
     */
    override fun mediaPlayerState(sourceId: Int): Flowable<AdaptedMediaPlayerState> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap { mediaVersion ->
            when {
                mediaVersion >= mediaApiVersionTwo -> queryMediaSourceWithStateForId(sourceId).map(::toAdaptedMediaPlayerState)
                mediaVersion >= mediaApiVersionOne -> mediaPlayerSource.mediaPlayerState().map(::toAdaptedMediaPlayerState)
                else -> Flowable.empty()
            }.let {
                // Below version six, only the last state of a burst less than 250 ms apart is
                // emitted; version six passes every state through at once.
                if (mediaVersion < mediaApiVersionSix) it.debounce(250L, TimeUnit.MILLISECONDS)
                else it
            }
        }.distinctUntilChanged()
        }

    /**
     * firstOrError takes just the current version. If the version stream completes without a
     * value, the Completable fails with NoSuchElementException. Below version one, nothing is sent
     * and the call completes.
     */
    override fun bandSelect(sourceId: Int, band: String): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> sendBandCommand(sourceId, band)
                it >= mediaApiVersionOne -> mediaPlayerSource.bandSelect(band)
                else -> Completable.complete()
            }
        }

    /**
     * The band string must match exactly and is case-sensitive: "fm" or " FM" goes to the else
     * branch. That branch throws only when the Completable is subscribed, so the caller sees an
     * onError and not an exception at call time.
     */
    private fun sendBandCommand(sourceId: Int, band: String): Completable = when (band) {
        "Circular" -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.CYCLE_TUNER_BAND, MediaCommandTriggerType.PULSE)
        "AM" -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.TUNER_BAND_AM, MediaCommandTriggerType.PULSE)
        "FM" -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.TUNER_BAND_FM, MediaCommandTriggerType.PULSE)
        "FM2" -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.TUNER_BAND_FM2, MediaCommandTriggerType.PULSE)
        "FM3" -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.TUNER_BAND_FM3, MediaCommandTriggerType.PULSE)
        else -> Completable.fromAction { throw IllegalArgumentException("Unknown band value: $band") }
    }

    /**
     * On version two and up, the subsystem response takes only the button and the input, so state
     * is not sent; version one forwards all four values to the player proxy.
     */
    override fun statusMsgResponse(
        sourceId: Int,
        buttonId: Int,
        userInput: String,
        state: Int,
        localExit: Boolean
    ): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.userMessageResponse(
                    sourceId,
                    when {
                        // A local exit is sent to the subsystem as button -1, in place of whatever
                        // buttonId was passed.
                        localExit -> -1
                        else -> buttonId
                    },
                    userInput
                )
                it >= mediaApiVersionOne -> mediaPlayerSource.statusMsgResponse(
                    buttonId, userInput, state, localExit
                )
                else -> Completable.complete()
            }
        }

    /**
     * Version two and up sets only the frequency and ignores band; version one passes both to the
     * player proxy.
     */
    override fun directTune(sourceId: Int, band: String, frequency: String): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.setTunerFrequency(sourceId, frequency)
                it >= mediaApiVersionOne -> mediaPlayerSource.directTune(band, frequency)
                else -> Completable.complete()
            }
        }

    /**
     * The time is passed unchanged to either backend, with no range check here.
     */
    override fun seek(sourceId: Int, time: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { it ->
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.setPlayerPosition(sourceId, time)
                it >= mediaApiVersionOne -> mediaPlayerSource.seek(time)
                else -> Completable.complete()
            }
        }

    /**
     * On version two and up, repeat and shuffle are each a single PULSE of a toggle command, so
     * the resulting mode depends on the source's current mode.
     */
    override fun repeat(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendCommand(
                    sourceId,
                    MediaSourceCommand.TOGGLE_REPEAT,
                    MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaPlayerSource.repeat()
                else -> Completable.complete()
            }
        }

    override fun shuffle(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendCommand(
                    sourceId,
                    MediaSourceCommand.TOGGLE_SHUFFLE,
                    MediaCommandTriggerType.PULSE
                )
                it >= mediaApiVersionOne -> mediaPlayerSource.shuffle()
                else -> Completable.complete()
            }
        }

    /**
     * On version two and up, this fails with IllegalAccessError, an Error and not an Exception.
     * Only version one moves the category; below version one it completes.
     */
    override fun nextCategory(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { it ->
            when {
                it >= mediaApiVersionTwo -> Completable.error(IllegalAccessError("Next Category not supported for v2"))
                it >= mediaApiVersionOne -> mediaPlayerSource.nextCategory()
                else -> Completable.complete()
            }
        }

    /**
     * Uses the same version split as nextCategory: failing from version two up, proxy only on
     * version one.
     */
    override fun previousCategory(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { it ->
            when {
                it >= mediaApiVersionTwo -> Completable.error(IllegalAccessError("Previous Category not supported for v2"))
                it >= mediaApiVersionOne -> mediaPlayerSource.previousCategory()
                else -> Completable.complete()
            }
        }

    /**
     * The version six and version two branches both map the source with its state through
     * MenuStateWithoutFlag, so every version from two up produces the same stream.
     */
    override fun menuState(sourceId: Int): Flowable<MenuState> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it >= mediaApiVersionSix -> queryMediaSourceWithStateForId(sourceId).map(MenuStateWithoutFlag)
                it >= mediaApiVersionTwo -> queryMediaSourceWithStateForId(sourceId).map(MenuStateWithoutFlag)
                it >= mediaApiVersionOne -> mediaMenuSource.menuState().map { state -> state }
                else -> Flowable.empty()                    
            }
        }.distinctUntilChanged()
    }

    /**
     * Version two and up reads the level from the source state through LevelStateFromList; version
     * one passes the menu proxy's stream through.
     */
    override fun levelState(sourceId: Int): Flowable<LevelState> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it >= mediaApiVersionTwo -> queryMediaSourceState(sourceId).map(LevelStateFromList)
                it >= mediaApiVersionOne -> mediaMenuSource.levelState().map { state -> state }
                else -> Flowable.empty()
            }
        }.distinctUntilChanged()
    }

    /**
     * On version two and up, each source state is mapped to an item count, and
     * distinctUntilChanged emits only when that count changes.
     */
    override fun levelCleared(sourceId: Int): Flowable<LevelItemCount> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it >= mediaApiVersionTwo -> queryMediaSourceState(sourceId).map(LevelClearedItemCount)
                it >= mediaApiVersionOne -> mediaMenuSource.levelCleared()
                else -> Flowable.empty()                    
            }
        }.distinctUntilChanged()
    }

    /**
     * Emits only for exactly version one, because the test is equality and not >=; every other
     * version gets an empty stream.
     */
    override fun listChanged(sourceId: Int): Flowable<ListChanged> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it == mediaApiVersionOne -> mediaMenuSource.listChanged().map { changed -> changed }
                else -> Flowable.empty()
            }
        }.distinctUntilChanged()
    }

    /**
     * Version two and up requests the generic list with index and count unchanged, and converts
     * the items with toMenuItemList. Below version one, the Single never emits or terminates, so a
     * subscriber waits until it disposes.
     */
    override fun getData(sourceId: Int, index: Int, count: Int): Single<List<MenuItem>> =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMap {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.getListItems(
                    sourceId,
                    MediaListType.GENERIC,
                    index,
                    count
                ).map(::toMenuItemList)
                // Only the version-one path shifts the index with positivelyOffsetIndexForV1;
                // select and startHoldingListItem shift it the same way.
                it >= mediaApiVersionOne -> mediaMenuSource.getData(index.positivelyOffsetIndexForV1(), count)
                else -> Single.never<List<MenuItem>>()
            }
        }

    /**
     * Version two and up selects a generic list item with a PULSE trigger.
     */
    override fun select(sourceId: Int, item: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListItemCommand(
                    sourceId,
                    MediaListType.GENERIC,
                    item,
                    MediaSourceCommand.LIST_ITEM_SELECT,
                    MediaCommandTriggerType.PULSE
                )
                it >= mediaApiVersionOne -> mediaMenuSource.select(item.positivelyOffsetIndexForV1())
                else -> Completable.complete()
            }
        }

    /**
     * On version two and up, a hold sends the select command with a HIGH trigger. It is paired
     * with the LOW trigger from stopHoldingListItem for the same item.
     */
    override fun startHoldingListItem(sourceId: Int, item: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListItemCommand(sourceId, MediaListType.GENERIC, item, MediaSourceCommand.LIST_ITEM_SELECT, MediaCommandTriggerType.HIGH)
                it >= mediaApiVersionOne -> mediaMenuSource.pressAndHold(item.positivelyOffsetIndexForV1())
                else -> Completable.complete()
            }
        }

    /**
     * Only version two and up has a release step; on version one, and below it, this completes
     * without sending anything.
     */
    override fun stopHoldingListItem(sourceId: Int, item: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListItemCommand(sourceId, MediaListType.GENERIC, item, MediaSourceCommand.LIST_ITEM_SELECT, MediaCommandTriggerType.LOW)
                else -> Completable.complete()
            }
        }

    /**
     * This method and the list commands below it share one pattern: version two and up sends a
     * generic-list command with a PULSE trigger, version one calls the matching menu proxy method,
     * and lower versions complete without sending anything.
     */
    override fun back(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_BACK, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.back()
                else -> Completable.complete()
            }
        }

    override fun create(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_CREATE, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.create()
                else -> Completable.complete()
            }
        }

    override fun playAll(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_PLAY_ALL, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.playAll()
                else -> Completable.complete()
            }
        }

    override fun quickList(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_QUICK_LIST, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.quickList()
                else -> Completable.complete()
            }
        }

    override fun advanced(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_ADVANCED, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.advanced()
                else -> Completable.complete()
            }
        }

    override fun backToTop(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_BACK_TO_TOP, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.backToTop()
                else -> Completable.complete()
            }
        }

    override fun favorites(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable { 
            when{
                it >= mediaApiVersionTwo -> mediaSubsystemSource.sendListCommand(sourceId, MediaListType.GENERIC, MediaSourceCommand.LIST_FAVORITES, MediaCommandTriggerType.PULSE)
                it >= mediaApiVersionOne -> mediaMenuSource.favorites()
                else -> Completable.complete()
            }
        }

    /**
     * Only version six and up sends this command; every lower version completes without sending
     * anything.
     */
    override fun addNowPlayingToFavorite(sourceId: Int): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionSix -> mediaSubsystemSource.sendCommand(sourceId, MediaSourceCommand.ADD_NOW_PLAYING_TO_FAVORITES, MediaCommandTriggerType.PULSE)
                else -> Completable.complete()
            }
        }

    /**
     * Same as statusMsgResponse on version two and up, including the -1 for a local exit; version
     * one answers through the menu proxy instead of the player proxy.
     */
    override fun statusMsgResponseMenu(
        sourceId: Int,
        buttonId: Int,
        userInput: String,
        state: Int,
        localExit: Boolean
    ): Completable =
        querySupportedMediaApiVersionForPlayerAdapter(sourceId).firstOrError().flatMapCompletable {
            when {
                it >= mediaApiVersionTwo -> mediaSubsystemSource.userMessageResponse(sourceId, if (localExit) -1 else buttonId, userInput)
                it >= mediaApiVersionOne -> mediaMenuSource.statusMsgResponseMenu(buttonId, userInput, state, localExit)
                else -> Completable.complete()
            }
        }

    /**
     * Version one always reports true; version two and up reads availability from each source
     * state through BrowseAvailableSelector.
     */
    override fun isBrowseAvailable(sourceId: Int): Flowable<Boolean> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                it >= mediaApiVersionTwo -> queryMediaSourceState(sourceId).map(BrowseAvailableSelector)
                it >= mediaApiVersionOne -> Flowable.just(true)
                else -> Flowable.empty()                    
            }
        }.distinctUntilChanged()
    }

    /**
     * On version one, distinctUntilChanged compares only the launch URI property, so
     * SonosDeeplinkUrlMapper runs only when that property changes and not on every player state.
     */
    override fun sonosDeeplinkUrl(sourceId: Int): Flowable<SonosDeepLinkUrl> {
        return querySupportedMediaApiVersionForPlayerAdapter(sourceId).switchMap {
            when {
                // Version two and up, and versions below one, emit a single URL holding null and
                // then complete.
                it >= mediaApiVersionTwo -> Flowable.just(SonosDeepLinkUrl(null))
                it >= mediaApiVersionOne -> mediaPlayerSource.mediaPlayerState()
                    // On version one the link is the player's launch URI when it is a "sonos" one.
                    .distinctUntilChanged(LaunchUriProperty.reference)
                    .map(SonosDeeplinkUrlMapper)
                else -> Flowable.just(SonosDeepLinkUrl(null))
            }
        }.distinctUntilChanged()
    }
}
