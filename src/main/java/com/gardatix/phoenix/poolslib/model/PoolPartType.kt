package com.gardatix.phoenix.poolslib.model

/**
 * The type of a pool part.
 */
enum class PoolPartType {
	/**
	 * UNKNOWN is the type given to the PoolPart.EMPTY placeholder.
	 */
	UNKNOWN,
	FILTER_PUMP,
	HEATER,
	AIR_TEMPERATURE,
	WATER_TEMPERATURE,
	OTHER_PUMP,
	RELAY,
	SENSOR,
	SETPOINT,
	LIGHTS,
	POOL_LIGHTS
}
