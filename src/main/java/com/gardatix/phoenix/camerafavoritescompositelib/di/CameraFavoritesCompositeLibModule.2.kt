package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.imageloader.RefreshableImageLoader
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCamera
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.FavoriteCameraForActiveHome
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryAllCameraRoomGroups
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryCamerasWithHiddenState
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QuerySelectedRoomGroupsWithCamerasWithFavorites
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.SelectCameraRoomGroup
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCamera
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.UnfavoriteCameraForActiveHome
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Public so callers can request the loader with named(REFRESHABLE_IMAGE_LOADER); the qualifier
 * string must match exactly.
 */
const val REFRESHABLE_IMAGE_LOADER = "REFRESHABLE_IMAGE_LOADER"

private const val CAMERAS_RETROFIT_BASE_URL = "https://localhost"

private const val CAMERAS_OKHTTP_TIMEOUT_SECONDS = 10L

private const val CAMERAS_OKHTTP_BASE_CLIENT = "CAMERAS_OKHTTP_BASE_CLIENT"
private const val CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY =
        "CAMERAS_OKHTTP_RXJAVA2_CALL_ADAPTER_FACTORY"

private const val AUTH_SCHEME_DIGEST = "digest"
private const val AUTH_SCHEME_BASIC = "basic"

/**
 * Every entry is a factory, so each lookup builds a fresh instance, and nothing here is shared
 * between callers.
 */
val cameraFavoritesCompositeLibModule: Module = module {

    factory<QuerySelectedRoomGroupsWithCamerasWithFavorites> { QuerySelectedRoomGroupsWithCamerasWithFavoritesDefinition(this, it) }
    factory<QueryCamerasWithHiddenState> { QueryCamerasWithHiddenStateDefinition(this, it) }
    factory<QueryAllCameraRoomGroups> { QueryAllCameraRoomGroupsDefinition(this, it) }

    factory<SelectCameraRoomGroup> { SelectCameraRoomGroupDefinition(this, it) }

    factory<FavoriteCameraForActiveHome> { FavoriteCameraForActiveHomeDefinition(this, it) }
    factory<UnfavoriteCameraForActiveHome> { UnfavoriteCameraForActiveHomeDefinition(this, it) }
    factory<FavoriteCamera> { FavoriteCameraDefinition(this, it) }
    factory<UnfavoriteCamera> { UnfavoriteCameraDefinition(this, it) }

    // Registered only under this qualifier, so an unqualified request for RefreshableImageLoader
    // will not resolve to this definition.
    factory<RefreshableImageLoader>(qualifier = named(REFRESHABLE_IMAGE_LOADER)) { RefreshableImageLoaderDefinition(this, it) }
}
