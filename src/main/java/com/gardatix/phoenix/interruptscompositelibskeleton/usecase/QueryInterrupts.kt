/*
 * Interface for a query use case streaming lists of InterruptWithStatus entries.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.interruptslib.model.InterruptWithStatus

interface QueryInterrupts : QueryUseCase<List<InterruptWithStatus>>
