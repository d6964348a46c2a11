/*
 * Carries a user-facing status message across a Parcel. The message holds a label, an optional
 * timeout, buttons, an input type, initial text, a message type and a source id. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so a new field must
 * be added at the same position in both.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

import com.gardatix.phoenix.mediaplayerlib.model.MediaUserMessageType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageButtonDefinition
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaStatusMessageInputType

import java.util.ArrayList

class NavigationStatusMessage(
        val label: String?,
        val timeoutSec: Int?,
        val buttons: List<MediaStatusMessageButtonDefinition>,
        val inputType: MediaStatusMessageInputType,
        val initialTextInput: String?,
        val userMessageType: MediaUserMessageType,
        val sourceId: Int
) : Parcelable {
    //region Constructor
    constructor(source: Parcel) : this(
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                ArrayList<MediaStatusMessageButtonDefinition>().apply {
                    // readList fills the new list in place, loading elements with the button
                    // class's loader; the cast lets the typed list take the untyped elements.
                    source.readList(this as MutableList<Any?>, MediaStatusMessageButtonDefinition::class.java.classLoader)
                },
                MediaStatusMessageInputType.values()[source.readInt()],
                source.readString(),
                MediaUserMessageType.values()[source.readInt()],
                source.readInt()
    )
    //endregion

    //region Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            // writeValue keeps a null timeout apart from a number, which matches the Int? cast in
            // the constructor.
            writeValue(timeoutSec)
            writeList(buttons)
            // Both enums are stored by ordinal and read back by indexing values(). Reordering
            // their constants changes how earlier parcels decode, and an out-of-range ordinal
            // throws.
            writeInt(inputType.ordinal)
            writeString(initialTextInput)
            writeInt(userMessageType.ordinal)
            writeInt(sourceId)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationStatusMessage> = object : Parcelable.Creator<NavigationStatusMessage> {
            override fun createFromParcel(source: Parcel): NavigationStatusMessage = NavigationStatusMessage(source)
            override fun newArray(size: Int): Array<NavigationStatusMessage?> = arrayOfNulls(size)
        }
    }
    //endregion
}
