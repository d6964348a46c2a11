package com.gardatix.phoenix.core.handler

import android.content.Intent

/**
 * Receives every activity result of the host activity; it must ignore request codes it did not
 * start.
 */
interface ActivityResultHandler {
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
