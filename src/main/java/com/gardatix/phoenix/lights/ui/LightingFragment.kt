package com.gardatix.phoenix.lights.ui

/**
 * Marker meaning no value has been assigned yet.
 */
private const val UNINITIALIZED = -1
