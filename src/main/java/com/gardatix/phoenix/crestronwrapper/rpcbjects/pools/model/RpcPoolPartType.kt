/*
 * Lists the pool part kinds; each constant is read and written in JSON as the string in its @Json
 * name, for example FILTER_PUMP as "FilterPump".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.Json

enum class RpcPoolPartType {
	@Json(name = "Unknown") UNKNOWN,
	@Json(name = "FilterPump") FILTER_PUMP,
	@Json(name = "Heater") HEATER,
	@Json(name = "AirTemperature") AIR_TEMPERATURE,
	@Json(name = "WaterTemperature") WATER_TEMPERATURE,
	@Json(name = "OtherPump") OTHER_PUMP,
	@Json(name = "Relay") RELAY,
	@Json(name = "Sensor") SENSOR,
	@Json(name = "Setpoint") SETPOINT,
	@Json(name = "Lights") LIGHTS,
	@Json(name = "PoolLights") POOL_LIGHTS,
}
