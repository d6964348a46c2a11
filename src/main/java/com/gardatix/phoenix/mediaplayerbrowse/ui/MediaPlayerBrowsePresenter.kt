/*
 * Drives the media browse screen from the preferred active audio source of one mediaId. Each piece
 * of state is a reducer on MediaPlayerBrowseViewState handed to query: menu title, items, commands
 * and busy flag for each source, plus offline, ready and header flags. Items start with a first
 * page for each menu level, grow through pages requested by loadMoreItems, and are patched in
 * place by list changes. Selections and list functions pass through a publisher that is subscribed
 * only in onStart; before that the PublishProcessor drops them. Holds run at once.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import com.gardatix.phoenix.core.Box
import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredAudioActiveSourceId
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ExecuteListFunction
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryBrowseData
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMediaPyngReadyWithDelay
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryIsMenuBusy
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryListChanged
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaUserMessage
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMenuLevel
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMenuState
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.SelectBrowseItem
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.StartHoldingMenuItem
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.StopHoldingMenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListFunction
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuItem
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaUserMessage
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Window in milliseconds for throttleFirst on commands.
 */
private const val COMMANDS_THROTTLE = 500L
private const val VIEW_STATE_THROTTLE = 500L

class MediaPlayerBrowsePresenter(
        queryPreferredAudioActiveSourceId: QueryPreferredAudioActiveSourceId,
        private val mediaId: MediaId,
        private val queryPreferredAudioActiveSource: QueryPreferredAudioActiveSource,
        private val queryMenuState: QueryMenuState,
        private val queryBrowseData: QueryBrowseData,
        private val queryMenuLevel: QueryMenuLevel,
        private val selectBrowseItem: SelectBrowseItem,
        private val startHoldingMenuItem: StartHoldingMenuItem,
        private val stopHoldingMenuItem: StopHoldingMenuItem,
        private val executeListFunction: ExecuteListFunction,
        private val queryIsMediaPyngReadyWithDelay: QueryIsMediaPyngReadyWithDelay,
        private val queryIsMenuBusy: QueryIsMenuBusy,
        private val queryListChanged: QueryListChanged,
        private val queryMediaUserMessage: QueryMediaUserMessage)
    : BasePresenter<MediaPlayerBrowseContract.View, MediaPlayerBrowseViewState, MainRouter>(), MediaPlayerBrowseContract.Presenter {

    /**
     * Every pipeline bound to a source switchMaps on this, so a new source id cancels the work
     * started for the previous one.
     */
    private val activeMediaSourceId = queryPreferredAudioActiveSourceId(QueryPreferredAudioActiveSourceId.Params(mediaId, true))

    /**
     * Carries the number of items the view already holds; queryPaginatedItems uses it as the
     * offset of the next page.
     */
    private val loadMoreItemsPublisher = PublishProcessor.create<Int>()

    /**
     * Commands wait here as unsubscribed Completables. Nothing runs until the throttled
     * subscription in onStart passes one to runCommand.
     */
    private val commandsPublisher = PublishProcessor.create<Completable>()


    override fun initialViewState() = MediaPlayerBrowseViewState(
            null,
            emptyList(),
            emptyList(),
            Box.empty(),
            false,
            false,
            true,
            Box.empty())

    override fun onStart() {

        val viewStateObservable = activeMediaSourceId.switchMap { sourceId ->
            val menuState = queryMenuState(sourceId)
            // On each level change the first page is fetched. Pagination and list-change reducers
            // are then folded into it with scan, so every emission is the whole current list.
            val menuItems = queryMenuLevel(sourceId).switchMap {level ->
                getInitialItems(level).switchMap { items ->
                    val newItemsReducer = queryPaginatedItems(level).map(::paginatedItemsReducer)
                    val listChangeReducer = queryListChanged(sourceId).map(::listChangedReducer)
                    val reducer = Flowable.merge(newItemsReducer, listChangeReducer)
                    // The seed's filled listRefreshed Box marks a freshly loaded level. Both
                    // reducers copy MenuItems with that same Box, and toViewState reads it through
                    // take() when deciding whether to scroll to the top.
                    reducer.scan(MenuItems(items, Box(Unit))) { menuItems: MenuItems, reducer ->
                        reducer.invoke(menuItems)
                    }
                }
            }
            val isBusy = queryIsMenuBusy(sourceId)
            // A source whose menu fails (a player with no browse menu) ends only its own
            // pipeline: the page stays with the room and shows the next source's menu.
            Flowable.combineLatest(
                        menuState,
                        menuItems,
                        isBusy,
                        ::toViewState)
                    .doOnError(::logError)
                    .onErrorResumeNext(Flowable.empty())
        }

        query(viewStateObservable)

        // distinctUntilChanged stops repeated device states with the same offline flag from
        // producing new reducers.
        val offlineReducer = queryPreferredAudioActiveSource(QueryPreferredAudioActiveSource.Params(mediaId, true)).map { it.deviceState.isOffline }
                .distinctUntilChanged()
                .map { isOffline ->
                    { s: MediaPlayerBrowseViewState -> s.isOffline = isOffline } }

        query(offlineReducer)

        val readyReducer = activeMediaSourceId.switchMap { queryIsMediaPyngReadyWithDelay(it) }
                .map { isReady ->
                    { s: MediaPlayerBrowseViewState -> s.isReady = isReady }
                }

        query(readyReducer)

        // The header flag is true only when the source reports MediaUserMessage.EMPTY.
        val showBrowseHeaderReducer = activeMediaSourceId.switchMap { queryMediaUserMessage(it).map { it.userMessage } }
                .map { userMessage -> {
                    s: MediaPlayerBrowseViewState -> s.showBrowseHeader.put(userMessage == MediaUserMessage.EMPTY)
                }}

        query(showBrowseHeaderReducer)

        // Selections and list functions arriving within 500 ms of an accepted one are dropped.
        addDisposable(commandsPublisher.throttleFirst(COMMANDS_THROTTLE, TimeUnit.MILLISECONDS).subscribe(
                this::runCommand, this::logError))
    }

    /**
     * throttleLatest lets at most one state through per 500 ms window and keeps the latest one, so
     * a burst of reducers still ends on the final state.
     */
    override fun viewStateThrottle() = FlowableTransformer<MediaPlayerBrowseViewState, MediaPlayerBrowseViewState> {
        it.throttleLatest(VIEW_STATE_THROTTLE, TimeUnit.MILLISECONDS)
    }

    /**
     * Sending the same count twice in a row requests nothing, because queryPaginatedItems applies
     * distinctUntilChanged.
     */
    override fun loadMoreItems(itemCount: Int) = loadMoreItemsPublisher.onNext(itemCount)

    /**
     * withActiveSourceId resolves the source only when runCommand subscribes, which happens after
     * the throttle has accepted the command.
     */
    override fun selectMenuItem(index: Int) = commandsPublisher.onNext(withActiveSourceId { sourceId ->
                selectBrowseItem(SelectBrowseItem.Params(sourceId, index))
            }
    )

    // Hold start and release are not throttled: a short hold sends both within 500 ms, and a
    // dropped release would leave the item held.
    override fun startHoldingMenuItem(index: Int) = runCommand(withActiveSourceId { sourceId ->
                startHoldingMenuItem(StartHoldingMenuItem.Params(sourceId, index))
            }
    )

    override fun stopHoldingMenuItem(index: Int) = runCommand(withActiveSourceId { sourceId ->
                stopHoldingMenuItem(StopHoldingMenuItem.Params(sourceId, index))
            }
    )

    override fun executeListFunction(listFunction: ListFunction) = commandsPublisher.onNext(withActiveSourceId { sourceId ->
                executeListFunction(ExecuteListFunction.Params(sourceId, listFunction))
            }
    )

    /**
     * firstOrError takes the source id that is current at subscription; if activeMediaSourceId
     * completes without one, the Completable fails.
     */
    private fun withActiveSourceId(signal: (Int) -> Completable) = activeMediaSourceId.firstOrError().flatMapCompletable { sourceId ->
        signal(sourceId)
    }

    /**
     * Builds a reducer rather than a state. Items are numbered from one, so the first MenuItem
     * becomes index 1.
     */
    private fun toViewState(
            menuState: MenuState,
            menuItems: MenuItems,
            isBusy: Boolean) = { s: MediaPlayerBrowseViewState ->

        s.title = menuState.title

        val listItems = menuItems.items.mapIndexed { index, item ->
            MediaPlayerBrowseItemViewModel(
                    index = index + 1,
                    title = item.line1,
                    subtitle = item.line2,
                    imageUrl = item.url
            )
        }

        if (menuItems.listRefreshed.take().isNotNull() && listItems.take(s.items.size) != s.items) {
            // Scrolls only on a refreshed list whose leading items differ from those shown. With
            // A, B, C displayed, a new list A, B, C, D keeps the position, while X, Y jumps to the
            // top.
            s.scrollToTop.set(Unit) //this is hack to scroll to the top of the list
        }

        s.items = listItems

        val commands = mutableListOf<MediaPlayerBrowseCommandViewModel>()
        if (isBackAvailable(menuState.isMenuAvailable, menuState.level)) {
            // Back is added first and is always enabled; the source's own list functions follow
            // with their enabled flags.
            commands.add(MediaPlayerBrowseCommandViewModel(
                    ListFunction.BACK,
                    getListFunctionIcon(ListFunction.BACK),
                    true))
        }
        menuState.listSpecificFunctions.forEach {
            commands.add(MediaPlayerBrowseCommandViewModel(
                    it.function,
                    getListFunctionIcon(it.function),
                    it.isEnabled
            ))
        }
        s.commands = commands
        s.isBusy = isBusy
    }

    /**
     * A level with no items skips the query. Otherwise the first page starts at offset 0 and holds
     * min(itemCount, maxReqItems) items, so 120 items with a limit of 50 request 50. A failed
     * query yields an empty list instead of ending the stream.
     */
    private fun getInitialItems(levelState: LevelState): Flowable<List<MenuItem>> {
        return activeMediaSourceId.switchMap { sourceId ->
            if (levelState.itemCount == 0) {
                Flowable.just(emptyList<MenuItem>())
            } else {
                queryBrowseData(QueryBrowseData.Params(sourceId, 0, minOf(levelState.itemCount, levelState.maxReqItems)))
                        .onErrorReturnItem(emptyList())
            }
        }
    }

    /**
     * Requests the next page from offset itemCount with min(maxReqItems, remaining) items: with
     * 120 in total, a limit of 50 and 100 loaded, that is 20 items from offset 100. An offset at
     * or past the total yields an empty page, which appends nothing. concatMap keeps pages in
     * request order.
     */
    private fun queryPaginatedItems(levelState: LevelState) = activeMediaSourceId.switchMap { sourceId ->
        loadMoreItemsPublisher.observeOn(backgroundScheduler).distinctUntilChanged().concatMap { itemCount ->
            when {
                itemCount < levelState.itemCount -> {
                    queryBrowseData(QueryBrowseData.Params(sourceId, itemCount, min(levelState.maxReqItems, levelState.itemCount - itemCount)))
                            .onErrorReturnItem(emptyList())
                }
                else -> Flowable.just(emptyList<MenuItem>())
            }
        }
    }

    /**
     * An explicit menu flag wins. When it is null, back is offered only when level is above 0, so
     * level 0 gets none.
     */
    private fun isBackAvailable(isMenuAvailable: Boolean?, level: Int) = isMenuAvailable
            ?: (level > 0)

    /**
     * items is the full accumulated list of the current level; listRefreshed is the scroll-to-top
     * marker read in toViewState.
     */
    data class MenuItems(val items: List<MenuItem>, val listRefreshed: Box<Unit>)

    /**
     * Appends a page at the end, so pages must arrive in offset order.
     */
    private fun paginatedItemsReducer(newItems: List<MenuItem>): (MenuItems) -> MenuItems {
        return { menuItems: MenuItems -> menuItems.copy(items = menuItems.items + newItems) }
    }

    /**
     * Patches items in place: position i takes result.items[i - offset] when that exists and
     * otherwise keeps its old item. With offset 10 and three items, positions 10 to 12 change.
     * Updates past the end of the current list are dropped, since only existing positions are
     * mapped.
     */
    private fun listChangedReducer(result: QueryListChanged.Result): (MenuItems) -> MenuItems {
        fun listItemsChanged(offset: Int) = { menuItems: MenuItems ->
            val newUpdatedList = menuItems.items.mapIndexed { index, menuItem ->
                val newMenuItem = result.items.getOrNull(index - offset)
                when (newMenuItem) {
                    null -> menuItem
                    else -> newMenuItem
                }
            }
            menuItems.copy(items = newUpdatedList)
        }
        // listChanged.item serves as the offset into the current list.
        return listItemsChanged(result.listChanged.item)
    }
}
