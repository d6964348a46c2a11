/*
 * Failure reasons that ImageQueryLoader passes to ImageQueryLoadStatusListener.onFailure.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

enum class LoadErrorType {
    OFFLINE,
    UNAUTHENTICATED
}
