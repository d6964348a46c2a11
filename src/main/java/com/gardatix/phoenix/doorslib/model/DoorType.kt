/*
 * Kinds of door with integer codes; LOCK makes every Door capability check pass.
 */
package com.gardatix.phoenix.doorslib.model

enum class DoorType constructor(val value: Int) {
    NONE(0),
    LOCK(1),
    GARAGE_DOOR(2),
    GATE(3)
}
