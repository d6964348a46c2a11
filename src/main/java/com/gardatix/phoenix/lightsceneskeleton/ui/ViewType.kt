/*
 * Kinds of list row: a header row and a light-load row.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

enum class ViewType {
    HEADER, LIGHT_LOAD
}
