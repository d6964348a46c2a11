package com.gardatix.phoenix.lightslib.constants

/**
 * Lights lib layer constants
 */

/** Maximal level of the light **/
const val MAX_LIGHT_VALUE = 65535

/** Minimal level of the light **/
const val MIN_LIGHT_VALUE = 0

/** Default duration of the set light value **/
const val DEFAULT_SET_LIGHT_VALUE_DURATION = 400
