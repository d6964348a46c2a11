/*
 * Three tile scene kinds; SimpleServiceViewModel's tileSceneType defaults to NO_FEEDBACK.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

enum class TileSceneType {
    RECALLING,
    NON_RECALLING,
    NO_FEEDBACK
}
