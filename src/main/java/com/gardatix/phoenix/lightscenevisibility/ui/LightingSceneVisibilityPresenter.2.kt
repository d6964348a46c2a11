package com.gardatix.phoenix.lightscenevisibility.ui

const val THIS_ROOM_GROUP_ID = "this_room_group_id"
const val THIS_ROOM_COUNT = 1
