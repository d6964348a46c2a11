/*
 * Returns a copy of a ListChanged event with only its item index passed through
 * negativelyOffsetIndexForV1, keeping the other properties as they are.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.mapper.negativelyOffsetIndexForV1
import com.gardatix.phoenix.mediaplayerlib.menusource.model.ListChanged

import io.reactivex.functions.Function

internal object ListChangedOffsetItem : Function<ListChanged, ListChanged> {
    override fun apply(listChangedEvent: ListChanged) = listChangedEvent.run {
        copy(item = item.negativelyOffsetIndexForV1())
    }
}
