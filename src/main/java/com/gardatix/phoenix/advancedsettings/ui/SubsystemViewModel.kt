/*
 * An open base for subsystem rows, passing subsystemName rather than a number to
 * DiffUtilViewModel's constructor.
 */
package com.gardatix.phoenix.advancedsettings.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType

open class SubsystemViewModel(open val subsystemName: String, open val subsytemType: SubsystemType): DiffUtilViewModel(subsystemName)
