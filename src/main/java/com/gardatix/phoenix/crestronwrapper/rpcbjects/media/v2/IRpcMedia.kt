package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.model.RpcMediaSubsystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v5.model.RpcMediaAccountAuthenticationResult
import io.reactivex.Completable
import io.reactivex.Single

interface IRpcMedia {
    companion object {
        const val INSTANCE_NAME = "IRpcMedia"

        /**
         * This literally repeats INSTANCE_NAME plus ".Event", so renaming INSTANCE_NAME does not
         * update it.
         */
        const val EVENT = "IRpcMedia.Event"

        /**
         * getSubsystem's revstamp is serialized as "systemRevstamp" by GetSubsystemParams.
         * getSubsystemState's revstamp is serialized as "stateRevstamp" by
         * GetSubsystemStateParams.
         */
        const val COMMAND_GET_SUBSYSTEM = "GetSubsystem"
        const val COMMAND_GET_SUBSYSTEM_STATE = "GetSubsystemState"
        /**
         * Two methods are documented as sending this command. setSubsystemStateChangedMinimumTime
         * defaults to 500, and setStateChangedEventsMinimumTime has no default. The latter's doc
         * gives the unit as milliseconds.
         */
        const val COMMAND_SET_SUBSYSTEM_STATE_CHANGED_MINIMUM_TIME = "SetSubsystemStateChangedMinimumTime"
        /**
         * This one throttles the *List* Changed events, meaning the service provider, source,
         * endpoint and room list events below, not SubsystemStateChanged.
         */
        const val COMMAND_SET_SUBSYSTEM_LISTS_CHANGED_MINIMUM_TIME = "SetSubsystemListsChangedMinimumTime"
        /**
         * requestAllStateChangedEvents carries its own minimumTime, which defaults to 500.
         * stopAllStateChangedEvents takes no arguments.
         */
        const val COMMAND_REQUEST_ALL_STATE_CHANGED_EVENTS = "RequestAllStateChangedEvents"
        const val COMMAND_STOP_ALL_STATE_CHANGED_EVENTS = "StopAllStateChangedEvents"
        /**
         * The account commands come in begin/update pairs. Every begin and update method returns
         * an RpcMediaAccountAuthenticationResult, while rename and remove only complete. Creation
         * is documented to need service provider authentication first.
         */
        const val COMMAND_BEGIN_ACCOUNT_CREATION = "BeginAccountCreation"
        const val COMMAND_BEGIN_ACCOUNT_LOGIN = "BeginAccountLogin"
        const val COMMAND_BEGIN_ACCOUNT_AUTH = "BeginAccountAuthentication"
        /**
         * updateAccountLogin is documented as the second step after beginAccountLogin. Its
         * currentUsername and password may be null.
         */
        const val COMMAND_UPDATE_ACCOUNT_LOGIN = "UpdateAccountLogin"
        const val COMMAND_UPDATE_ACCOUNT_AUTH = "UpdateAccountAuthentication"
        const val COMMAND_RENAME_ACCOUNT = "RenameAccount"
        const val COMMAND_REMOVE_ACCOUNT = "RemoveAccount"

        const val EVENT_SUBSYSTEM_STATE_CHANGED = "SubsystemStateChanged"
        const val EVENT_SERVICE_PROVIDER_LIST_CHANGED = "ServiceProviderListChanged"
        const val EVENT_SOURCE_LIST_CHANGED = "SourceListChanged"
        /**
         * The value spells "Endpoint" as one word, unlike the constant name, so any match must use
         * the value.
         */
        const val EVENT_END_POINT_LIST_CHANGED = "EndpointListChanged"
        const val EVENT_ROOM_LIST_CHANGED = "RoomListChanged"
    }

    /**
     * Command [COMMAND_GET_SUBSYSTEM]
     *
     * Gets the subsystem for this instance
     */
    fun getSubsystem(revstamp: Long): Single<RpcMediaSubsystem>

    /**
     * Command [COMMAND_GET_SUBSYSTEM_STATE]
     *
     * Get subsystem state for this instance
     */
    fun getSubsystemState(revstamp: Long): Single<RpcMediaSubsystemState>

    /**
     * Command [COMMAND_SET_SUBSYSTEM_STATE_CHANGED_MINIMUM_TIME]
     *
     * Set the minimum amount of time between [EVENT_SUBSYSTEM_STATE_CHANGED] events
     *
     * The default is 500
     */
    fun setSubsystemStateChangedMinimumTime(minimumTime: Int = 500): Completable

    /**
     * Command [COMMAND_SET_SUBSYSTEM_LISTS_CHANGED_MINIMUM_TIME]
     *
     * Set the minimum amount of time between *List* Changed events
     *
     * The default is 500
     */
    fun setSubsystemListsChangedMinimumTime(minimumTime: Int = 500): Completable

    /**
     * Command [COMMAND_REQUEST_ALL_STATE_CHANGED_EVENTS]
     *
     * Request all State Changed events on the subsystem
     *
     * @param minimumTime The minimum amount of time between all State Changed events
     * The default is 500
     */
    fun requestAllStateChangedEvents(minimumTime: Int = 500): Completable

    /**
     * Command [COMMAND_STOP_ALL_STATE_CHANGED_EVENTS]
     *
     * Stop all State Changed events on the subsystem
     */
    fun stopAllStateChangedEvents(): Completable

    /**
     * send Command [COMMAND_SET_SUBSYSTEM_STATE_CHANGED_MINIMUM_TIME]
     * with the minimum amount of time time between [EVENT_SUBSYSTEM_STATE_CHANGED] events (in milliseconds)
     */
    fun setStateChangedEventsMinimumTime(minimumTime: Int): Completable

    /**
     * Command [COMMAND_REMOVE_ACCOUNT] with accountId (service provider instance ID) and username of the account
     * to be removed.
     */
    fun removeAccount(mediaServiceProviderId: String, username: String): Completable

    /**
     * Command [COMMAND_RENAME_ACCOUNT] with accountId (service provider instance ID),
     * username of the account to be renamed and proposed new name.
     */
    fun renameAccount(
        mediaServiceProviderId: String,
        username: String,
        newDisplayName: String
    ): Completable

    /**
     * send Command [COMMAND_BEGIN_ACCOUNT_CREATION]
     * Create a new account. Before account creation service provider authentication is needed.
     * @param mediaServiceProviderId identifies the service provider instance on the server
     * @param displayName display name of the new account
     */
    fun beginAccountCreation(mediaServiceProviderId: String, displayName: String): Single<RpcMediaAccountAuthenticationResult>

    /**
     * send Command [COMMAND_BEGIN_ACCOUNT_LOGIN]
     * First step of the account login flow.
     * @param mediaServiceProviderId identifies the service provider instance on the server
     * @param username username of the account to be logged in
     * @param password password to login
     */
    fun beginAccountLogin(
        mediaServiceProviderId: String,
        username: String,
        password: String?
    ): Single<RpcMediaAccountAuthenticationResult>

    /**
     * send Command [COMMAND_BEGIN_ACCOUNT_AUTH]
     * @param mediaServiceProviderId identifies the service provider instance on the server
     */
    fun beginAccountAuthentication(mediaServiceProviderId: String): Single<RpcMediaAccountAuthenticationResult>

    /**
     * send Command [COMMAND_UPDATE_ACCOUNT_LOGIN] Second step - user authorization.
     * @param mediaServiceProviderId identifies the service provider instance on the server
     */
    fun updateAccountLogin(
        mediaServiceProviderId: String,
        currentUsername: String?,
        username: String,
        password: String?
    ): Single<RpcMediaAccountAuthenticationResult>

    /**
     * send Command [COMMAND_UPDATE_ACCOUNT_AUTH] parameter is the username of the account to be updated
     * @param mediaServiceProviderId identifies the service provider instance on the server
     * @param currentUsername username of the account to be updated (if exists)
     */
    fun updateAccountAuthentication(mediaServiceProviderId: String, currentUsername: String): Single<RpcMediaAccountAuthenticationResult>
}
