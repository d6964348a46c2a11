package com.gardatix.phoenix.lightslib.source

/**
 * File-private, so only code in this file can read it.
 */
private const val RAMP_END_DURATION_FLAG = 60
