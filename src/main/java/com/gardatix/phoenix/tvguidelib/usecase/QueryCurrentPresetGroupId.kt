package com.gardatix.phoenix.tvguidelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.tvguidelib.source.CurrentPresetGroupPropertySource

/**
 * Asks the [CurrentPresetGroupPropertySource] which group is currently being interested by the client.
 *
 * @param currentPresetGroupPropertySource The [CurrentPresetGroupPropertySource] that maintains which preset group is being viewed
 *
 * @return The id of the preset group that should be showing on the client UI
 */
class QueryCurrentPresetGroupId(
    private val currentPresetGroupPropertySource: CurrentPresetGroupPropertySource
) : QueryUseCase<Int> {
    /**
     * Returns the raw group id stream. It is not checked against the group list, unlike
     * QueryCurrentPresetGroup, which falls back to the first header.
     */
    override operator fun invoke() = currentPresetGroupPropertySource.getGroupId()
}
