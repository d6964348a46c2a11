/*
 * The route a Pyng connection uses: local, remote or cloud, or NONE.
 */
package com.gardatix.phoenix.gardatix.facade_common

enum class PyngConnectionState {
    LOCAL,
    REMOTE,
    CLOUD,
    NONE
}
