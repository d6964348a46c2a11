/*
 * Turns each menu operation into a request made by the command factory. Property reads are
 * GetProperty queries whose replies are decoded into models. find and getData are queries with
 * their own replies. The remaining operations are Completables that carry no value. Incoming
 * events come in through consumers that the constructor registers once with the event dispatcher.
 * Each consumer pushes into its own processor, and the matching event method returns that
 * processor. The register and deregister methods only send commands and never touch these
 * processors.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RegisterEventParams
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_ADVANCED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_BACK
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_BACK_TO_TOP
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_CREATE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_DEREGISTER_EVENT
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_FAVORITES
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_FIND
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_GET_DATA
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_GET_PROPERTY
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_PLAY_ALL
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_PRESS_AND_HOLD
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_QUICK_LIST
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_REGISTER_EVENT
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_SELECT
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.COMMAND_STATUS_MSG_RESPONSE_MENU
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.EVENT_BUSY_CHANGED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.EVENT_CLEAR_CHANGED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.EVENT_LIST_CHANGED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.EVENT_STATE_CHANGED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.EVENT_STATUS_MSG_MENU_CHANGED
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_BUSY
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_IS_MENU_AVAILABLE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_ITEM_CNT
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_LEVEL
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_LIST_SPECIFIC_FUNCTIONS
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_MAX_REQ_ITEMS
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_STATUS_MSG_MENU
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_SUBTITLE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.IMenu.Companion.PROPERTY_TITLE
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcFindResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcGetDataResponse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcIsMenuAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcItemCnt
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcLevel
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcListSpecificFunctions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMaxReqItems
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcMenuStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcStatusMsgMenu
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcSubtitle
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model.RpcTitle
import com.gardatix.phoenix.crestronwrapper.utils.createEventConsumer
import com.gardatix.phoenix.crestronwrapper.utils.createResponseConsumer
import com.squareup.moshi.Types

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.processors.PublishProcessor

/**
 * Wraps one remote menu object, found through IMediaPlayer.getMenu. Commands and property reads
 * target instanceName; events come from the "<instanceName>.Event" object, as for the player.
 */
class IMenuImpl(
    private val instanceName: String,
    private val pyngCommandFactory: PyngCommandFactory,
    eventDispatcher: EventDispatcher
) : IMenu {

    /**
     * Each event type has its own PublishProcessor. It keeps no last value, so a subscriber sees
     * only events that arrive after it subscribes. These are internal rather than private, so code
     * in this module can reach them; the clear and list consumers below are handed this instance.
     */
    internal val busyChangedEventPublisher = PublishProcessor.create<RpcBusy>()
    internal val statusMsgMenuChangedEventPublisher = PublishProcessor.create<RpcStatusMsgMenu>()
    /**
     * The clear event is exposed as Unit, so subscribers learn only that it happened and get no
     * content.
     */
    internal val clearChangedEventPublisher = PublishProcessor.create<Unit>()
    internal val listChangedEventPublisher = PublishProcessor.create<RpcListChangedEvent>()
    internal val stateChangedEventPublisher = PublishProcessor.create<RpcMenuStateChangedEvent>()

    /**
     * Runs once per instance, so each of the five consumers is registered once. This happens at
     * construction, before any register command has been sent.
     */
    init {
        // Events are matched against this derived name, while commands and reads use instanceName
        // itself.
        val eventsInstanceName = "$instanceName.Event"
        // Only the two consumers built directly below take this Moshi instance; the others are
        // built through createEventConsumer.
        val moshi = MoshiProvider.get()

        with(eventDispatcher) {
            // The payload is decoded as RpcBusy.Data and wrapped in RpcBusy, so event subscribers
            // get the same type that getBusy returns.
            register(createEventConsumer<RpcBusy.Data>(eventsInstanceName, EVENT_BUSY_CHANGED) { busyChangedEventPublisher.onNext(RpcBusy(it)) })
            // Status-message payloads are decoded straight into RpcStatusMsgMenu and pushed
            // unchanged.
            register(createEventConsumer<RpcStatusMsgMenu>(eventsInstanceName, EVENT_STATUS_MSG_MENU_CHANGED) { statusMsgMenuChangedEventPublisher.onNext(it) })
            // Unlike the lambda-based consumers, this one gets Moshi and this instance and decodes
            // into Any, which suits a stream that exposes only Unit.
            register(IMenuImplClearChangedEventConsumer(EVENT_CLEAR_CHANGED, EVENT_CLEAR_CHANGED, eventsInstanceName, EVENT_CLEAR_CHANGED, Any::class.java, moshi, this@IMenuImpl, EVENT_CLEAR_CHANGED))
            // Built like the clear consumer, but decoding into RpcListChangedEvent, the element
            // type of listChangedEventPublisher.
            register(IMenuImplListChangedEventConsumer(EVENT_LIST_CHANGED, EVENT_LIST_CHANGED, eventsInstanceName, EVENT_LIST_CHANGED, RpcListChangedEvent::class.java, moshi, this@IMenuImpl, EVENT_LIST_CHANGED))
            // State payloads go straight to stateChangedEventPublisher with no wrapping.
            register(createEventConsumer<RpcMenuStateChangedEvent>(eventsInstanceName, EVENT_STATE_CHANGED) { stateChangedEventPublisher.onNext(it) })
        }
    }

    /* Properties */

    override fun getBusy(): Single<RpcBusy> = createPropertyCommand(PROPERTY_BUSY)

    /**
     * Sends the event name with the caller's handle; delivery into busyChangedEventPublisher was
     * already wired up in init.
     */
    override fun registerBusyChangedEvent(handle: String): Completable = createRegisterCommand(EVENT_BUSY_CHANGED, handle)

    /**
     * Uses the same event name and RegisterEventParams as registration; only the command differs.
     */
    override fun deregisterBusyChangedEvent(handle: String): Completable = createDeregisterCommand(EVENT_BUSY_CHANGED, handle)

    /**
     * Returns the shared processor itself, so every caller subscribes to the same hot stream and
     * nothing is replayed.
     */
    override fun busyChangedEvent(): Flowable<RpcBusy> = busyChangedEventPublisher

    /**
     * These reads answer with their EMPTY value, not an error, when the menu does not offer them.
     */
    override fun getIsMenuAvailable(): Single<RpcIsMenuAvailable> = createPropertyCommand(PROPERTY_IS_MENU_AVAILABLE, handleMenuPropertyError(RpcIsMenuAvailable.EMPTY))

    /**
     * Unlike title, subtitle, status message and menu availability, this read uses the default
     * response consumer with no EMPTY fallback.
     */
    override fun getItemCnt(): Single<RpcItemCnt> = createPropertyCommand(PROPERTY_ITEM_CNT)

    /**
     * Read through the default consumer, with no fallback value.
     */
    override fun getLevel(): Single<RpcLevel> = createPropertyCommand(PROPERTY_LEVEL)

    /**
     * Read through the default consumer, with no fallback value.
     */
    override fun getListSpecificFunctions(): Single<RpcListSpecificFunctions> = createPropertyCommand(PROPERTY_LIST_SPECIFIC_FUNCTIONS)

    /**
     * Read through the default consumer, with no fallback value.
     */
    override fun getMaxReqItems(): Single<RpcMaxReqItems> = createPropertyCommand(PROPERTY_MAX_REQ_ITEMS)

    /**
     * Gets the same fallback as getIsMenuAvailable: handleMenuPropertyError is given
     * RpcStatusMsgMenu.EMPTY.
     */
    override fun getStatusMsgMenu(): Single<RpcStatusMsgMenu> = createPropertyCommand(PROPERTY_STATUS_MSG_MENU, handleMenuPropertyError(RpcStatusMsgMenu.EMPTY))

    /**
     * Only sends the command; status-message events reach statusMsgMenuChangedEventPublisher
     * through the consumer registered in init.
     */
    override fun registerStatusMsgMenuChangedEvent(handle: String): Completable = createRegisterCommand(EVENT_STATUS_MSG_MENU_CHANGED, handle)

    override fun deregisterStatusMsgMenuChangedEvent(handle: String): Completable = createDeregisterCommand(EVENT_STATUS_MSG_MENU_CHANGED, handle)

    /**
     * The shared processor is returned as is, so late subscribers miss earlier status messages.
     */
    override fun statusMsgMenuChangedEvent(): Flowable<RpcStatusMsgMenu> = statusMsgMenuChangedEventPublisher

    /**
     * Falls back to RpcSubtitle.EMPTY through handleMenuPropertyError.
     */
    override fun getSubtitle(): Single<RpcSubtitle> = createPropertyCommand(PROPERTY_SUBTITLE, handleMenuPropertyError(RpcSubtitle.EMPTY))

    /**
     * Falls back to RpcTitle.EMPTY through handleMenuPropertyError.
     */
    override fun getTitle(): Single<RpcTitle> = createPropertyCommand(PROPERTY_TITLE, handleMenuPropertyError(RpcTitle.EMPTY))

    /* Commands */

    override fun advanced(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_ADVANCED)

    /**
     * Like advanced, backToTop, create and favorites, this sends a command with no params and
     * completes with no value.
     */
    override fun back(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_BACK)

    override fun backToTop(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_BACK_TO_TOP)

    override fun create(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_CREATE)

    override fun favorites(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_FAVORITES)

    /**
     * Only query is set on MenuParams, so its other fields keep their defaults. The reply is
     * decoded as a single RpcFindResponse.
     */
    override fun find(query: String): Single<RpcFindResponse> =
        pyngCommandFactory.createQuery(instanceName, COMMAND_FIND, MenuParams(query = query), createResponseConsumer<RpcFindResponse>())

    /**
     * Registration only sends the command; the clear consumer in init feeds
     * clearChangedEventPublisher.
     */
    override fun registerClearChangedEvent(handle: String): Completable = createRegisterCommand(EVENT_CLEAR_CHANGED, handle)

    override fun deregisterClearChangedEvent(handle: String): Completable = createDeregisterCommand(EVENT_CLEAR_CHANGED, handle)

    /**
     * Emits Unit for each clear event received after subscription.
     */
    override fun clearChangedEvent(): Flowable<Unit> = clearChangedEventPublisher

    /**
     * Registration only sends the command; the list consumer in init feeds
     * listChangedEventPublisher.
     */
    override fun registerListChangedEvent(handle: String): Completable = createRegisterCommand(EVENT_LIST_CHANGED, handle)

    override fun deregisterListChangedEvent(handle: String): Completable = createDeregisterCommand(EVENT_LIST_CHANGED, handle)

    /**
     * Shared hot stream of decoded list-change payloads.
     */
    override fun listChangedEvent(): Flowable<RpcListChangedEvent> = listChangedEventPublisher

    /**
     * The reply is a JSON array, so the element type must be spelled out for Moshi.
     */
    override fun getData(item: Int, count: Int): Single<List<RpcGetDataResponse>> =
        pyngCommandFactory.createQuery(
            instanceName,
            COMMAND_GET_DATA,
            MenuParams(item = item, count = count),
            createResponseConsumer<List<RpcGetDataResponse>>(Types.newParameterizedType(List::class.java, RpcGetDataResponse::class.java))
        )

    /**
     * Sends the state event name with the handle; the processor was wired in init.
     */
    override fun registerStateChangedEvent(handle: String): Completable = createRegisterCommand(EVENT_STATE_CHANGED, handle)

    override fun deregisterStateChangedEvent(handle: String): Completable = createDeregisterCommand(EVENT_STATE_CHANGED, handle)

    /**
     * Shared hot stream of RpcMenuStateChangedEvent; nothing is buffered for late subscribers.
     */
    override fun stateChangedEvent(): Flowable<RpcMenuStateChangedEvent> = stateChangedEventPublisher

    /**
     * Takes no params, like the other plain commands.
     */
    override fun playAll(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_PLAY_ALL)

    /**
     * Sends the same MenuParams field as select; only the command name tells them apart.
     */
    override fun pressAndHold(item: Int): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_PRESS_AND_HOLD, MenuParams(item = item))

    override fun quickList(): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_QUICK_LIST)

    /**
     * Only item is set on MenuParams, so its other fields take their defaults.
     */
    override fun select(item: Int): Completable = pyngCommandFactory.createCommand(instanceName, COMMAND_SELECT, MenuParams(item = item))

    /**
     * The four arguments are sent together in one MenuParams, and localExit is passed through
     * unchanged.
     */
    override fun statusMsgResponseMenu(id: Int, userInput: String, state: Int, localExit: Boolean): Completable =
        pyngCommandFactory.createCommand(
            instanceName,
            COMMAND_STATUS_MSG_RESPONSE_MENU,
            MenuParams(id = id, userInput = userInput, state = state, localExit = localExit)
        )

    /**
     * reified lets the default createResponseConsumer<T>() know the reply type from the call site;
     * getTitle, for example, fixes T as RpcTitle. noinline is required because the factory is
     * passed to createQuery as a value rather than called in place. Every read sends
     * COMMAND_GET_PROPERTY to instanceName, and the property name travels in GetPropertyParams.
     */
    private inline fun <reified T> createPropertyCommand(
        name: String,
        noinline consumerFactory: (SingleEmitter<T>, Int) -> ResponseConsumer<T> = createResponseConsumer<T>()
    ): Single<T> = pyngCommandFactory.createQuery(instanceName, COMMAND_GET_PROPERTY, GetPropertyParams(name), consumerFactory)

    /**
     * Registration and deregistration both use RegisterEventParams(name, handle) and differ only
     * in the command sent.
     */
    private fun createRegisterCommand(name: String, handle: String): Completable =
        pyngCommandFactory.createCommand(instanceName, COMMAND_REGISTER_EVENT, RegisterEventParams(name, handle))

    /**
     * Sends the event name with the caller's handle; the consumer registered in init stays with
     * the dispatcher.
     */
    private fun createDeregisterCommand(name: String, handle: String): Completable =
        pyngCommandFactory.createCommand(instanceName, COMMAND_DEREGISTER_EVENT, RegisterEventParams(name, handle))
}
