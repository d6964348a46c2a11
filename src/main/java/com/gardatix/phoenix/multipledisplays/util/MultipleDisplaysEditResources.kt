/*
 * Gives callers item elevation values and space-joined text without exposing Resources.
 */
package com.gardatix.phoenix.multipledisplays.util

interface MultipleDisplaysEditResources {
    fun selectedItemElevation(): Float
    fun resetSelectedItemElevation(): Float
    fun joinWithSpace(vararg args: String): String
}
