/*
 * Pairs an optional modal title with a function that returns a Flowable of action lists.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import io.reactivex.Flowable
import java.io.Serializable

data class ClimateModalCategory(
    val modalTitle: String? = null,
    val query: () -> Flowable<List<ClimateModalAction>>
) : Serializable
