/*
 * Wraps MediaId's three optional ids (room, group and endpoint) in a Parcelable subclass.
 * writeToParcel and the Parcel constructor must keep the same room, group, endpoint order.
 * writeValue and readValue are used so that a null id round-trips as null instead of a number.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

import com.gardatix.phoenix.mediacompositelib.model.MediaId

class NavigationMediaId (
    roomId: Int? = null,
    groupId: Int? = null,
    endpointId: Int? = null
) : MediaId(roomId, groupId, endpointId), Parcelable {

    /**
     * Copies the ids of any MediaId, which turns a plain MediaId into a parcelable one.
     */
    constructor(mediaId: MediaId): this(mediaId.roomId, mediaId.groupId, mediaId.endpointId)

    /**
     * readValue returns null where a null was written, so each value is cast to Int? and not Int.
     */
    constructor(source: Parcel) : this(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int)  {
        dest.writeValue(roomId)
        dest.writeValue(groupId)
        dest.writeValue(endpointId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationMediaId> = object : Parcelable.Creator<NavigationMediaId> {
            override fun createFromParcel(source: Parcel): NavigationMediaId = NavigationMediaId(source)
            override fun newArray(size: Int): Array<NavigationMediaId?> = arrayOfNulls(size)
        }
    }
}
