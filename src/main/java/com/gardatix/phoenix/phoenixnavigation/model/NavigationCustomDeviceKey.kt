/*
 * Defines three kinds of custom-device key: a property with a key and an id, a local variable
 * name, and an empty None. Each kind flattens itself into a Parcel. No kind writes a tag naming
 * itself, so the reader must pick the matching CREATOR. NavigationCustomDeviceInputParameter.Key
 * reuses PropertyKey's writer and CREATOR, so PropertyKey's field order matters there as well.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

sealed class NavigationCustomDeviceKey : Parcelable {
    data class PropertyKey(val key: String, val id: String) : NavigationCustomDeviceKey() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Key is written before id, and createFromParcel reads them in that order; changing
            // either side alone would swap the two fields.
            parcel.writeString(key)
            parcel.writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<PropertyKey> {
            override fun createFromParcel(parcel: Parcel): PropertyKey {
                return PropertyKey((parcel.readString()!!), (parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<PropertyKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LocalVariableKey(val key: String) : NavigationCustomDeviceKey() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
        }

        companion object CREATOR : Parcelable.Creator<LocalVariableKey> {
            override fun createFromParcel(parcel: Parcel): LocalVariableKey {
                return LocalVariableKey((parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<LocalVariableKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    object None: NavigationCustomDeviceKey() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a non-zero marker so that None's CREATOR returns None here and returns null
            // when it reads a zero.
            parcel.writeInt(1)
        }

        /**
         * JvmField makes CREATOR a static field of None, which is where Android's Parcelable
         * lookup looks for it.
         */
        @JvmField
        val CREATOR = object: Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None? =
                if (parcel.readInt() != 0) {
                    None
                } else {
                    null
                }

            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }
}
