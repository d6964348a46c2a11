/*
 * Holds private tuning constants: two debounce periods, a default update interval and a deep-link
 * identifier string.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

private const val STATUS_MESSAGE_DEBOUNCE= 500L
private const val STATE_DEBOUCE= 250L
private const val DEFAULT_UPDATE_INTERVAL= 30L
private const val SONOS_DEEP_LINK_IDENTIFIER= "sonos"
