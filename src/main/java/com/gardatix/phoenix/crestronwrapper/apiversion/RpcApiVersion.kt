package com.gardatix.phoenix.crestronwrapper.apiversion

/**
 * RPC API version.
 */
data class RpcApiVersion(val version: Int?) {

    /**
     * EMPTY wraps a null version, and data-class equality matches any other null-version instance.
     */
    companion object {

        /**
         * API version is undefined.
         */
        val EMPTY = RpcApiVersion(null)
    }
}
