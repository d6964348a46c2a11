/*
 * Implemented by fragments that can react to a back press, reporting through the result whether
 * they did.
 */
package com.gardatix.phoenix.navigation.routing

interface BackPropagatingFragment {
    fun back(): Boolean
}
