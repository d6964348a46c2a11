/*
 * Declares the contract for controlling and observing a remote media player through RxJava types.
 * Property reads each return a Single of one Rpc model type. Commands return Completable, except
 * getMenu, which returns a Single. Each of the three events has a register and a deregister call
 * keyed by a handle string, plus a Flowable that streams the event payload. The companion object
 * holds the string identifiers for every property, event and command.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcBusy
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

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * This interface declares all public methods, commands, properties and events.
 */
interface IMediaPlayer {
    /**
     * Constant names and their string values do not always match. For example,
     * PROPERTY_FAST_FORWARD_SPEED is "FfwdSpeed" and PROPERTY_STATUS_MSG is "StatusMsg", so look
     * up the value rather than deriving it from the constant name.
     */
    companion object {
        const val PROPERTY_ACTIONS_AVAILABLE = "ActionsAvailable"
        const val PROPERTY_ACTIONS_SUPPORTED = "ActionsSupported"
        const val PROPERTY_BAND = "Band"
        const val PROPERTY_BUSY = "Busy"
        const val PROPERTY_ELAPSED_SEC = "ElapsedSec"
        const val PROPERTY_FAST_FORWARD_SPEED = "FfwdSpeed"
        const val PROPERTY_LAUNCH_ICON_URL = "LaunchIconURL"
        const val PROPERTY_LAUNCH_URI = "LaunchURI"
        const val PROPERTY_PLAYER_NAME = "PlayerName"
        const val PROPERTY_PLAYER_STATE = "PlayerState"
        const val PROPERTY_PROGRESS_BAR = "ProgressBar"
        const val PROPERTY_PROPERTIES_SUPPORTED = "PropertiesSupported"
        const val PROPERTY_PROVIDER_NAME = "ProviderName"
        const val PROPERTY_REPEAT_STATE = "RepeatState"
        const val PROPERTY_REWIND_SPEED = "RewindSpeed"
        const val PROPERTY_SHUFFLE_STATE = "ShuffleState"
        const val PROPERTY_STATUS_MSG = "StatusMsg"
        const val PROPERTY_STREAM_STATE = "StreamState"
        const val PROPERTY_TEXT_LINES = "TextLines"
        const val PROPERTY_TRACK_SEC = "TrackSec"

        const val EVENT_BUSY_CHANGED = "BusyChanged"
        const val EVENT_STATE_CHANGED = "StateChanged"
        const val EVENT_STATUS_MSG_CHANGED = "StatusMsgChanged"

        const val COMMAND_BAND_SELECT = "BandSelect"
        /**
         * DeregisterEvent, GetProperty and RegisterEvent have no method of the same name in this
         * interface. Only the per-property and per-event methods below are declared as entry
         * points.
         */
        const val COMMAND_DEREGISTER_EVENT = "DeregisterEvent"
        const val COMMAND_DIRECT_TUNE = "DirectTune"
        const val COMMAND_GET_MENU = "GetMenu"
        const val COMMAND_GET_PROPERTY = "GetProperty"
        const val COMMAND_NEXT_CATEGORY = "NextCategory"
        const val COMMAND_PREVIOUS_CATEGORY = "PreviousCategory"
        const val COMMAND_REGISTER_EVENT = "RegisterEvent"
        const val COMMAND_REPEAT = "Repeat"
        const val COMMAND_SEEK = "Seek"
        const val COMMAND_SHUFFLE = "Shuffle"
        const val COMMAND_STATUS_MSG_RESPONSE = "StatusMsgResponse"
        const val COMMAND_USER_INPUT = "UserInput"
    }

    //-------------Properties-------------//
    fun actionsAvailable(): Single<RpcActionsAvailable>
    fun actionsSupported(): Single<RpcActionsSupported>
    fun band(): Single<RpcBand>
    /**
     * RpcBusy comes from the shared v1 package rather than mediaplayer.model, and busyChangedEvent
     * streams the same type.
     */
    fun busy(): Single<RpcBusy>
    fun elapsedSec(): Single<RpcElapsedSec>
    fun fastForwardSpeed(): Single<RpcFastForwardSpeed>
    fun launchIconURL(): Single<RpcLaunchIconUrl>
    fun launchURI(): Single<RpcLaunchUri>
    fun playerName(): Single<RpcPlayerName>
    fun playerState(): Single<RpcPlayerState>
    fun progressBar(): Single<RpcProgressBar>
    fun propertiesSupported(): Single<RpcPropertiesSupported>
    fun providerName(): Single<RpcProviderName>
    fun repeatState(): Single<RpcRepeatState>
    fun rewindSpeed(): Single<RpcRewindSpeed>
    fun shuffleState(): Single<RpcShuffleState>
    /**
     * statusMsg and statusMsgChangedEvent share RpcStatusMsgMediaPlayer, so a polled read and a
     * pushed change have the same shape.
     */
    fun statusMsg(): Single<RpcStatusMsgMediaPlayer>
    fun streamState(): Single<RpcStreamState>
    fun textLines(): Single<RpcTextLines>
    fun trackSec(): Single<RpcTrackSec>

    //-------------Events-------------//
    fun registerBusyChangedEvent(handle: String): Completable
    fun deregisterBusyChangedEvent(handle: String): Completable
    fun busyChangedEvent(): Flowable<RpcBusy>

    fun registerStateChangedEvent(handle: String): Completable
    fun deregisterStateChangedEvent(handle: String): Completable
    /**
     * The state-change stream carries RpcMediaPlayerStateChangedEvent, a different type from the
     * RpcPlayerState returned by playerState.
     */
    fun stateChangedEvent(): Flowable<RpcMediaPlayerStateChangedEvent>

    fun registerStatusMsgChangedEvent(handle: String): Completable
    fun deregisterStatusMsgChangedEvent(handle: String): Completable
    fun statusMsgChangedEvent(): Flowable<RpcStatusMsgMediaPlayer>

    //-------------Commands-------------//
    fun bandSelect(band: String): Completable
    fun directTune(band: String, frequency: String): Completable
    /**
     * This is the only command here that returns a value: a Single of the menu instance name for
     * the given uuid.
     */
    fun getMenu(uuid: String): Single<RpcMenuInstanceName>
    fun nextCategory(): Completable
    fun previousCategory(): Completable
    /**
     * The time is a plain Int, and no unit is declared in this signature.
     */
    fun seek(time: Int): Completable
    /**
     * repeat and shuffle take no target state. repeatState and shuffleState are the reads that
     * report their current values.
     */
    fun repeat(): Completable
    fun shuffle(): Completable
    /**
     * The id, state and localExit values are passed through as given, with no checking expressed
     * in this signature.
     */
    fun statusMsgResponse(
            id: Int,
            userInput: String,
            state: Int,
            localExit: Boolean
    ): Completable

    fun userInput(text: String): Completable
}
