/*
 * Streams a player's menu level state and rebuilds the chain whenever its supported media API
 * version changes; each distinct level state is emitted, then re-emitted with the item count of
 * each level-cleared event.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.menusource.model.LevelState
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

private const val QUERY_DEBOUNCE = 250L

class QueryMenuLevel(
    private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository,
    private val querySupportedMediaApiVersionForPlayerAdapter: QuerySupportedMediaApiVersionForPlayerAdapter
) : QueryUseCaseWithParam<Int, LevelState> {

    override operator fun invoke(param: Int): Flowable<LevelState> {
        // Each switchMap drops the previous inner chain; e.g. level A followed by a cleared event
        // with itemCount 0 yields A, then A copied with itemCount 0.
        return querySupportedMediaApiVersionForPlayerAdapter.invoke(param)
            .switchMap { mediaVersion ->
                var query = mediaPlayerAdapterRepository.levelState(param).distinctUntilChanged()
                    .switchMap { levelState ->
                        mediaPlayerAdapterRepository.levelCleared(param)
                            .map { levelState.copy(itemCount = it.itemCount) }
                            .startWith(levelState)
                    }

                // Below SIX, a value is passed on only after 250 ms with no newer one.
                if (mediaVersion < RpcApiVersions.Media.SIX.value) {
                    query = query.debounce(QUERY_DEBOUNCE, TimeUnit.MILLISECONDS)
                }

                query.shareReplayLatest()
            }
    }
}
