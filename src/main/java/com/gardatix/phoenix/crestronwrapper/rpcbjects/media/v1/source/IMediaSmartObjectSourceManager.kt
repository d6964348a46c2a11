package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcTimestamps
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcCommandList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaNowPlayingInfo
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSource
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSmartObjectSourceUpdateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceChangedEventArgs
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model.RpcMediaSourceListChangedEventArgs

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Each call returns a Single or Completable; the reply types are listed in the per-method notes
 * below.
 */
interface IMediaSmartObjectSourceManager {

    /**
     * Pair these streams with the register and deregister calls below, which take a handle string.
     */
    fun sourcesChangedEvent(): Flowable<RpcMediaSourceChangedEventArgs>
    fun sourceListChangedEvent(): Flowable<RpcMediaSourceListChangedEventArgs>

    /**
     * Type of the result: `RpcMediaSmartObjectSourceList` ([RpcMediaSmartObjectSourceList])
     */
    fun getSources(): Single<RpcMediaSmartObjectSourceList>

    fun getTimestamps(): Single<RpcTimestamps>


    /**
     * Params:
     * @param sourceId - the sourceId of the source from which we want to get SmartObject response
     *
     * Type of the result: MediaSmartObjectSource
     */
    fun getSource(sourceId: Int): Single<RpcMediaSmartObjectSource>

    /**
     * Params:
     * @param sourceId - the sourceId of the source from which we want to get SmartObject UPDATE response
     *
     * Type of the result: MediaSmartObjectSourceUpdate
     */
    fun getSourceUpdate(sourceId: Int): Single<RpcMediaSmartObjectSourceUpdate>

    /**
     * Unlike getSourceUpdate, this takes no sourceId and returns one list of updates rather than a
     * single source.
     */
    fun getSourceUpdates(): Single<RpcMediaSmartObjectSourceUpdateList>

    /**
     * Type of the result: List<String>
     */
    fun getCommands(): Single<RpcCommandList>

    /**
     * Type of the result: [RpcMediaNowPlayingInfo]
     */
    fun getNowPlaying(sourceId: Int): Single<RpcMediaNowPlayingInfo>

    /**
     * Params:
     * @param sourceId - the sourceId of the source on which we want to send the command
     * @param command - one of  commands returned by [getCommands]
     * @param params - parameters of the command
     *
     * Type of the result: void
     */
    fun sendCommand(sourceId: Int, command: Int, params: String): Completable

    /**
     * Params:
     * @param sourceId - the sourceId of the source on which we want to send the command
     * @param command - one of  commands returned by [getCommands]
     * @param params - parameters of the command
     *
     * Type of the result: void
     */
    fun sendCommandWithAliasing(sourceId: Int, command: Int, params: String): Completable

    /**
     * A deregister call should reuse the same handle string that was passed to the matching
     * register call.
     */
    fun registerSourcesChangedEvent(handle: String): Completable
    fun deregisterSourcesChangedEvent(handle: String): Completable

    fun registerSourceListChangedEvent(handle: String): Completable
    fun deregisterSourceListChangedEvent(handle: String): Completable

    /**
     * These strings are the names sent to the remote side, so renaming one breaks the match with
     * what the remote side expects.
     */
    companion object {
        const val PROPERTY_TIMESTAMPS = "Timestamps"
        const val PROPERTY_SOURCES = "Sources"
        const val PROPERTY_SOURCE_UPDATES = "SourceUpdates"
        const val PROPERTY_COMMANDS = "Commands"

        /**
         * EVENT names the event group; the two names after it pick which event within that group.
         */
        const val EVENT = "MediaSmartObjectSourceManager.Event"
        const val EVENT_SOURCES_CHANGED = "SourcesChanged"
        const val EVENT_SOURCE_LIST_CHANGED = "SourceListChanged"

        const val COMMAND_REGISTER_EVENT = "RegisterEvent"
        const val COMMAND_DEREGISTER_EVENT = "DeregisterEvent"
        const val COMMAND_GET_PROPERTY = "GetProperty"
        const val COMMAND_GET_SOURCE = "GetSource"
        const val COMMAND_GET_SOURCE_UPDATE = "GetSourceUpdate"
        const val COMMAND_GET_NOW_PLAYING = "GetNowPlaying"
        const val COMMAND_SEND_COMMAND_WITH_ALIASING = "SendCommandWithAliasing"
        const val COMMAND_SEND_COMMAND = "SendCommand"

        /**
         * This is the instance name that these property, event and command names belong to.
         */
        const val INSTANCE_NAME = "MediaSmartObjectSourceManager"
    }
}
