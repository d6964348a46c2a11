/*
 * Supplies the drawable resource id that is shown as the camera icon.
 */
package com.gardatix.phoenix.cameraslib.resources

interface CameraResources {
    fun cameraIcon(): Int
}
