/*
 * Tracks and requests the WRITE_EXTERNAL_STORAGE permission through Rx streams. A shared flowable
 * starts from a ContextCompat check, then follows the results that handlePermissionResult pushes
 * into a PublishProcessor. requestStoragePermission dispatches a request through the router and
 * waits for the next pushed result. For that wait to end, handlePermissionResult must receive the
 * activity's permission callback.
 */
package com.gardatix.phoenix.permissions.source

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor

class PermissionsSourceImpl(
    private val context: Context,
    private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>,
    private val backgroundScheduler: Scheduler
) : PermissionsSource {

    private val storagePermissionResultPublisher =
        PublishProcessor.create<Boolean>()

    /**
     * Because of distinctUntilChanged, a decline that follows an initial false check emits
     * nothing, so subscribers only see actual changes of status.
     */
    private val storagePermissionFlowable: Flowable<Boolean> = storagePermissionResultPublisher
        .startWith(Flowable.fromCallable { getCurrentStoragePermission() })
        .distinctUntilChanged()
        .shareReplayLatest()

    override fun isStoragePermissionGranted(): Flowable<Boolean> { return storagePermissionFlowable }

    override fun requestStoragePermission(): Single<Boolean> {
        // andThen subscribes to the processor only after the dispatch action finishes, and
        // PublishProcessor keeps no past values, so only results pushed afterwards can complete
        // the Single.
        return Completable.fromAction {
            routingActionsDispatcher.dispatch { this.dispatchPermissionRequest(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_PERMISSIONS_CODE_WRITE_STORAGE
            ) }
        }.andThen(
            storagePermissionResultPublisher
                .firstOrError()
                .observeOn(backgroundScheduler)
        )
    }

    override fun handlePermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first entry of each array is checked. Other request codes and empty arrays are
        // ignored, which leaves any pending request still waiting.
        if (requestCode == REQUEST_PERMISSIONS_CODE_WRITE_STORAGE && permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                    && grantResults[0] == PERMISSION_GRANTED
            ) {
                storagePermissionResultPublisher.onNext(true)
            } else {
                storagePermissionResultPublisher.onNext(false)
            }
        }
    }

    private fun getCurrentStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
    }

}
