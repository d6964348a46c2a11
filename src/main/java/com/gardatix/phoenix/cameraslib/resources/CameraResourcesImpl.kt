/*
 * Returns the library's bundled camera drawable as the camera icon.
 */
package com.gardatix.phoenix.cameraslib.resources

import com.gardatix.phoenix.cameraslib.R

class CameraResourcesImpl : CameraResources {

    override fun cameraIcon(): Int = R.drawable.ic_cameras
}
