/*
 * Declares a query use case whose items are Unit, so each emission is a bare signal.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase

import kotlin.Unit

interface QueryActiveHomeChanged : QueryUseCase<Unit>
