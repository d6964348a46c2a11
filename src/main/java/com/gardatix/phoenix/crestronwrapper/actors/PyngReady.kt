/*
 * Pairs a readiness flag with an optional UUID.
 */
package com.gardatix.phoenix.crestronwrapper.actors

data class PyngReady(val isReady: Boolean, val uuid: String?)
