/*
 * Callback for moving an endpoint to a new index in the list.
 */
package com.gardatix.phoenix.multipledisplays.adapter

interface MultipleDisplaysItemReorderListener {
    fun moveEndpointToIndex(endpointId: Int, newIndex: Int)
}
