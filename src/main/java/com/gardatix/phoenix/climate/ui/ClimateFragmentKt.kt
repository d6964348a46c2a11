/*
 * Delay in milliseconds before the heat/cool label fades out after its latest update.
 */
package com.gardatix.phoenix.climate.ui

internal const val HEAT_COOL_FADE_OUT_DELAY = 3000L
