/*
 * Exposes the thermostat operations of the "IRpcClimate" remote service by turning each call into
 * a request built by PyngCommandFactory. Calls that return data go through createQuery with a
 * consumer from createResponseConsumer and come back as a Single of the parsed model. Calls that
 * only act go through createCommand and come back as a Completable. Every call sends the fixed
 * service name and a method name string, and all but stopAllThermostatStateChangedEvents also send
 * a Params object with the arguments. The class keeps no state beyond the factory.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate

import com.gardatix.phoenix.crestronwrapper.actors.PyngCommandFactory
import com.gardatix.phoenix.crestronwrapper.actors.ResponseConsumer
import com.gardatix.phoenix.crestronwrapper.exception.RpcException
import com.gardatix.phoenix.crestronwrapper.model.RpcPyngResponse
import com.gardatix.phoenix.crestronwrapper.model.hasError
import com.gardatix.phoenix.crestronwrapper.moshi.MoshiProvider
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatExtraControlType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatFanSetting
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatMode
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleEvent
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatScheduleOperationResult
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatSetpointType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model.RpcThermostatStateList

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.lang.reflect.Type

internal class IRpcClimateImpl(private val pyngCommandFactory: PyngCommandFactory) : IRpcClimate {

    /**
     * The revstamp is sent unchanged inside ThermostatListRevstampParams, and the reply is parsed
     * as RpcThermostatList by the consumer built below.
     */
    override fun getAllThermostats(thermostatListRevstamp: Long): Single<RpcThermostatList> =
            pyngCommandFactory.createQuery("IRpcClimate",
                    "GetAllThermostats",
                    ThermostatListRevstampParams(thermostatListRevstamp),
                    createResponseConsumer<RpcThermostatList>())

    /**
     * Works like getAllThermostats, but wraps the state revstamp in ThermostatStateRevstampParams
     * and parses the reply as RpcThermostatStateList.
     */
    override fun getAllThermostatStates(thermostatStateRevstamp: Long): Single<RpcThermostatStateList> =
            pyngCommandFactory.createQuery("IRpcClimate",
                    "GetAllThermostatStates",
                    ThermostatStateRevstampParams(thermostatStateRevstamp),
                    createResponseConsumer<RpcThermostatStateList>())

    /**
     * params is passed by name because createCommand is called with only some of its arguments, as
     * the call without params further down shows; the Completable carries no reply data.
     */
    override fun setSetpoint(thermostatId: Int, thermostatSetpointType: RpcThermostatSetpointType, newSetting: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetSetpoint",
                    params = ThermostatSetSetpointParams(thermostatId, thermostatSetpointType, newSetting)
            )

    override fun setMode(thermostatId: Int, newMode: RpcThermostatMode): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetMode",
                    params = ThermostatSetModeParams(thermostatId, newMode)
            )

    override fun setFanSpeed(thermostatId: Int, newSpeed: RpcThermostatFanSetting): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetFanSpeed",
                    params = ThermostatSetFanSpeedParams(thermostatId, newSpeed)
            )

    override fun setExtraControlSetpoint(thermostatId: Int, type: RpcThermostatExtraControlType, newSetting: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetExtraControlSetpoint",
                    params = ThermostatSetExtraControlSetpointParams(thermostatId, type, newSetting)
            )

    override fun setExtraControlMode(thermostatId: Int, type: RpcThermostatExtraControlType, newSetting: RpcThermostatExtraControlMode): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetExtraControlMode",
                    params = ThermostatSetExtraControlModeParams(thermostatId, type, newSetting)
            )

    override fun setThermostatScheduleState(thermostatId: Int, scheduleId: Int, enabledState: Boolean): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetThermostatScheduleState",
                    params = ThermostatScheduleStateParams(thermostatId, scheduleId, enabledState)
            )

    /**
     * This is the only schedule call built as a query: adding or updating an event returns an
     * RpcThermostatScheduleOperationResult, while enabling a schedule or deleting an event returns
     * nothing.
     */
    override fun addOrUpdateThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, newOrModifiedEvent: RpcThermostatScheduleEvent): Single<RpcThermostatScheduleOperationResult> =
            pyngCommandFactory.createQuery("IRpcClimate",
                    "AddOrUpdateThermostatScheduleEvent",
                    ThermostatAddOrUpdateScheduleParams(thermostatId, scheduleId, newOrModifiedEvent),
                    createResponseConsumer<RpcThermostatScheduleOperationResult>())

    override fun deleteThermostatScheduleEvent(thermostatId: Int, scheduleId: Int, eventId: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "DeleteThermostatScheduleEvent",
                    params = ThermostatDeleteScheduleParams(thermostatId, scheduleId, eventId)
            )

    /**
     * The three minimum-time calls all reuse ThermostatMinimumTimeParams, so each sends the key
     * minimumTime, always with the caller's value rather than the class default.
     */
    override fun requestAllThermostatStateChangedEvents(minimumTime: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "RequestAllThermostatStateChangedEvents",
                    params = ThermostatMinimumTimeParams(minimumTime)
            )

    /**
     * The id array is passed through unchanged, and an empty array is sent as it is with no check
     * here.
     */
    override fun requestThermostatStateChangedEvent(minimumTime: Int, thermostatIdList: IntArray): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "RequestThermostatStateChangedEvents",
                    params = ThermostatStateChangedParams(minimumTime, thermostatIdList)
            )

    override fun setThermostatStateChangedMinimumTime(minimumTime: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetThermostatStateChangedMinimumTime",
                    params = ThermostatMinimumTimeParams(minimumTime)
            )

    /**
     * This call sends no Params object and relies on the default value of createCommand's params
     * argument.
     */
    override fun stopAllThermostatStateChangedEvents(): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "StopAllThermostatStateChangedEvents"
            )

    override fun setThermostatListChangedMinimumTime(minimumTime: Int): Completable =
            pyngCommandFactory.createCommand("IRpcClimate",
                    "SetThermostatListChangedMinimumTime",
                    params = ThermostatMinimumTimeParams(minimumTime)
            )

    // Builds a consumer that emits the parsed response, or an RpcException when the response carries an error.
    private inline fun <reified T> createResponseConsumer(): (SingleEmitter<T>, Int) -> ResponseConsumer<T> {
        // T::class.java is the raw class, so a generic T would lose its type arguments; every T
        // used above is written without type arguments.
        val responseType: Type = T::class.java
        // Returns a factory rather than a consumer, so a new consumer is built for each emitter
        // and command id pair passed in.
        return { emitter, commandId ->
            object : ResponseConsumer<T>(commandId, responseType, MoshiProvider.get()) {
                // Both the raw envelope and the parsed body arrive here, and the error check looks
                // only at the envelope.
                override fun handle(rpcResponse: RpcPyngResponse.RpcResponse, response: T?) {
                    if (rpcResponse.hasError()) {
                        // tryOnError drops the error instead of passing it to RxJavaPlugins when
                        // the Single is already disposed; the exception message is the error JSON
                        // as text.
                        emitter.tryOnError(RpcException(rpcResponse.errorJson.toString()))
                    } else {
                        // A reply without an error must carry a parsed body, because a null
                        // response makes the !! throw a NullPointerException here instead of
                        // emitting.
                        emitter.onSuccess(response!!)
                    }
                }
            }
        }
    }

}
