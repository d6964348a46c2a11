/*
 * Declares the query use case that supplies ReachabilityState values to QueryIsConnectionLocal.
 */
package com.gardatix.phoenix.networklibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.networklibskeleton.model.ReachabilityState

interface QueryReachabilityState : QueryUseCase<ReachabilityState>
