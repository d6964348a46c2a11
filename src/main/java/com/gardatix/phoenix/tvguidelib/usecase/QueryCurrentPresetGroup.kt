package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.tvguidelib.model.MediaPresetGroupHeader
import com.gardatix.phoenix.tvguidelib.source.CurrentPresetGroupPropertySource
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

/**
 * Asks the [CurrentPresetGroupPropertySource] for the currently selected preset group and finds its matching header from
 * the group list provided by [QueryPresetGroupList]. Specifying a preset group outside of this list is illegal and
 * will result in the first preset group being set - regardless of what group the user is interested in viewing.
 *
 * @param currentPresetGroupPropertySource The [CurrentPresetGroupPropertySource] that maintains which preset group the user is interested in viewing
 * @param queryPresetGroupList The [QueryPresetGroupList] that maintains the full list of available preset groups
 */
class QueryCurrentPresetGroup(
    currentPresetGroupPropertySource: CurrentPresetGroupPropertySource,
    queryPresetGroupList: QueryPresetGroupList
) : QueryUseCase<MediaPresetGroupHeader> {

    /**
     * combineLatest emits only after both the group id and the group list have emitted. After
     * that, it re-resolves the header whenever either one changes.
     */
    private val currentGroup = Flowable.combineLatest(currentPresetGroupPropertySource.getGroupId(),
        queryPresetGroupList(), BiFunction<Int, List<MediaPresetGroupHeader>, MediaPresetGroupHeader> { currentId, headerList ->
            chooseCurrentActiveGroup(currentId, headerList)
        })
        .shareReplayLatest()

    override operator fun invoke(): Flowable<MediaPresetGroupHeader> = currentGroup

    /**
     * An unknown id falls back to the first header. An empty list makes first() throw
     * NoSuchElementException, which ends the stream with an error.
     */
    private fun chooseCurrentActiveGroup(currentId: Int, headerList: List<MediaPresetGroupHeader>) = headerList.firstOrNull { currentId == it.id }
        ?: headerList.first()
}
