/*
 * Contract that turns a ramp time in milliseconds into display text.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

interface ConvertRampTimeToDisplayAction {

    operator fun invoke(rampTime: Long): String
}
