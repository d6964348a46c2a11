/*
 * Keeps favorite rows through CamerasDao and downloads snapshots through CameraService instances
 * obtained from Koin. For snapshots, fetchSnapshot first resolves credentials, then reuses or
 * builds a service for the URI, and finally maps the HTTP response to bytes. The two maps share
 * one key and must stay paired.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.repo

import com.burgstaller.okhttp.digest.Credentials
import com.gardatix.phoenix.camerafavoritescompositelib.network.CameraService
import com.gardatix.phoenix.cameraslib.data.CamerasDao
import com.gardatix.phoenix.cameraslib.model.FavoriteCameraEntity
import com.gardatix.phoenix.imagestorelib.exception.ImageQueryUnauthenticatedException

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.net.URI
import java.net.URISyntaxException

import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.parameter.parametersOf

import timber.log.Timber

private const val HTTP_UNAUTHORIZED = 401

class FavoriteCamerasSourceImpl(private val camerasDao: CamerasDao) :
    FavoriteCamerasSource,
    KoinComponent {

    /**
     * Keyed by the full snapshot URI. An entry is replaced when that URI is fetched with different
     * credentials.
     */
    private val snapshotUriToServiceMap = mutableMapOf<String, CameraService>()
    /**
     * Holds the credentials each cached service was built with, compared by equals to decide
     * reuse.
     */
    private val snapshotUriToCredentialsMap = mutableMapOf<String, Credentials>()

    override fun favoriteCameraIds(homeId: Int): Flowable<List<Int>> {
        return camerasDao.favoriteCameras(homeId)
    }

    override fun favoriteCamera(homeId: Int, cameraId: Int): Completable {
        // fromAction runs the DAO call only on subscription, and any exception it throws reaches
        // the subscriber as onError.
        return Completable.fromAction { camerasDao.save(FavoriteCameraEntity(homeId, cameraId)) }
    }

    override fun unfavoriteCamera(homeId: Int, cameraId: Int): Completable {
        return Completable.fromAction { camerasDao.delete(homeId, cameraId) }
    }

    override fun unfavoriteCameras(homeId: Int, cameraIds: List<Int>): Completable {
        return Completable.fromAction { camerasDao.delete(homeId, cameraIds) }
    }

    override fun wipeFavorites(homeIds: List<Int>): Completable {
        return Completable.fromAction { camerasDao.deleteFavorites(homeIds) }
    }

    @Throws(URISyntaxException::class)
    override fun fetchSnapshot(snapshotUri: String, username: String?, password: String?): Single<ByteArray?> {
        // Credentials embedded in the URI take precedence over the given ones
        val userinfoSplit = URI(snapshotUri).userInfo?.split(':')
        val credentials = when {
            userinfoSplit?.size == 2 ->
                Credentials(userinfoSplit[0], userinfoSplit[1])
            else -> Credentials(username, password)
        }

        val cameraService = when {
            // The !! holds because containsKey was checked in the same condition.
            snapshotUriToServiceMap.containsKey(snapshotUri) &&
            snapshotUriToCredentialsMap[snapshotUri] == credentials -> snapshotUriToServiceMap[snapshotUri]!!
            else -> {
                // Recording the credentials lets the next call with the same URI and credentials
                // take the reuse branch.
                snapshotUriToCredentialsMap[snapshotUri] = credentials
                get<CameraService> { parametersOf(credentials) }.also {
                    snapshotUriToServiceMap[snapshotUri] = it
                }
            }
        }

        // Keep embedded credentials out of the log
        val loggableUri = URI(snapshotUri).rawUserInfo?.let { snapshotUri.replace("$it@", "") } ?: snapshotUri

        // Statuses of 400 and above are logged. A 401 becomes ImageQueryUnauthenticatedException.
        // Any other response yields its body bytes, or an empty array without a body (an error
        // status has none), as Rx takes no null.
        return cameraService.fetchSnapshot(snapshotUri).map {
            if (it.code() >= 400) Timber.i("Snapshot code >= 400 for URI $loggableUri: ${it.code()}")
            if (it.code() == HTTP_UNAUTHORIZED) throw ImageQueryUnauthenticatedException("Unauthorized attempt to fetch camera snapshot image")
            it.body()?.bytes() ?: ByteArray(0)
        }
    }
}
