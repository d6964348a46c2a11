/*
 * Looks up one home by its Int key in HomeSource and converts each emitted record to a Home.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.mapper.toHome
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

import io.reactivex.Flowable

class QueryHome(private val homeSource: HomeSource): QueryUseCaseWithParam<Int, Home> {
    /**
     * map runs toHome on every emission, so any later item from the source also arrives as a new
     * Home.
     */
    override fun invoke(param: Int): Flowable<Home> = homeSource.home(param).map(::toHome)
}
