/*
 * Turns a media player's menu RPC object into reactive streams of menu state, level state, busy
 * flag, status messages, cleared levels and list changes, and exposes menu commands as
 * Completables. Every stream starts from the menu emitted by the factory's queryMenu, and through
 * switchMap a newly emitted menu replaces work on the previous one. Menu and level state begin
 * with a zip of getter calls, then fold each state-changed event into the last state with scan.
 * Before that fold, events that carry a level get their null fields filled by fresh getter calls.
 * Commands act on the first menu queryMenu emits only.
 */
package com.gardatix.phoenix.mediaplayerlib.menusource

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.factory.MediaPlayerFactory
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcLevel
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMaxReqItems
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMenuStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle
import com.gardatix.phoenix.devicelib.DeviceInfo
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelItemCount
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuButton
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediaplayerlib.model.StatusMessage
import com.gardatix.phoenix.mediaplayerlib.util.busyTimeout

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5

class MenuSourceImpl : MenuSource {
    internal val deviceInfo: DeviceInfo
    internal val backgroundScheduler: Scheduler
    private val mediaPlayerFactory: MediaPlayerFactory

    /**
     * Common upstream for menuState, levelState, levelCleared and listChanged, so all four follow
     * whichever menu it currently holds.
     */
    private val menuWithRegisteredEvents: Flowable<IMenu>
    private val busy: Flowable<Boolean>
    private val statusMessage: Flowable<StatusMessage>
    private val menuState: Flowable<MenuState>
    private val levelState: Flowable<LevelState>
    private val levelCleared: Flowable<LevelItemCount>
    private val listChanged: Flowable<RpcListChangedEvent>

    constructor(deviceInfo: DeviceInfo,
                backgroundScheduler: Scheduler,
                mediaPlayerFactory: MediaPlayerFactory) {
        this.deviceInfo = deviceInfo
        this.backgroundScheduler = backgroundScheduler
        this.mediaPlayerFactory = mediaPlayerFactory

        // Emits the menu once its events are registered and deregisters them when unsubscribed
        this.menuWithRegisteredEvents = withMenu(MenuWithRegisteredEvents(this)).shareReplayLatest()
        // getBusy supplies the current value, BusyInitial puts it ahead of the change events, and
        // BusyTimeout maps each RpcBusy to a Boolean flowable on backgroundScheduler; switchMap
        // drops the previous value's flowable as soon as a new RpcBusy arrives, and
        // distinctUntilChanged then collapses repeats such as true, true into one true.
        this.busy = withMenu { menu ->
            menu.getBusy()
                .flatMapPublisher(BusyInitial(menu))
                .switchMap(BusyTimeout(this))
        }.distinctUntilChanged().shareReplayLatest()
        // Unlike busy, this chain has neither distinctUntilChanged nor shareReplayLatest, so each
        // status message from StatusMessageConverter is passed on as is.
        this.statusMessage = withMenu(StatusMessageMenu(this)).map(StatusMessageConverter)

        // The five-getter zip gives the initial state, which scan emits first; concatMapSingle
        // waits for each event's fetches before taking the next, so events are reduced in arrival
        // order even when some need RPC calls.
        this.menuState =
            this.menuWithRegisteredEvents.switchMap { menu ->
                Single.zip(
                    menu.getLevel(),
                    menu.getTitle(),
                    menu.getSubtitle(),
                    menu.getListSpecificFunctions(),
                    menu.getIsMenuAvailable(),
                    Function5 { level: RpcLevel,
                                title: RpcTitle,
                                subtitle: RpcSubtitle,
                                listSpecificFunctions: RpcListSpecificFunctions,
                                isMenuAvailable: RpcIsMenuAvailable ->
                        toMenuState(level, title, subtitle, listSpecificFunctions, isMenuAvailable)
                    }
                ).flatMapPublisher { initialState ->
                    menu.stateChangedEvent()
                        .concatMapSingle { fetchMissingMenuData(menu, it) }
                        .scan(initialState) { currentState, event -> reduceMenuStateChanged(currentState, event) }
                }
            }
                .distinctUntilChanged()
                .shareReplayLatest()
        // Same pattern as menuState with only level, item count and max requested items; there is
        // no distinctUntilChanged here, so an event that changes nothing still emits an equal
        // LevelState.
        this.levelState =
            this.menuWithRegisteredEvents.switchMap { menu ->
                Single.zip(
                    menu.getLevel(),
                    menu.getItemCnt(),
                    menu.getMaxReqItems(),
                    Function3 { level: RpcLevel,
                                itemCnt: RpcItemCnt,
                                maxReqItems: RpcMaxReqItems ->
                        toLevelState(level, itemCnt, maxReqItems)
                    }
                ).flatMapPublisher { initialState ->
                    menu.stateChangedEvent()
                        .concatMapSingle { fetchMissingLevelData(menu, it) }
                        .scan(initialState) { currentState, event -> reduceLevelStateChanged(currentState, event) }
                }
            }
                .shareReplayLatest()
        // Each menu gets its own MenuSourceImplLevelCleared stream, and switchMap ends the old one
        // when the menu changes.
        this.levelCleared =
            this.menuWithRegisteredEvents.switchMap { menu ->
                MenuSourceImplLevelCleared().apply(menu)
            }
        // Raw RPC events; listChanged() converts them on each subscription.
        this.listChanged =
            this.menuWithRegisteredEvents.switchMap(IMenu::listChangedEvent)
    }

    override fun menuState(): Flowable<MenuState> {
        return this.menuState
    }

    override fun levelState(): Flowable<LevelState> {
        return this.levelState
    }

    override fun levelCleared(): Flowable<LevelItemCount> {
        return this.levelCleared
    }

    override fun listChanged(): Flowable<ListChanged> {
        return this.listChanged
            .map {
                // Only item and count are carried over from the RPC event.
                ListChanged(
                    it.item,
                    it.count
                )
            }
    }

    /**
     * Runs once against the first menu from queryMenu and fails if queryMenu completes without
     * emitting.
     */
    override fun getData(index: Int, count: Int): Single<List<MenuItem>> {
        return withSingleMenu(GetDataFunction(index, count))
    }

    override fun busy(): Flowable<Boolean> {
        return this.busy
    }

    override fun statusMessage(): Flowable<StatusMessage> {
        return this.statusMessage
    }

    /**
     * Item indices are passed to the menu unchanged; this class does no range checks.
     */
    override fun select(item: Int): Completable {
        return withSingleMenu { menu -> menu.select(item) }
    }

    override fun pressAndHold(item: Int): Completable {
        return withSingleMenu { menu -> menu.pressAndHold(item) }
    }

    override fun back(): Completable {
        return withSingleMenu(IMenu::back)
    }

    override fun create(): Completable {
        return withSingleMenu(IMenu::create)
    }

    override fun playAll(): Completable {
        return withSingleMenu(IMenu::playAll)
    }

    override fun quickList(): Completable {
        return withSingleMenu(IMenu::quickList)
    }

    override fun advanced(): Completable {
        return withSingleMenu(IMenu::advanced)
    }

    override fun backToTop(): Completable {
        return withSingleMenu(IMenu::backToTop)
    }

    override fun favorites(): Completable {
        return withSingleMenu(IMenu::favorites)
    }

    override fun statusMsgResponseMenu(id: Int, userInput: String, state: Int, localExit: Boolean): Completable {
        return withSingleMenu { menu -> menu.statusMsgResponseMenu(id, userInput, state, localExit) }
    }

    /**
     * Without startWith, subscribers would see nothing until the first busy change, even though
     * getBusy already returned a value.
     */
    internal class BusyInitial(private val menu: IMenu) : Function<RpcBusy, Flowable<RpcBusy>> {
        override fun apply(initialValue: RpcBusy): Flowable<RpcBusy> {
            return this.menu.busyChangedEvent().startWith(initialValue)
        }
    }

    /**
     * Holds the whole source only to reach backgroundScheduler at the time each value is mapped.
     */
    internal class BusyTimeout(private val source: MenuSourceImpl) : Function<RpcBusy, Flowable<Boolean>> {
        override fun apply(rpcBusy: RpcBusy): Flowable<Boolean> {
            return rpcBusy.busyTimeout(this.source.backgroundScheduler)
        }
    }

    /**
     * A level change without a count is completed with getItemCnt so the reducer does not pair the
     * new level with the old count; for example, level 3 with a null itemCnt becomes level 3 with
     * whatever count getItemCnt returns, say 12. maxReqItems is never fetched, so a null value
     * there keeps the current one.
     */
    internal fun fetchMissingLevelData(menu: IMenu,
                                      stateChangedEvent: RpcMenuStateChangedEvent): Single<RpcMenuStateChangedEvent> {
        return if (stateChangedEvent.level != null && stateChangedEvent.itemCnt == null) {
            menu.getItemCnt()
                .map { rpcItemCnt -> stateChangedEvent.copy(itemCnt = rpcItemCnt.itemCnt) }
        } else {
            Single.just(stateChangedEvent)
        }
    }

    /**
     * Only events with a level trigger fetches; the four fields are fetched together through zip,
     * and each getter runs only for a field the event left null. Level-less events pass through
     * unchanged, so their null fields keep prior values in reduceMenuStateChanged.
     */
    internal fun fetchMissingMenuData(menu: IMenu,
                                     stateChanged: RpcMenuStateChangedEvent): Single<RpcMenuStateChangedEvent> {
        return if (stateChanged.level != null) {
            Single.zip(
                fetchIfNull(stateChanged.title, { RpcTitle(it) }, { menu.getTitle() }),
                fetchIfNull(stateChanged.subtitle, { RpcSubtitle(it) }, { menu.getSubtitle() }),
                fetchIfNull(stateChanged.listSpecificFunctions, { RpcListSpecificFunctions(it) }, { menu.getListSpecificFunctions() }),
                fetchIfNull(stateChanged.isMenuAvailable, { RpcIsMenuAvailable(it) }, { menu.getIsMenuAvailable() }),
                Function4 { title: RpcTitle,
                            subtitle: RpcSubtitle,
                            listSpecificFunctions: RpcListSpecificFunctions,
                            isMenuAvailable: RpcIsMenuAvailable ->
                    stateChanged.copy(
                        title = title.title,
                        subtitle = subtitle.subtitle,
                        listSpecificFunctions = listSpecificFunctions.listSpecificFunctions,
                        isMenuAvailable = isMenuAvailable.isMenuAvailable
                    )
                }
            )
        } else {
            Single.just(stateChanged)
        }
    }

    /**
     * A present value is wrapped back into the RPC type R so that zip can treat fetched and
     * supplied fields the same way; fetchSupplier is invoked only on null, so present fields cost
     * no RPC call.
     */
    private fun<T: Any, R: Any> fetchIfNull(value: T?,
                                            valueSupplier: (T) -> R,
                                            fetchSupplier: () -> Single<R>): Single<R> {
        return if (value != null) {
            Single.just(valueSupplier(value))
        } else {
            fetchSupplier()
        }
    }

    internal fun toMenuState(rpcLevel: RpcLevel,
                            rpcTitle: RpcTitle,
                            rpcSubtitle: RpcSubtitle,
                            rpcListSpecificFunctions: RpcListSpecificFunctions,
                            rpcIsMenuAvailable: RpcIsMenuAvailable): MenuState {
        val level = rpcLevel.level
        val title = rpcTitle.title
        val subtitle = rpcSubtitle.subtitle
        // Values for which ListFunction.fromValue returns null are dropped, every remaining
        // function becomes an enabled MenuButton, and a null list yields an empty list; for
        // example, [known, unknown] gives one button.
        val listSpecificFunctions = rpcListSpecificFunctions.listSpecificFunctions?.mapNotNull {
            ListFunction.fromValue(
                it
            )
        }?.map { MenuButton(it, true) } ?: listOf()
        val isMenuAvailable = rpcIsMenuAvailable.isMenuAvailable
        return MenuState(
            level = level,
            title = title,
            subtitle = subtitle,
            listSpecificFunctions = listSpecificFunctions,
            isMenuAvailable = isMenuAvailable
        )
    }

    internal fun toLevelState(rpcLevel: RpcLevel,
                             rpcItemCnt: RpcItemCnt,
                             rpcMaxReqItems: RpcMaxReqItems): LevelState {
        return LevelState(
            level = rpcLevel.level,
            itemCount = rpcItemCnt.itemCnt,
            maxReqItems = rpcMaxReqItems.maxReqItems
        )
    }

    /**
     * Each field falls back to the current state only when the event's field is null; an empty
     * listSpecificFunctions list in the event is not null, so it clears the buttons rather than
     * keeping the old ones.
     */
    internal fun reduceMenuStateChanged(currentState: MenuState,
                                       stateChangedEvent: RpcMenuStateChangedEvent): MenuState {
        return MenuState(
            level = stateChangedEvent.level ?: currentState.level,
            title = stateChangedEvent.title ?: currentState.title,
            subtitle = stateChangedEvent.subtitle ?: currentState.subtitle,
            listSpecificFunctions = stateChangedEvent.listSpecificFunctions?.mapNotNull {
                ListFunction.fromValue(
                    it
                )
            }?.map { MenuButton(it, true) }
                ?: currentState.listSpecificFunctions,
            isMenuAvailable = stateChangedEvent.isMenuAvailable ?: currentState.isMenuAvailable
        )
    }

    /**
     * The same null-means-unchanged rule applies, so an event with only maxReqItems set updates
     * that field and keeps level and itemCount.
     */
    internal fun reduceLevelStateChanged(currentState: LevelState,
                                        stateChangedEvent: RpcMenuStateChangedEvent): LevelState {
        return LevelState(
            level = stateChangedEvent.level ?: currentState.level,
            itemCount = stateChangedEvent.itemCnt ?: currentState.itemCount,
            maxReqItems = stateChangedEvent.maxReqItems ?: currentState.maxReqItems
        )
    }

    /**
     * The whole pipeline restarts on each menu that queryMenu emits, and the inner flowable for
     * the previous menu is disposed.
     */
    private fun <T: Any> withMenu(signal: (IMenu) -> Flowable<T>): Flowable<T> {
        return this.mediaPlayerFactory.queryMenu().switchMap(signal::invoke)
    }

    /**
     * firstOrError takes one menu and stops listening, so a command is never repeated on later
     * menus and fails if queryMenu completes empty.
     */
    private fun withSingleMenu(signal: (IMenu) -> Completable): Completable {
        return this.mediaPlayerFactory.queryMenu().firstOrError().flatMapCompletable(signal::invoke)
    }

    /**
     * Single counterpart of the Completable overload, used by getData, with the same one-menu and
     * empty-query behaviour.
     */
    private fun <T: Any> withSingleMenu(signal: (IMenu) -> Single<T>): Single<T> {
        return this.mediaPlayerFactory.queryMenu().firstOrError().flatMap(signal::invoke)
    }

    /**
     * Subscribes at once, so the deregistration runs as soon as this is called; success is
     * ignored, errors go to a new DeregisterErrorConsumer, and the returned Disposable lets the
     * caller cancel the call while it is pending.
     */
    internal fun deregisterEvent(deregisterCommand: Completable): Disposable {
        return deregisterCommand.subscribe(
            {/* success, do nothing */ },
            { error -> DeregisterErrorConsumer<Unit>().accept(error) }
        )
    }
}
