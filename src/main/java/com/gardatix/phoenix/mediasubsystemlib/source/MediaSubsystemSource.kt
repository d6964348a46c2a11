package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.MediaSubsystemState
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListItem
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaListType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaAccountAuthenticationResult
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProvider
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaSubsystemCapability
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * interface that media subsystem provides in order to get and push data to media subsystem
 */
interface MediaSubsystemSource {
    /**
     * starts the endpoint move to index operation, returns Completable.error if move was not started
     */
    fun endpointMoveToIndexV4(endpointHandle: Int, index: Int): Completable

    /**
     * starts the endpoint move command to index operation, returns Completable.error if move was not started
     */
    fun endpointMoveCommandToIndex(endpointHandle: Int, commandHandle: Int, index: Int): Completable

    /**
     * starts the activate audio endpoint operation, returns Completable.error if activation was not started
     */
    fun endpointActivateAudioV4(endpointHandle: Int): Completable

    /**
     * starts the route source to endpoint operation, returns Completable.error if routing was not started
     */
    fun endpointRouteSourceV4(sourceHandle: Int, endpointHandle: Int): Completable


    /**
     * starts the power toggle endpoint operation, returns Completable.error if power toggle was not started
     */
    fun powerToggleEndpointV4(endpointId: Int): Completable

    /**
     * starts the power off endpoints operation, returns Completable.error if power off was not started
     */
    fun powerOffEndpointsV4(endpointIds: List<Int>): Completable

    /**
     * starts the power on endpoints operation, returns Completable.error if power on was not started
     */
    fun powerOnEndpointsV4(endpointIds: List<Int>): Completable

    /**
     * returns a flowable emitting current state of the [MediaSubsystemState]
     */
    fun subsystemState(): Flowable<MediaSubsystemState>

    /**
     * returns a flowable emitting current state of the [MediaSource]
     */
    fun sources(): Flowable<List<MediaSource>>

    /**
     * returns a flowable emitting current state of the [MediaEndpoint]
     */
    fun endpoints(): Flowable<List<MediaEndpoint>>

    /**
     * returns a flowable emitting current state of the [MediaRoom]
     */
    fun mediaRooms(): Flowable<List<MediaRoom>>

    /**
     * returns a flowable emitting list of currently available [MediaServiceProvider]
     */
    fun mediaServiceProvider(): Flowable<List<MediaServiceProvider>>

    /**
     * returns a flowable emitting list of currently supported [MediaSubsystemCapability]
     */
    fun mediaSubsystemCapabilites(): Flowable<List<MediaSubsystemCapability>>

    /**
     * starts the list items operation, returns Single.error if operation was not started
     */
    fun getListItems(sourceId: Int, listType: MediaListType, index: Int, numberRequested: Int): Single<List<MediaListItem>>

    /**
     * starts the set channel operation, returns Completable.error if operation was not started
     */
    fun setChannel(sourceId: Int, channelNumber: String): Completable

    /**
     * starts the tuner frequency operation, returns Completable.error if operation was not started
     */
    fun setTunerFrequency(sourceId: Int, frequency: String): Completable

    /**
     * starts the begin account auth operation, returns Single.error if operation was not started
     */
    fun beginAccountAuthentication(providerId: String): Single<MediaAccountAuthenticationResult>

    /**
     * starts the update account auth operation, returns Single.error if operation was not started
     */
    fun updateAccountAuthentication(providerId: String, currentUsername: String): Single<MediaAccountAuthenticationResult>

    /**
     * starts the begin create account operation, returns Single.error if operation was not started
     */
    fun beginAccountCreation(providerId: String, displayName: String): Single<MediaAccountAuthenticationResult>

    /**
     * starts the begin account login operation, returns Single.error if operation was not started
     */
    fun beginAccountLogin(providerId: String, username: String, password: String? = null): Single<MediaAccountAuthenticationResult>

    /**
     * starts the update account login operation, returns Single.error if operation was not started
     */
    fun updateAccountLogin(providerId: String, currentUsername: String, username: String, password: String? = null): Single<MediaAccountAuthenticationResult>

    /**
     * starts the remove account operation, returns Completable.error if operation was not started
     */
    fun removeAccount(providerId: String, username: String): Completable

    /**
     * starts the rename account operation, returns Completable.error if operation was not started
     */
    fun renameAccount(providerId: String, username: String, newDisplayName: String): Completable

    /**
     * starts the send command operation, returns Completable.error if operation was not started
     */
    fun sendCommand(sourceId: Int, command: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable

    /**
     * starts the send list item command operation, returns Completable.error if operation was not started
     */
    fun sendListItemCommand(sourceId: Int, listType: MediaListType, index: Int, itemCommand: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable

    /**
     * starts the send list command operation, returns Completable.error if operation was not started
     */
    fun sendListCommand(sourceId: Int, listType: MediaListType, command: MediaSourceCommand, triggerType: MediaCommandTriggerType): Completable

    /**
     * starts the send command to endpoint operation, returns Completable.error if operation was not started
     */
    fun sendCommandToEndpoint(endpointId: Int, command: Int, triggerType: MediaCommandTriggerType): Completable

    /**
     * starts the set minimum time operation for state changed events emission, returns Completable.error if operation was not started
     */
    fun setStateChangedEventsMinimumTime(minimumTimeInMilliseconds: Int): Completable

    /**
     * starts the set minimum time operation for subsystem state changed notifications, returns Completable.error if operation was not started
     */
    fun setSubsystemStateChangedMinimumTime(minimumTimeInMilliseconds: Int): Completable

    /**
     * starts the set minimum time operation for subsystem lists changed notifications, returns Completable.error if operation was not started
     */
    fun setSubsystemListsChangedMinimumTime(minimumTimeInMilliseconds: Int): Completable

    /**
     * starts the powered off operation, returns Completable.error if operation was not started
     */
    fun powerOff(targetId: Int): Completable

    /**
     * starts the send custom command operation, returns Completable.error if operation was not started
     */
    fun sendCustomCommand(sourceId: Int, command: Int, triggerType: MediaCommandTriggerType): Completable

    /**
     * starts the get player position operation, returns Single.error if operation was not started
     */
    fun getPlayerPosition(sourceId: Int): Single<Int>

    /**
     * starts the set player position operation, returns Completable.error if operation was not started
     */
    fun setPlayerPosition(sourceId: Int, position: Int): Completable

    /**
     * starts the select account operation, returns Completable.error if operation was not started
     */
    fun selectAccount(sourceId: Int, subAccountId: String): Completable

    /**
     * starts the user message response operation, returns Completable.error if operation was not started
     */
    fun userMessageResponse(sourceId: Int, commandId: Int, message: String): Completable
}
