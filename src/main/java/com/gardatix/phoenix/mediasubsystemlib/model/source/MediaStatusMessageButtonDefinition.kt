/*
 * Describes one status-message button (id, label, type) and moves it through an Android Parcel, so
 * the Parcel constructor must read fields in the order writeToParcel writes them.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.source

import android.os.Parcel
import android.os.Parcelable

data class MediaStatusMessageButtonDefinition(val id: Int,
                                                     val label: String,
                                                     val type: MediaStatusMessageButtonType) : Parcelable {
    /**
     * Reads id, label, then type ordinal; a null label becomes an empty string, and an ordinal out
     * of range throws.
     */
    constructor(source: Parcel) : this(source.readInt(),
            source.readString() ?: "", MediaStatusMessageButtonType.values()[source.readInt()])

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(label)
        // Stores the ordinal, so reordering the enum changes decoding; for example, 2 reads back
        // as DEFAULT_ACTION.
        dest.writeInt(type.ordinal)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaStatusMessageButtonDefinition> =
                object : Parcelable.Creator<MediaStatusMessageButtonDefinition> {
                    override fun createFromParcel(source: Parcel): MediaStatusMessageButtonDefinition =
                            MediaStatusMessageButtonDefinition(source)

                    override fun newArray(size: Int): Array<MediaStatusMessageButtonDefinition?> = arrayOfNulls(size)
                }
    }
}
