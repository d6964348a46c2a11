package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadStateList
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Interface responsible for interactions with rpc-lights component.
 *
 * Rpc lights - provides the ability to access and control the states of lights loads.
 */
interface IRpcLights {
    /**
     * Retrieves all load objects.
     *
     * @param revstamp : The revstamp value in the most recent client cache.
     * @return Single<RpcLightLoadList>
     */
    fun getAllLoads(revstamp: Long = 0L): Single<RpcLightLoadList>

    /**
     * Retrieves all load state objects.
     *
     * @param revstamp : The revstamp value in the most recent client cache.
     * @return Single<RpcLightLoadStateList>
     */
    fun getAllLoadStates(revstamp: Long = 0L): Single<RpcLightLoadStateList>

    /**
     * Retrieves the load state objects for the specified rooms.
     *
     * @param roomIdList IntArray
     * @param revstamp : The revstamp value in the most recent client cache.
     * @return Single<RpcLightLoadStateList>
     */
    fun getLoadStatesForRooms(roomIdList: IntArray, revstamp: Long = 0L): Single<RpcLightLoadStateList>

    /**
     * Sets the properties of the specified loads.
     *
     * @param stateList Array<RpcLightLoadState>
     * @return Completable
     */
    fun setLoadStates(stateList: Array<RpcLightLoadState>): Completable

    /**
     * Sets an automatic requirement that load state events will be sent to the client if the state changes.
     * The minimum time interval between duplicate load state events is set to 500 by default.
     *
     * @param minimumTime Int
     * @return Completable
     */
    fun requestAllLoadStateChangedEvents(minimumTime: Int = 500): Completable

    /**
     * Sets an automatic requirement that load state events will be sent to the client if the state of the
     * specified load changes. The minimum time interval between duplicate load state events is set to 500
     * by default.
     *
     * @param loadIds IntArray
     * @param minimumTime Int
     * @return Completable
     */
    fun requestListLoadStateChangedEvents(
        loadIds: IntArray,
        minimumTime: Int = 500
    ): Completable

    /**
     * Cancels any previously set automatic load state event behaviors.
     *
     * @return Completable
     */
    fun stopAllLoadStateChangedEvents(): Completable

    /**
     * Increases the levels for the specified list of rooms.
     *
     * @param roomIdList IntArray
     * @return Completable
     */
    fun incrementRooms(roomIdList: IntArray): Completable

    /**
     * Decreases the levels for the specified list of rooms.
     *
     * @param roomIdList IntArray
     * @return Completable
     */
    fun decrementRooms(roomIdList: IntArray): Completable

    /**
     * Starts a ramp up for all loads in the specified rooms.
     *
     * @param roomIds IntArray
     * @return Completable
     */
    fun beginRampRoomsUp(roomIds: IntArray): Completable

    /**
     * Starts a ramp down for all loads in the specified rooms.
     *
     * @param roomIds IntArray
     * @return Completable
     */
    fun beginRampRoomsDown(roomIds: IntArray): Completable

    /**
     * Ends a ramp for all loads in the specified rooms.
     *
     * @param roomIds IntArray
     * @return Completable
     */
    fun endRampRooms(roomIds: IntArray): Completable

    /**
     * The string values here are the exact names on the wire. A constant may be renamed freely,
     * but changing a value changes what is sent.
     */
    companion object {
        /**
         * This is the same as the interface's own name.
         */
        internal const val INSTANCE_NAME = "IRpcLights"

        // Commands
        internal const val COMMAND_GET_ALL_LOADS = "GetAllLoads"
        internal const val COMMAND_GET_ALL_LOAD_STATES = "GetAllLoadStates"
        /**
         * The constant name says ROOM but the wire value is plural. Take the value as it stands.
         */
        internal const val COMMAND_GET_LOAD_STATES_FOR_ROOM = "GetLoadStatesForRooms"
        internal const val COMMAND_SET_LOAD_STATES = "SetLoadStates"
        internal const val COMMAND_REQUEST_ALL_LOAD_STATE_CHANGED_EVENTS = "RequestAllLoadStateChangedEvents"
        /**
         * The wire value has no "List" in it, unlike the constant and the method name. Do not
         * build the value from the constant name.
         */
        internal const val COMMAND_REQUEST_LIST_LOAD_STATE_CHANGED_EVENTS = "RequestLoadStateChangedEvents"
        internal const val COMMAND_STOP_ALL_LOAD_STATE_CHANGED_EVENTS = "StopAllLoadStateChangedEvents"
        internal const val COMMAND_INCREMENT_ROOMS = "IncrementRooms"
        internal const val COMMAND_DECREMENT_ROOMS = "DecrementRooms"
        /**
         * The word order here differs from the value "BeginRampRoomsUp". Match on the value, not
         * the name.
         */
        internal const val COMMAND_RAMP_ROOMS_UP = "BeginRampRoomsUp"
        internal const val COMMAND_RAMP_ROOMS_DOWN = "BeginRampRoomsDown"
        /**
         * The constant reads END_ROOMS_RAMP while the value is "EndRampRooms".
         */
        internal const val COMMAND_END_ROOMS_RAMP = "EndRampRooms"

        // Event
        const val EVENT = "IRpcLights.Event"
        /**
         * These event names are public, while the command names are internal. They are kept apart
         * from EVENT, which is the "IRpcLights.Event" name.
         */
        const val EVENT_LOAD_LIST_CHANGED = "LoadListChangedEvent"
        const val EVENT_LOAD_STATES_CHANGED = "LoadStatesChangedEvent"
    }
}
