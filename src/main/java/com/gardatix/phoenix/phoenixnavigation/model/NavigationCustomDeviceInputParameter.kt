/*
 * Models a custom-device input parameter as either a property key or a literal string, each
 * Parcelable. Neither case writes a tag saying which case it is, so a reader must already know
 * which CREATOR to call. Key hands both writing and reading to PropertyKey, so the two sides stay
 * in step.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

sealed class NavigationCustomDeviceInputParameter : Parcelable {
    data class Key(val key: NavigationCustomDeviceKey.PropertyKey) : NavigationCustomDeviceInputParameter() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            key.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Key> {
            override fun createFromParcel(parcel: Parcel): Key {
                // Reads the key and id strings back in the order that PropertyKey.writeToParcel
                // wrote them.
                return Key(NavigationCustomDeviceKey.PropertyKey.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Key?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class StringValue(val value: String) : NavigationCustomDeviceInputParameter() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<StringValue> {
            override fun createFromParcel(parcel: Parcel): StringValue {
                // The non-null assertion holds for parcels written by writeToParcel, because value
                // is a non-null String.
                return StringValue((parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<StringValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
