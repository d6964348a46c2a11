/*
 * Declares a parameterless query use case that emits Int values.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

interface QueryDeletedHome : QueryUseCase<Int>
