/*
 * Wraps one optional state string without parsing or checking it.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource.model

data class StreamState(val state: String?)
