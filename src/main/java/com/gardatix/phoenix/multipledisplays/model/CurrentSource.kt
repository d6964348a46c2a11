/*
 * Represents either one active source id or no active source.
 */
package com.gardatix.phoenix.multipledisplays.model

sealed class CurrentSource {
    data class ActiveSource(val sourceId: Int) : CurrentSource()
    object NoActiveSource : CurrentSource()
}
