/*
 * Kinds of covering a Shade can be, held in its shadeType field.
 */
package com.gardatix.phoenix.shadeslib.model

enum class ShadeType {
    SHADE,
    DRAPE,
    SHEER,
    SKYLIGHT
}
