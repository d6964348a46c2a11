/*
 * Door commands, each with a fixed integer code from OPEN 1 to TOGGLE 3.
 */
package com.gardatix.phoenix.doorslib.model

enum class DoorCommandType constructor(val value: Int) {
    OPEN(1),
    CLOSE(2),
    TOGGLE(3)
}
