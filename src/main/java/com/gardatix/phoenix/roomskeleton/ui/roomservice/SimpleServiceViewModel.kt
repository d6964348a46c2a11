package com.gardatix.phoenix.roomskeleton.ui.roomservice

import com.gardatix.phoenix.roomskeleton.model.RoomService
import com.gardatix.phoenix.roomskeleton.model.RoomTileStatus
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneType

/**
 * View model for a simple room service tile. Scene type is nullable because
 * this view model is also used by non-scene services.
 */
data class SimpleServiceViewModel(
        override val roomService: RoomService,
        override val name: String,
        override val status: String?,
        override val statusStyleRes: Int,
        override val warningIconResId: Int? = null,
        val areDotsVisible: Boolean,
        val iconResId: Int,
        val isRecalling: Boolean = false,
        val tileSceneType: TileSceneType = TileSceneType.NO_FEEDBACK,
        val recallingTimeout: Int = 10,
        val sceneType: SceneType? = null,
        val currentSceneCapability: SceneCapability? = null,
        val tileStatus: RoomTileStatus = RoomTileStatus.ONLINE,
        val coverArtUrl: String? = null,
        val coverArtCacheKey: String? = null,
        val remoteImageId: Int = 0,
        val isConnectionLocal: Boolean = true,
        val iconText: String? = null,
        val endpointCount: Int = 0) : RoomServiceViewModel(
        roomService)
