/*
 * Holds file-private string keys for door type and room id.
 */
package com.gardatix.phoenix.doors.ui

private const val KEY_DOOR_TYPE = "key_door_type"
private const val KEY_ROOM_ID = "key_room_id"
