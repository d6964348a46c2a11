/*
 * Streams the active audio source of a media group by giving QueryActiveSource inputs built from
 * one group id: a group-scoped MediaId, the AUDIO type, the group's active source ids and the
 * group's audio source list. queryMediaGroup is called here and again inside
 * QueryGroupAudioSources for the same id, so this query reads the group stream twice.
 */
package com.gardatix.phoenix.mediacompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediagrouplib.usecase.QueryMediaGroup
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.Flowable

class QueryGroupAudioActiveSource(
        private val queryMediaGroup: QueryMediaGroup,
        private val queryGroupAudioSources: QueryGroupAudioSources,
        private val queryActiveSource: QueryActiveSource
) : QueryUseCaseWithParam<QueryGroupAudioActiveSource.Params, AdaptedMediaSource> {

    /**
     * Params is a plain class, not a data class, so two instances with equal fields are not equal;
     * isOptimistic defaults to false.
     */
    class Params(val mediaGroupId: Int, val isOptimistic: Boolean = false)

    /**
     * The group id is passed as a groupId. Active source ids pass only when they change, so
     * group updates that leave them alone are not re-evaluated.
     */
    override fun invoke(param: Params): Flowable<AdaptedMediaSource> =
            queryActiveSource(
                    QueryActiveSource.Params(
                            MediaId(groupId = param.mediaGroupId),
                            MediaType.AUDIO,
                            queryMediaGroup(param.mediaGroupId)
                                    .map { it.activeSourceIds }
                                    .distinctUntilChanged(),
                            queryGroupAudioSources(param.mediaGroupId),
                            param.isOptimistic))
}
