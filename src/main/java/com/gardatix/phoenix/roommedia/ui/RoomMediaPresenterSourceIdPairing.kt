/*
 * Tags each user message query result with the source id fixed at construction. The result is a
 * pair whose first element is that id and whose second is the result, the same shape
 * RoomMediaPresenterStatusMessageAction reads.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryMediaUserMessage

import io.reactivex.functions.Function

import kotlin.Pair

internal class RoomMediaPresenterSourceIdPairing(val sourceId: Int) : Function<QueryMediaUserMessage.Result, Pair<Int, QueryMediaUserMessage.Result>> {

    override fun apply(t: QueryMediaUserMessage.Result): Pair<Int, QueryMediaUserMessage.Result> {
        return sourceId to t
    }

}
