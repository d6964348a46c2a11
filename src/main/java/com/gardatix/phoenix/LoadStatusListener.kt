package com.gardatix.phoenix

/**
 * Notifies the caller
 * about the success or failure of image load
 */
open class LoadStatusListener {
    /**
     * Both callbacks default to no-ops, so a subclass overrides only the outcome it needs.
     */
    open fun onSuccess() {}
    open fun onFailure() {}
}
