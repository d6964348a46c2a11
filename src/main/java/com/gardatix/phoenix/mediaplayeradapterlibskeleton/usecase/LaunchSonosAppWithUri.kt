/*
 * A command use case whose parameter is the launch URI string.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam

interface LaunchSonosAppWithUri: CommandUseCaseWithParam<String>
