/*
 * Command use case contract that takes a list of integer ids.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface DisableInterrupts : CommandUseCaseWithParam<List<Int>>
