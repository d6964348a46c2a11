package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.imageloader.RefreshableImageLoader
import com.gardatix.phoenix.camerafavoritescompositelib.network.CameraService
import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSourceImpl
import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSource
import com.gardatix.phoenix.camerafavoritescompositelib.source.SelectedCameraRoomGroupSourceImpl
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCamera
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCameraForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryCamerasWithHiddenState
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryEveryRoomGroupWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIds
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameraIdsForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryFavoriteCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryOtherRoomGroupWithCameraFavorites
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryOtherRoomGroupWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRefreshableCameraSnapshot
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRoomGroupsWithCameras
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedCameraGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedRoomGroupsWithCamerasWithFavorites
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCamera
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCameraForActiveHome
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Koin resolves definitions on first request, so the named client and adapter factory below can be
 * declared after their users.
 */
val cameraFavoritesCompositeLibModule = module {
    // The qualifier string must match the one on the client definition exactly; a mismatch
    // compiles but fails at runtime when Koin first resolves this loader.
    single(named("REFRESHABLE_IMAGE_LOADER")) { RefreshableImageLoader(get(named("CAMERAS_OKHTTP_BASE_CLIENT"))) }
    single { QueryEveryRoomGroupWithCameras(get()) }
    single { QueryFavoriteCameraIds(get()) }
    single { QueryFavoriteCameraIdsForActiveHome(get()) }
    single { QueryFavoriteCameras(get()) }
    single { QueryOtherRoomGroupWithCameraFavorites(get()) }
    single { QueryOtherRoomGroupWithCameras(get()) }
    // The loader is registered only under its name, so an unqualified get() here would not find
    // it.
    single { QueryRefreshableCameraSnapshot(get(named("REFRESHABLE_IMAGE_LOADER"))) }
    single { QueryRoomGroupsWithCameras(get()) }
    single { QuerySelectedRoomGroupsWithCamerasWithFavorites(get()) }
    single { FavoriteCameraForActiveHome(get()) }
    single { UnfavoriteCameraForActiveHome(get()) }
    single { FavoriteCamera(get()) }
    single { UnfavoriteCamera(get()) }
    single { QueryCamerasWithHiddenState(get()) }
    single { QueryAllCameraRoomGroups(get()) }
    single { SelectCameraRoomGroup(get()) }
    single { QuerySelectedCameraGroup(get()) }
    // Declared as factory, so each injection builds a new CameraService, unlike the singles around
    // it. Its argument must use the call adapter factory's qualifier.
    factory { CameraService(get(named("CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY"))) }
    // Koin infers all five arguments from the constructor parameter types.
    single<FavoriteCamerasSource> { FavoriteCamerasSourceImpl(get(), get(), get(), get(), get()) }
    single<SelectedCameraRoomGroupSource> { SelectedCameraRoomGroupSourceImpl(get()) }
    // Only the image loader uses this client, and it keeps the builder defaults.
    single(named("CAMERAS_OKHTTP_BASE_CLIENT")) { OkHttpClient.Builder().build() }
    single(named("CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY")) { RxJava2CallAdapterFactory.create() }
}
