/*
 * Declares two event-update window sizes, both set to 500.
 */
package com.gardatix.phoenix.crestronwrapper

const val DEFAULT_EVENT_UPDATES_WINDOW = 500

const val LIGHTS_EVENT_UPDATES_WINDOW = 500
