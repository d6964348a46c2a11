package com.gardatix.phoenix.climate.ui

private const val CLIMATE_GAUGE_INTERACTION = 100
/**
 * String holding a single em dash character.
 */
private const val MDASH = "—"
