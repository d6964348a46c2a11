/*
 * Registers the camera favorites library with Koin so other modules can inject its use cases, data
 * sources and networking objects. Each definition gets the Koin scope and the caller's parameters
 * and hands them to a separate definition or factory, so no construction logic lives here. Lookups
 * resolve lazily, so the order of declarations has no effect on what can be injected. String
 * constants become qualifiers that keep the image loader, the HTTP client and the adapter factory
 * apart from unnamed bindings of the same types.
 */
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
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.CallAdapter

/**
 * Public so code outside this file can build the same named qualifier. A request for
 * RefreshableImageLoader without it does not match the binding below.
 */
const val REFRESHABLE_IMAGE_LOADER = "REFRESHABLE_IMAGE_LOADER"

private const val CAMERAS_RETROFIT_BASE_URL = "https://localhost"

private const val CAMERAS_OKHTTP_TIMEOUT_SECONDS = 10L

/**
 * Kept private, so only definitions in this file can build the qualifier for this client or for
 * the adapter factory below.
 */
private const val CAMERAS_OKHTTP_BASE_CLIENT = "CAMERAS_OKHTTP_BASE_CLIENT"
private const val CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY =
        "CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY"

private const val AUTH_SCHEME_DIGEST = "digest"
private const val AUTH_SCHEME_BASIC = "basic"

/**
 * Koin resolves definitions on first request, so the named client and adapter factory below can be
 * declared after their users. The use cases that carry no state are factories, so each lookup
 * builds a fresh instance; the sources that hold state are singles.
 */
val cameraFavoritesCompositeLibModule: Module = module {

    // Each lambda passes the scope (this) and the injection parameters (it) through unchanged, so
    // values supplied at the injection site reach the definition.
    factory<QuerySelectedRoomGroupsWithCamerasWithFavorites> { QuerySelectedRoomGroupsWithCamerasWithFavoritesDefinition(this, it) }
    factory<QueryCamerasWithHiddenState> { QueryCamerasWithHiddenStateDefinition(this, it) }
    factory<QueryAllCameraRoomGroups> { QueryAllCameraRoomGroupsDefinition(this, it) }

    factory<SelectCameraRoomGroup> { SelectCameraRoomGroupDefinition(this, it) }

    factory<FavoriteCameraForActiveHome> { FavoriteCameraForActiveHomeDefinition(this, it) }
    factory<UnfavoriteCameraForActiveHome> { UnfavoriteCameraForActiveHomeDefinition(this, it) }
    factory<FavoriteCamera> { FavoriteCameraDefinition(this, it) }
    factory<UnfavoriteCamera> { UnfavoriteCameraDefinition(this, it) }

    // Bound under a qualifier, so a plain request for RefreshableImageLoader will not resolve to
    // this. As a factory, it builds a new loader on each lookup.
    factory<RefreshableImageLoader>(qualifier = named(REFRESHABLE_IMAGE_LOADER)) { RefreshableImageLoaderDefinition(this, it) }

    // The definition object is passed directly instead of being wrapped in a lambda. Koin runs it
    // once and reuses the result.
    single(definition = QueryEveryRoomGroupWithCamerasDefinition)
    single(definition = QueryFavoriteCameraIdsDefinition)
    single(definition = QueryFavoriteCameraIdsForActiveHomeDefinition)
    single(definition = QueryFavoriteCamerasDefinition)
    // As singles, these are built on the first lookup. The parameters given then shape the one
    // instance that every later caller shares, and parameters passed in later lookups are ignored.
    single { QueryOtherRoomGroupWithCameraFavoritesFactory(this, it) }
    single { QueryOtherRoomGroupWithCamerasFactory(this, it) }
    single { QueryRefreshableCameraSnapshotFactory(this, it) }
    single { QueryRoomGroupsWithCamerasFactory(this, it) }
    single(definition = QuerySelectedCameraGroupDefinition)
    // Declared as factory, so each injection builds a new CameraService, unlike the singles around
    // it. It takes the camera's credentials as its parameter.
    factory(definition = CameraServiceDefinition)
    // Bound to the interface type, so consumers must request FavoriteCamerasSource, not the Impl
    // class, to receive this shared instance.
    single<FavoriteCamerasSource>(definition = FavoriteCamerasSourceImplDefinition)
    single<SelectedCameraRoomGroupSource>(definition = SelectedCameraRoomGroupSourceImplDefinition)
    single(named(CAMERAS_OKHTTP_BASE_CLIENT), definition = OkHttpClientDefinition)
    // The explicit type argument makes this resolvable as CallAdapter.Factory together with its
    // name.
    single<CallAdapter.Factory>(named(CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY), definition = RxJava2CallAdapterFactoryDefinition)
}
