/*
 * Declares the command contract for setting the current interrupt zone from a String.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface SetCurrentInterruptZone : CommandUseCaseWithParam<String>
