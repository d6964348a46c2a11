/*
 * Distinguishes header rows from light-load rows in the list.
 */
package com.gardatix.phoenix.lightsceneaddlights.ui

internal enum class ViewType {
    HEADER,
    LIGHT_LOAD
}
