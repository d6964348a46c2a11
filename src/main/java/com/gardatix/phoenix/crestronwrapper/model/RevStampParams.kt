/*
 * Gson-mapped holder for a room-list revision stamp that defaults to zero.
 */
package com.gardatix.phoenix.crestronwrapper.model

import com.google.gson.annotations.SerializedName

data class RevStampParams(
    @SerializedName("roomListRevstamp")
    val revStamp: Long = 0
)
