/*
 * Implements IMediaPlayer for one remote media player by turning each call into a command or query
 * that PyngCommandFactory builds against instanceName. Actions return a Completable, while reads
 * return a Single whose reply createResponseConsumer decodes into the expected type. All property
 * reads share one "GetProperty" query keyed by property name. Events flow the other way: init
 * registers three consumers with EventDispatcher, each feeding a PublishProcessor that the
 * matching *Event() method exposes. The register and deregister methods send the subscription
 * requests to the player itself.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.actors.EventDispatcher
import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.model.GetPropertyParams
import com.gardatix.phoenix.crestronwrapper.model.RegisterEventParams
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcStatusMsg
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsAvailable
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcActionsSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcBand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcElapsedSec
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcFastForwardSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchIconUrl
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcLaunchUri
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMediaPlayerStateChangedEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcMenuInstanceName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPlayerState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProgressBar
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcPropertiesSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcProviderName
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRepeatState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcRewindSpeed
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcShuffleState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStatusMsgMediaPlayer
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcStreamState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTextLines
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model.RpcTrackSec
import com.gardatix.phoenix.crestronwrapper.utils.createEventConsumer
import com.gardatix.phoenix.crestronwrapper.utils.createResponseConsumer

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

/**
 * instanceName is the target of every command and query and, with ".Event" appended, the event
 * source; eventDispatcher is used only during construction and is not kept.
 */
class IMediaPlayerImpl(private val instanceName: String, private val pyngCommandFactory: PyngCommandFactory, eventDispatcher: EventDispatcher) : IMediaPlayer {

    /**
     * Private and handed out only as a Flowable, so callers can subscribe but cannot emit state
     * events themselves.
     */
    private val stateChangedEvent = PublishProcessor.create<RpcMediaPlayerStateChangedEvent>()
    /**
     * Internal rather than private, so code elsewhere in the module can emit into it. A
     * PublishProcessor keeps no last value, so a late subscriber misses earlier messages;
     * statusMsg() reads the current one.
     */
    internal val statusMsgEventPublisher = PublishProcessor.create<RpcStatusMsgMediaPlayer>()
    /**
     * Same hot, non-replaying behaviour as the status processor: late subscribers get only busy
     * changes dispatched after they subscribe.
     */
    internal val busyEventPublisher = PublishProcessor.create<RpcBusy>()


    init {
        // Events arrive on the "<instanceName>.Event" object
        val eventsInstanceName = "$instanceName.Event"

        // Each consumer is keyed by the event object name and an event name, and these names match
        // the ones the register and deregister helpers send, e.g. "BusyChanged".
        with(eventDispatcher) {
            // The StateChanged payload decodes straight into the event type and is forwarded
            // unchanged.
            register(createEventConsumer<RpcMediaPlayerStateChangedEvent>(eventsInstanceName, "StateChanged", stateChangedEvent::onNext))
            // Status and busy payloads arrive bare and are wrapped in the same types the property
            // reads return.
            register(createEventConsumer<RpcStatusMsg>(eventsInstanceName, "StatusMsgChanged") { statusMsgEventPublisher.onNext(RpcStatusMsgMediaPlayer(it)) })
            // The payload decodes as RpcBusy.Data and is wrapped, so busyChangedEvent() and busy()
            // yield the same type.
            register(createEventConsumer<RpcBusy.Data>(eventsInstanceName, "BusyChanged") { busyEventPublisher.onNext(RpcBusy(it)) })
        }
    }

    /**
     * The only query apart from the property reads; it sends the uuid and decodes the reply as
     * RpcMenuInstanceName.
     */
    override fun getMenu(uuid: String): Single<RpcMenuInstanceName> = pyngCommandFactory.createQuery(instanceName, "GetMenu", MediaPlayerParams(uuid = uuid), createResponseConsumer<RpcMenuInstanceName>())

    /**
     * Each command sets only the MediaPlayerParams fields it names, leaving the others at their
     * defaults.
     */
    override fun bandSelect(band: String): Completable = pyngCommandFactory.createCommand(instanceName, "BandSelect", MediaPlayerParams(band = band))

    override fun userInput(text: String): Completable = pyngCommandFactory.createCommand(instanceName, "UserInput", MediaPlayerParams(text = text))

    /**
     * Packs all four arguments into one params object, the largest set any command here sends.
     */
    override fun statusMsgResponse(id: Int, userInput: String, state: Int, localExit: Boolean): Completable = pyngCommandFactory.createCommand(instanceName, "StatusMsgResponse", MediaPlayerParams(id = id, userInput = userInput, state = state, localExit = localExit))

    /**
     * The frequency travels as a String, exactly as given, alongside the band.
     */
    override fun directTune(band: String, frequency: String): Completable = pyngCommandFactory.createCommand(instanceName, "DirectTune", MediaPlayerParams(band = band, frequency = frequency))

    /**
     * The time is forwarded as given; no range check happens here.
     */
    override fun seek(time: Int): Completable = pyngCommandFactory.createCommand(instanceName, "Seek", MediaPlayerParams(time = time))

    /**
     * Uses the overload without params, so the command carries only its name; shuffleState() reads
     * the resulting state.
     */
    override fun shuffle(): Completable = pyngCommandFactory.createCommand(instanceName, "Shuffle")

    override fun repeat(): Completable = pyngCommandFactory.createCommand(instanceName, "Repeat")

    override fun nextCategory(): Completable = pyngCommandFactory.createCommand(instanceName, "NextCategory")

    override fun previousCategory(): Completable = pyngCommandFactory.createCommand(instanceName, "PreviousCategory")

    /**
     * Returns the processor itself, so nothing arrives until the dispatcher delivers StateChanged
     * events.
     */
    override fun stateChangedEvent(): Flowable<RpcMediaPlayerStateChangedEvent> = stateChangedEvent

    /**
     * The handle is passed through unchanged, and deregisterStateChangedEvent sends the same name
     * with its own handle.
     */
    override fun registerStateChangedEvent(handle: String): Completable = createRegisterCommand("StateChanged", handle)

    override fun deregisterStateChangedEvent(handle: String): Completable = createDeregisterCommand("StateChanged", handle)

    override fun statusMsgChangedEvent(): Flowable<RpcStatusMsgMediaPlayer> = statusMsgEventPublisher

    /**
     * The return type is inferred as Completable from createRegisterCommand.
     */
    override fun registerStatusMsgChangedEvent(handle: String) = createRegisterCommand("StatusMsgChanged", handle)

    override fun deregisterStatusMsgChangedEvent(handle: String) = createDeregisterCommand("StatusMsgChanged", handle)

    override fun busyChangedEvent(): Flowable<RpcBusy> = busyEventPublisher

    override fun registerBusyChangedEvent(handle: String): Completable = createRegisterCommand("BusyChanged", handle)

    override fun deregisterBusyChangedEvent(handle: String): Completable = createDeregisterCommand("BusyChanged", handle)

    /**
     * Reified so createResponseConsumer<T>() receives the concrete reply type at runtime; every
     * getter below sends "GetProperty" with only the property name.
     */
    private inline fun <reified T> createPropertyCommand(name: String): Single<T> = pyngCommandFactory.createQuery(instanceName, "GetProperty", GetPropertyParams(name), createResponseConsumer<T>())

    /**
     * Sent to instanceName itself, not to the ".Event" object that the init consumers listen on.
     */
    private fun createRegisterCommand(name: String, handle: String): Completable = pyngCommandFactory.createCommand(instanceName, "RegisterEvent", RegisterEventParams(name, handle))

    /**
     * Reuses RegisterEventParams with the same name and handle; only the method name
     * "DeregisterEvent" differs.
     */
    private fun createDeregisterCommand(name: String, handle: String): Completable = pyngCommandFactory.createCommand(instanceName, "DeregisterEvent", RegisterEventParams(name, handle))

    /**
     * The string is the property's wire name, paired with each method by hand below.
     */
    override fun actionsSupported(): Single<RpcActionsSupported> = createPropertyCommand<RpcActionsSupported>("ActionsSupported")

    override fun actionsAvailable() = createPropertyCommand<RpcActionsAvailable>("ActionsAvailable")

    override fun propertiesSupported() = createPropertyCommand<RpcPropertiesSupported>("PropertiesSupported")

    override fun progressBar() = createPropertyCommand<RpcProgressBar>("ProgressBar")

    override fun elapsedSec() = createPropertyCommand<RpcElapsedSec>("ElapsedSec")

    override fun trackSec() = createPropertyCommand<RpcTrackSec>("TrackSec")

    override fun shuffleState() = createPropertyCommand<RpcShuffleState>("ShuffleState")

    override fun repeatState() = createPropertyCommand<RpcRepeatState>("RepeatState")

    override fun band() = createPropertyCommand<RpcBand>("Band")

    /**
     * Returns the same wrapper type that statusMsgChangedEvent() emits, so a current read and
     * later updates share one type.
     */
    override fun statusMsg() = createPropertyCommand<RpcStatusMsgMediaPlayer>("StatusMsg")

    /**
     * Pairs with busyChangedEvent(), which emits the same RpcBusy type.
     */
    override fun busy() = createPropertyCommand<RpcBusy>("Busy")

    override fun launchURI() = createPropertyCommand<RpcLaunchUri>("LaunchURI")

    override fun launchIconURL() = createPropertyCommand<RpcLaunchIconUrl>("LaunchIconURL")

    override fun rewindSpeed() = createPropertyCommand<RpcRewindSpeed>("RewindSpeed")

    /**
     * The wire name "FfwdSpeed" differs from the method name, unlike the other getters.
     */
    override fun fastForwardSpeed() = createPropertyCommand<RpcFastForwardSpeed>("FfwdSpeed")

    override fun playerState() = createPropertyCommand<RpcPlayerState>("PlayerState")

    override fun textLines() = createPropertyCommand<RpcTextLines>("TextLines")

    override fun providerName() = createPropertyCommand<RpcProviderName>("ProviderName")

    override fun streamState() = createPropertyCommand<RpcStreamState>("StreamState")

    /**
     * Like every getter here, this sends one GetProperty query per subscription request; nothing
     * is cached locally.
     */
    override fun playerName() = createPropertyCommand<RpcPlayerName>("PlayerName")
}
