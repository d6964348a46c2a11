/*
 * Streams the full list of homes from HomeSource and converts each element with toHome.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.mapper.toHome
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

import io.reactivex.Flowable

class QueryHomes(private val homeSource: HomeSource): QueryUseCase<List<Home>> {
    /**
     * The outer map transforms each emitted list and the inner one each entry; an empty list maps
     * to an empty list.
     */
    override fun invoke(): Flowable<List<Home>> = homeSource.homes().map { it.map(::toHome) }
}
