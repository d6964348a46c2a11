/*
 * Names the media source whose commands are shown and whether they fit in a single row.
 */
package com.gardatix.phoenix.mediasourcecommands.ui

data class CommandsInfo(val sourceId: Int, val isSingleRow: Boolean)
