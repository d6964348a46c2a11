/*
 * Exposes the repository's menu state stream for a player id as is, adding no sharing, filtering
 * or mapping.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayerlib.menusource.model.MenuState
import io.reactivex.Flowable

class QueryMenuState(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) : QueryUseCaseWithParam<Int, MenuState> {

    override operator fun invoke(param: Int): Flowable<MenuState> = mediaPlayerAdapterRepository.menuState(param)
}
