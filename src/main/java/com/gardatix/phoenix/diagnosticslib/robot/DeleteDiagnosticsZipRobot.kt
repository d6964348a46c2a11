/*
 * On boot-up, removes the diagnostics zip at logsZipPath if it exists; the result of delete() is
 * ignored, so a failed delete goes unreported.
 */
package com.gardatix.phoenix.diagnosticslib.robot

import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.diagnosticslib.logsZipPath
import java.io.File

class DeleteDiagnosticsZipRobot : BaseRobot() {

    override fun onBootUp() {
        File(logsZipPath).apply {
            if (exists())
                delete()
        }
    }
}
