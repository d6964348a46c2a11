/*
 * Error flags listed in a DoorState; NONE has no predicate there.
 */
package com.gardatix.phoenix.doorslib.model

enum class DoorErrorType {
    NONE,
    JAMMED,
    LOW_BATTERY,
    OBJECT_IN_PATH,
    MANUALLY_STOPPED
}
