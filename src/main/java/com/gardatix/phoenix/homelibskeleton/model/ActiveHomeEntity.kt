/*
 * Wraps a homeId. The body var id starts at 1 and is left out of equals and copy.
 */
package com.gardatix.phoenix.homelibskeleton.model

data class ActiveHomeEntity(
        val homeId: Int
) {
    var id = 1
}
