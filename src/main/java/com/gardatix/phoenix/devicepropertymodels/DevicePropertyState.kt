/*
 * Holds one reported property state: its value as text, enabled and value-available flags, an id,
 * an optional object class and the ids of its members.
 */
package com.gardatix.phoenix.devicepropertymodels

data class DevicePropertyState(val key: String,
                               val value: String,
                               val isEnabled: Boolean,
                               val isValueAvailable: Boolean,
                               val id: String,
                               val objectClass: String?,
                               val memberIds: List<String>) {

    /**
     * Shorthand that sets both flags to true and the object class to null; memberIds defaults to
     * an empty list.
     */
    constructor(key: String,
                value: String,
                id: String,
                memberIds: List<String> = emptyList()) :
        this(key, value, true, true, id, null, memberIds)

    companion object {
        // Shared placeholder with empty strings, both flags false, a null class and no members.
        val EMPTY = DevicePropertyState("",
                                        "",
                                        false,
                                        false,
                                        "",
                                        null,
                                        emptyList())
    }

}
