/*
 * Three generic failure reasons reported through ApiCallback.onFailure.
 */
package com.gardatix.crestronremoteframework.user

enum class NetworkError {
    APIFAILED,
    TOKENFAILED,
    TIMEOUT
}
