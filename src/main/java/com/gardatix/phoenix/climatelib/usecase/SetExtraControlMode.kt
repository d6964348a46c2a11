/*
 * Sends a change to one thermostat's extra control mode straight to
 * ClimateSource.setExtraControlMode and returns that Completable unchanged.
 */
package com.gardatix.phoenix.climatelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlMode
import com.gardatix.phoenix.climatelib.model.ThermostatExtraControlType
import com.gardatix.phoenix.climatelib.source.ClimateSource
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

import io.reactivex.Completable

class SetExtraControlMode(
    private val climateSource: ClimateSource
) : CommandUseCaseWithParam<SetExtraControlMode.Request> {

    override fun invoke(param: Request): Completable =
        climateSource.setExtraControlMode(param.thermostatId, param.type, param.newSetting)

    /**
     * A plain class rather than a data class, so requests compare by identity and get no generated
     * copy or toString.
     */
    class Request(
        val thermostatId: Int,
        val type: ThermostatExtraControlType,
        val newSetting: ThermostatExtraControlMode
    )
}
