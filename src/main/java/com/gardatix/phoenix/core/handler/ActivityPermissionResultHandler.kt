package com.gardatix.phoenix.core.handler

/**
 * Receives the host activity's permission request results.
 */
interface ActivityPermissionResultHandler {
    fun handlePermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
