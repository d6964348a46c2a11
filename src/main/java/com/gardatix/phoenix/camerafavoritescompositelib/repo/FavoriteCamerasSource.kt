/*
 * Defines the favorite-camera store. It streams each home's favorite camera ids, changes favorites
 * through Completables and fetches snapshot bytes; a malformed URI may throw URISyntaxException.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.repo

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

import java.net.URISyntaxException

interface FavoriteCamerasSource {
    fun favoriteCameraIds(homeId: Int): Flowable<List<Int>>

    fun favoriteCamera(homeId: Int, cameraId: Int): Completable

    fun unfavoriteCamera(homeId: Int, cameraId: Int): Completable

    fun unfavoriteCameras(homeId: Int, cameraIds: List<Int>): Completable

    fun wipeFavorites(homeIds: List<Int>): Completable

    @Throws(URISyntaxException::class)
    fun fetchSnapshot(snapshotUri: String, username: String?, password: String?): Single<ByteArray?>
}
