/*
 * Shows one camera's details by adding a CameraFragment for the given id over the router's content
 * container. It uses a fade animation and a camera-specific back-stack tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.camera.ui.CameraFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCameraDetailsAction(private val router: MainRouterImpl<*, *, *>, private val cameraId: Int) : () -> Unit {

    override fun invoke() {
        val fragmentManager = router.fragmentManager
        fragmentManager.inTransactionAndAddToBackStack(CAMERA_BACK_STACK_TAG) {
            applyFadeInEnterAndFadeOutExitAnimation()
            // The camera id goes straight to CameraFragment.newInstance, and add leaves the
            // previous content in place beneath the new fragment.
            add(router.CONTENT_CONTAINER_ID, CameraFragment.newInstance(cameraId), CAMERA_FRAGMENT_TAG)
        }
    }

    companion object {
        private const val CAMERA_FRAGMENT_TAG = "CameraFragment"
        private const val CAMERA_BACK_STACK_TAG = "CameraBackStackTag"
    }
}
