/*
 * Callbacks that tell a caller whether an image load succeeded or why it failed.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

interface ImageQueryLoadStatusListener {
    fun onSuccess()
    fun onFailure(loadErrorType: LoadErrorType)
}
