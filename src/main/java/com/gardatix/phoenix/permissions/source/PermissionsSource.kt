package com.gardatix.phoenix.permissions.source

import com.gardatix.phoenix.core.handler.ActivityPermissionResultHandler
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Permission source is a listener of permissions
 * and can provide right statuses of permissions
 * when they are granted or not
 */
interface PermissionsSource : ActivityPermissionResultHandler {

    /**
     * Check if storage permission is granted
     * @return Flowable<Boolean> - storage permission status -- true: granted, false: declined
     */
    fun isStoragePermissionGranted(): Flowable<Boolean>

    /**
     * Requests storage permission
     * @return Single<Boolean> - result with storage permission status  -- true: granted, false: declined
     */
    fun requestStoragePermission(): Single<Boolean>

}

/**
 * handlePermissionResult matches on this code, so no other permission request routed to the same
 * handler may use 100.
 */
const val REQUEST_PERMISSIONS_CODE_WRITE_STORAGE = 100
