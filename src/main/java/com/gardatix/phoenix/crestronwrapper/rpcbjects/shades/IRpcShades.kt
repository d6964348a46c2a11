package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeChannelType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeStateList

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each method corresponds to a COMMAND_ string in the companion object. Default arguments declared
 * here apply to every call through this interface, because Kotlin forbids overriding functions
 * from redeclaring them. Per the method docs, a revstamp of zero asks for the full set, and a
 * later call passes the previous result's revstamp to get only changes. In
 * requestShadeStateChangedEvents, the defaulted minimumTime comes before shadeIds, so callers must
 * pass shadeIds by name to keep the 500 default.
 */
interface IRpcShades {
    /**
     * Initiate the shades in the identified shade rooms to ramp down, continuously adjusting each
     * shade's position until explicitly stopped.
     * @param roomIds an array of shade room identifiers
     */
    fun beginRampRoomsDown(roomIds: IntArray): Completable

    /**
     * Initiate the shades in the identified shade rooms to ramp up, continuously adjusting each
     * shade's position until explicitly stopped.
     * @param roomIds an array of shade room identifiers
     */
    fun beginRampRoomsUp(roomIds: IntArray): Completable

    /**
     * Initiate a continuous ramp down for the specified shade channel type on selected shade
     * identifiers.
     * @param channel a valid channel type
     * @param shadeIds an array of shade identifiers
     */
    fun beginRampShadesDown(
            channel: RpcShadeChannelType,
            shadeIds: IntArray
    ): Completable

    /**
     * Initiate a continuous ramp up for the specified shade channel type on selected shade
     * identifiers.
     * @param channel a valid channel type
     * @param shadeIds an array of shade identifiers
     */
    fun beginRampShadesUp(
            channel: RpcShadeChannelType,
            shadeIds: IntArray
    ): Completable

    /**
     * Decrement the positions of all shades in the identified shade rooms by one notch in the
     * negative direction; if needed, the shade's position will be snapped to the closest notch and
     * then decremented to the next lower notch.
     * @param roomIds an array of shade room identifiers
     */
    fun decrementRooms(roomIds: IntArray): Completable

    /**
     * Decrement the current state of the specified shade channel type on the selected shade
     * identifiers by one notch in the negative direction. If needed, the current state will be
     * snapped to the closest notch and then decremented to the next lower notch.
     * @param channel a valid channel type
     * @param shadeIds an array of shade identifiers
     */
    fun decrementShades(
            channel: RpcShadeChannelType,
            shadeIds: IntArray
    ): Completable

    /**
     * End the shade rooms ramp that was started by previously calling a begin ramp method.
     * @param roomIds an array of shade room identifiers
     */
    fun endRampRooms(roomIds: IntArray): Completable

    /**
     * Ends the shades ramp that was started by previously calling a begin ramp method.
     * @param shadeIds an array of shade identifiers
     */
    fun endRampShades(shadeIds: IntArray): Completable

    /**
     * Get shade states for all channels currently configured to provide a shade state.
     * @param stateRevstamp may be set to zero or undefined to request the full set of shade states,
     * presumably during system startup. Subsequently, it may be set to the revstamp provided in the
     * result to limit the result to the set of shade states that have changed.
     * @return a list of shade states currently known to the processor.
     */
    fun getAllShadeStates(stateRevstamp: Long = 0): Single<RpcShadeStateList>

    /**
     * Get the set of all configured shades regardless of channel type.
     * @param shadeListRevstamp may be set to zero or undefined to request the full set of shades,
     * presumably during system startup. Subsequently, it may be set to the revstamp provided in the
     * result to limit the result to the new set of shades that have changed.
     * @return a list of configured shades.
     */
    fun getAllShades(shadeListRevstamp: Long = 0): Single<RpcShadeList>

    /**
     * Get a list of configured shades for the specified shade group identifier.
     * @param groupId is a valid shade group identifier
     * @param shadeListRevstamp is the revstamp for a previous result from this command which will
     * trigger the processor to only return those shades that are new or have changed.
     */
    fun getShadesForGroup(groupId: Int,
                          shadeListRevstamp: Long): Single<RpcShadeList>

    /**
     * Get a list of shade states for the specified shade group identifier.
     * @param groupId is a valid shade group identifier
     * @param shadeListRevstamp is the revstamp for a previous result from this command which will
     * trigger the processor will only return those shade states which have changed.
     */
    fun getShadeStatesForGroup(groupId: Int,
                               shadeListRevstamp: Long): Single<RpcShadeStateList>

    /**
     * Get a list of shade states for the specified shade room ids
     * @param roomIds an array of shade room identifiers
     * @param stateRevstamp is the revstamp for a previous result from this command which will
     * trigger the processor will only return those shade states which have changed.
     */
    fun getShadeStatesForRoom(roomIds: IntArray,
                              stateRevstamp: Long = 0): Single<RpcShadeStateList>

    /**
     * Increment the positions of all shades in the identified shade rooms by one notch in the
     * positive direction; if needed, the shade's position will be snapped to the closest notch and
     * then incremented to the next higher notch.
     * @param roomIds an array of shade room identifiers
     */
    fun incrementRooms(roomIds: IntArray): Completable

    /**
     * Increment the current state of the specified shade channel type on the selected shade
     * identifiers by one notch in the positive direction. If needed, the current state will be
     * snapped to the closest notch and then incremented to the next higher notch.
     * @param channel a valid channel type
     * @param shadeIds an array of shade identifiers
     */
    fun incrementShades(channel: RpcShadeChannelType,
                        shadeIds: IntArray): Completable

    /**
     * Request that the RPC server publish any changes to any channels configured to provide a shade
     * state. State changes will be published as IRpcShadeStateChangedEvent.ShadeStateChangedEventArgs
     * objects using the IRpcShade.ShadeStateChangedEvent. Calling StopAllShadeStateChangedEvents
     * or requesting a more selective stop shade state changed via RequestShadeStateChangedEvents will
     * remove the use of this command to post shade state changed events.
     * @param minimumTime to request the server to wait before posting an event since the last event
     * posted. Zero (0) indicates post events immediately. If not specified, a default, reasonable
     * time will be selected.
     */
    fun requestAllShadeStateChangedEvents(
            minimumTime: Int = 500
    ): Completable

    /**
     * Request that the RPC server publish changes to any of the identified shade state IDs. State
     * changes will be published via IRpcShadeStateChangedEvent with
     * IRpcShadesStateChangedEvent.ShadeStatesChangedEventArgs contained in a list.
     * Calling this command again with an additional set of shade state IDs will result in the
     * previously registered set of shade state IDs to be added to the new registration.
     * @param minimumTime to request the server to wait before posting an event since the last event
     * posted. Zero (0) indicates post events immediately. If not specified, a default, reasonable
     * time will be selected.
     * @param shadeIds a list of shade state identifiers that will control which shade states are
     * published.
     */
    fun requestShadeStateChangedEvents(minimumTime: Int = 500, shadeIds: IntArray): Completable

    /**
     * Sets the minimum time (in milliseconds) the server must to wait before sending the changed
     * shade list event from the time the last event occurred. Zero (0) may be used to indicate
     * send events immediately.
     * @param minimumTime (milliseconds)
     */
    fun setShadeListChangedMinimumTime(minimumTime: Int): Completable

    /**
     * Sets the minimum time (in milliseconds) the server must to wait before sending the changed
     * shade state event from the time the last event occurred. Zero (0) may be used to indicate
     * send events immediately. Note that this may result in a large number of events sent from the
     * server if, for example, an end user is interacting with a meter on a mobile device. This value
     * can be re-set to zero (0) immediately before requesting the shade state changed event and then
     * re-set to the prior value immediately after. If not specified, a default, reasonable time
     * will be selected.
     * @param minimumTime (milliseconds)
     */
    fun setShadeStateChangedMinimumTime(minimumTime: Int = 500): Completable

    /**
     * Move the specified shade to the specified state.
     * @param shadeStateList is array of shade states
     */
    fun setShadeStates(shadeStateList: Array<RpcShadeState>): Completable

    /**
     * Command the server to stop sending shade state changed events.
     */
    fun stopAllShadeStateChangedEvents(): Completable

    /**
     * All members are const val, so the strings are inlined into each call site. A caller compiled
     * against an old value keeps that value until it is rebuilt.
     */
    companion object {
        /**
         * This is also the prefix of EVENT, so renaming it changes the event key too.
         */
        const val INSTANCE_NAME = "IRpcShades"
        /**
         * Evaluates at compile time to IRpcShades.Event.
         */
        const val EVENT = "${INSTANCE_NAME}.Event"

        /*
         * METHODS
         */
        const val COMMAND_BEGIN_RAMP_ROOMS_DOWN = "BeginRampRoomsDown"
        /**
         * Each value is the exact method name string. The constant's own name is only a Kotlin
         * handle and can be renamed freely, but the string value must stay as it is.
         */
        const val COMMAND_BEGIN_RAMP_ROOMS_UP = "BeginRampRoomsUp"
        const val COMMAND_BEGIN_RAMP_SHADES_DOWN = "BeginRampShadesDown"
        const val COMMAND_BEGIN_RAMP_SHADES_UP = "BeginRampShadesUp"
        /**
         * Decrement and increment commands come in room and shade forms. Only the shade forms take
         * a channel type, as the interface methods show.
         */
        const val COMMAND_DECREMENT_ROOMS = "DecrementRooms"
        const val COMMAND_DECREMENT_SHADES = "DecrementShades"
        /**
         * End commands take no direction or channel, so one end call stops either an up ramp or a
         * down ramp.
         */
        const val COMMAND_END_RAMP_ROOMS = "EndRampRooms"
        const val COMMAND_END_RAMP_SHADES = "EndRampShades"
        /**
         * GetAllShades returns configuration and GetAllShadeStates returns states, each with its
         * own revstamp parameter. Pass each one only the revstamp from its own previous result.
         */
        const val COMMAND_GET_ALL_SHADES = "GetAllShades"
        const val COMMAND_GET_ALL_SHADE_STATES = "GetAllShadeStates"
        const val COMMAND_GET_SHADES_FOR_GROUP = "GetShadesForGroup"
        const val COMMAND_GET_SHADE_STATES_FOR_GROUP = "GetShadeStatesForGroup"
        /**
         * The string is plural, Rooms, matching the array of room ids the method takes, while the
         * constant name is singular.
         */
        const val COMMAND_GET_SHADE_STATES_FOR_ROOM = "GetShadeStatesForRooms"
        const val COMMAND_INCREMENT_ROOMS = "IncrementRooms"
        const val COMMAND_INCREMENT_SHADES = "IncrementShades"
        /**
         * Split over two lines only for width; the value is a single string.
         */
        const val COMMAND_REQUEST_ALL_SHADE_STATE_CHANGED_EVENTS =
                "RequestAllShadeStateChangedEvents"
        /**
         * Per the interface docs, repeated calls add shade ids to the existing registration
         * instead of replacing it.
         */
        const val COMMAND_REQUEST_SHADE_STATE_CHANGED_EVENTS = "RequestShadeStateChangedEvents"
        /**
         * This throttles list-changed events. State-changed events have their own command below,
         * so the two intervals are set separately.
         */
        const val COMMAND_SET_SHADE_LIST_CHANGED_MINIMUM_TIME = "SetShadeListChangedMinimumTime"
        /**
         * Takes an array of target states, so several shades can move in one call.
         */
        const val COMMAND_SET_SHADE_STATES = "SetShadeStates"
        const val COMMAND_SET_SHADE_STATE_CHANGED_MINIMUM_TIME = "SetShadeStateChangedMinimumTime"
        /**
         * Ends registrations made by either request command above.
         */
        const val COMMAND_STOP_ALL_SHADE_STATE_CHANGED_EVENTS = "StopAllShadeStateChangedEvents"

        /*
         * EVENTS
         */
        const val EVENT_SHADE_LIST_CHANGED = "ShadeListChangedEvent"
        /**
         * Event names use plural States and singular List. Match them exactly when dispatching
         * incoming events.
         */
        const val EVENT_SHADE_STATES_CHANGED = "ShadeStatesChangedEvent"
    }
}
