/*
 * Bundles optional local, remote and cloud hosts and a media flag, all defaulted so callers set
 * only some.
 */
package com.gardatix.phoenix.crestronwrapper.pyngconnection

data class PyngConnectionRequest(
        val localHost: PyngConnectionHost? = null,
        val remoteHost: PyngConnectionHost? = null,
        val cloudHost: PyngConnectionHost? = null,
        val connectingToMedia: Boolean = false,
)
