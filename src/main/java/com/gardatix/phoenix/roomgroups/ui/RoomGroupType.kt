/*
 * Names two room-group kinds; the fragment passes the ordinal, so order matters.
 */
package com.gardatix.phoenix.roomgroups.ui

enum class RoomGroupType {
    ROOM_LIST,
    CAMERA
}
