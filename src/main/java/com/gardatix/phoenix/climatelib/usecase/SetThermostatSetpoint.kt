/*
 * Sends a thermostat setpoint change as a Completable gated on Pyng readiness: invoke reads one
 * readiness value, then either forwards the Request to the climate source or completes at once.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay

import io.reactivex.Completable

/**
 * Only the first readiness value counts, and later changes are ignored; if the readiness stream
 * ends without emitting, firstOrError makes the command fail instead of completing.
 */
class SetThermostatSetpoint(
    private val climateSource: ClimateSource,
    private val queryIsPyngReadyWithDelay: QueryIsPyngReadyWithDelay
) :
    CommandUseCaseWithParam<SetThermostatSetpoint.Request> {
    // The setpoint is only sent once Pyng is ready; otherwise the command completes without effect.
    override operator fun invoke(param : Request) = queryIsPyngReadyWithDelay().firstOrError().flatMapCompletable{ isPyngReady ->
        if(isPyngReady) climateSource.setSetpoint(param.thermostatId, param.type, param.newSetting) else Completable.complete()
    }

    data class Request(val thermostatId: Int, val type: ThermostatSetpointType, val newSetting: Int)
}
