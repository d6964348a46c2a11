/*
 * Converts the RPC security models into the library's own models, and converts two keypad enums
 * back the other way. The top-level calls are toSecuritySystemList and toSecuritySystemStateList.
 * Each one passes through list helpers to per-element builders, and those builders call `when`
 * mappers that translate enums constant by constant. A null RPC list becomes an empty list, a null
 * keypad stays null, and a null keypad state becomes SecuritySystemKeypadState.EMPTY. Some unset
 * RPC constants fall back to a default value. Others throw UnknownEnumException, and nothing here
 * catches it, so one bad element aborts the whole surrounding conversion. The functions share no
 * state, so call order does not matter.
 */
package com.gardatix.phoenix.securitylib.mapper

import androidx.core.text.HtmlCompat
import com.gardatix.phoenix.crestronwrapper.exception.UnknownEnumException
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystem
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemAlarmSeverity
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemAlarmType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemArea
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemAreaState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemButtonIcon
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemCapability
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemDeviceStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemElementAlarmState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemElementArmingState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemElementArmingStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemErrorType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStateList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemStatePriority
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command.RpcSecuritySystemAreaCommand
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command.RpcSecuritySystemCommandPriority
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcKeypadNumericButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypad
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadFunctionButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadFunctionType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadIndicator
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadIndicatorState
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadIndicatorStateType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadNumericButton
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypadState
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemAlarmSeverity
import com.gardatix.phoenix.securitylib.model.SecuritySystemAlarmType
import com.gardatix.phoenix.securitylib.model.SecuritySystemArea
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaCommand
import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaState
import com.gardatix.phoenix.securitylib.model.SecuritySystemButtonIcon
import com.gardatix.phoenix.securitylib.model.SecuritySystemCapability
import com.gardatix.phoenix.securitylib.model.SecuritySystemCommandPriority
import com.gardatix.phoenix.securitylib.model.SecuritySystemDeviceStateType
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementAlarmState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementArmingState
import com.gardatix.phoenix.securitylib.model.SecuritySystemElementArmingStateType
import com.gardatix.phoenix.securitylib.model.SecuritySystemErrorType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypad
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicator
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorState
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorStateType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButton
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadState
import com.gardatix.phoenix.securitylib.model.SecuritySystemList
import com.gardatix.phoenix.securitylib.model.SecuritySystemState
import com.gardatix.phoenix.securitylib.model.SecuritySystemStateList
import com.gardatix.phoenix.securitylib.model.SecuritySystemStatePriority

/**
 * Converts each RPC system in order with toSecuritySystem, so the output keeps the input's size
 * and order. If any element throws, for example on a NONE capability, the whole list conversion
 * fails.
 */
fun List<RpcSecuritySystem>.toSecuritySystems(): List<SecuritySystem> =
     map {
        // Each element goes through the same builder, so the rules on nulls and exceptions there
        // apply per system.
        it.toSecuritySystem()
    }

/**
 * The keypad stays null when the RPC keypad is null, because of the safe call. Areas,
 * capabilities, supported states and supported alarms turn null into an empty list before mapping,
 * so none of those lists on the result is null. id and name are copied unchanged.
 */
fun RpcSecuritySystem.toSecuritySystem() =
    SecuritySystem(
        id = id,
        name = name,
        keypad = keypad?.toSecuritySystemKeypad(),
        areas = areas.orEmpty().toSecuritySystemAreas(),
        capabilities = capabilities.orEmpty().toSecuritySystemCapabilities(),
        supportedStates = supportedStates.orEmpty().toSecuritySystemElementArmingStates(),
        supportedAlarms = supportedAlarms.orEmpty().toSecuritySystemAlarmTypes()
    )

/**
 * revstamp passes through untouched next to the converted systems. A null securitySystems list
 * still yields a list with no systems that keeps its revstamp.
 */
fun RpcSecuritySystemList.toSecuritySystemList() =
    SecuritySystemList(
        securitySystems = securitySystems.orEmpty().toSecuritySystems(),
        revstamp = revstamp
    )

/**
 * Converts system states element by element in order, for use by toSecuritySystemStateList.
 */
fun List<RpcSecuritySystemState>.toSecuritySystemStates() =
    map {
        it.toSecuritySystemState()
    }

/**
 * The field names differ on the two sides: securitySystemStates feeds securitySystemsStates, and
 * securitySystemStateRevstamp feeds revstamp. Renaming a field on either side means updating this
 * pairing.
 */
fun RpcSecuritySystemStateList.toSecuritySystemStateList() =
    SecuritySystemStateList(
        securitySystemsStates = securitySystemStates.orEmpty().toSecuritySystemStates(),
        revstamp = securitySystemStateRevstamp
    )

/**
 * A missing keypad state becomes SecuritySystemKeypadState.EMPTY rather than null. Each missing
 * list (area states, alarms, arming states, errors) becomes empty, and the `?: listOf()` and
 * orEmpty forms give the same result. deviceState is mapped without a null check, so its RPC type
 * is non-null.
 */
fun RpcSecuritySystemState.toSecuritySystemState() =
    SecuritySystemState(
        securitySystemId = securitySystemId,
        keypadState = keypadState.toKeypadState(),
        deviceStateType = deviceState.toDeviceState(),
        securityAreaStates = this.securitySystemAreaStates?.map { it.toSecuritySystemAreaState() } ?: listOf(),
        securitySystemAlarms = this.securitySystemAlarms?.map { it.toSecuritySystemElementAlarmState() } ?: listOf(),
        securitySystemArmingStates = securitySystemArmingStates?.map { it.toSecuritySystemElementArmingState() } ?: listOf(),
        securitySystemErrors = securitySystemErrors.orEmpty().toSecuritySystemErrors()
    )

/**
 * Converts error codes element by element, keeping order and duplicates. For example,
 * [GENERAL_ERROR, UNINITIALIZED] becomes [GENERAL_ERROR, GENERAL_ERROR].
 */
fun List<RpcSecuritySystemErrorType>.toSecuritySystemErrors() =
    map {
        it.toSecuritySystemError()
    }

/**
 * Because this `when` is an expression over an enum, it must cover every RPC constant. Adding a
 * constant to the RPC enum stops compilation until a branch is added here, and the same holds for
 * every enum mapper in this file.
 */
fun RpcSecuritySystemErrorType.toSecuritySystemError() =
    when (this) {
        RpcSecuritySystemErrorType.GENERAL_ERROR -> SecuritySystemErrorType.GENERAL_ERROR
        // An unset error is reported as GENERAL_ERROR, so callers cannot tell it apart from a real
        // general error.
        RpcSecuritySystemErrorType.UNINITIALIZED -> SecuritySystemErrorType.GENERAL_ERROR
    }


fun RpcSecuritySystemDeviceStateType.toDeviceState() =
    when (this) {
        RpcSecuritySystemDeviceStateType.ONLINE -> SecuritySystemDeviceStateType.ONLINE
        RpcSecuritySystemDeviceStateType.OFFLINE -> SecuritySystemDeviceStateType.OFFLINE
        // An unset device state counts as OFFLINE, so a system whose state was never filled in
        // shows as offline.
        RpcSecuritySystemDeviceStateType.UNINITIALIZED -> SecuritySystemDeviceStateType.OFFLINE
    }

/**
 * The receiver is nullable so the field can be passed straight in; null returns EMPTY before any
 * field is read. Otherwise statusText goes through toHtmlStatusText. For example, "A  B\nC"
 * becomes "A&nbsp;&nbsp;B<br>C" and comes out as A, two non-breaking spaces, B, a newline, C. A
 * null indicator list becomes empty.
 */
fun RpcSecuritySystemKeypadState?.toKeypadState() =
    this?.let {
        SecuritySystemKeypadState(
            statusText = it.statusText.toHtmlStatusText(),
            indicatorState = it.indicatorState.orEmpty().toIndicatorStates()
        )
    } ?: SecuritySystemKeypadState.EMPTY

/**
 * Converts indicator states one by one in order. Indicator ids are not checked for duplicates or
 * against the keypad's indicators.
 */
fun List<RpcSecuritySystemKeypadIndicatorState>.toIndicatorStates() =
    map {
        it.toIndicatorState()
    }

/**
 * indicatorId is copied as is, and only the state enum is translated.
 */
fun RpcSecuritySystemKeypadIndicatorState.toIndicatorState() =
    SecuritySystemKeypadIndicatorState(
        indicatorId = indicatorId,
        state = state.toIndicatorStateType()
    )

fun RpcSecuritySystemKeypadIndicatorStateType.toIndicatorStateType() =
    when (this) {
        RpcSecuritySystemKeypadIndicatorStateType.OFF -> SecuritySystemKeypadIndicatorStateType.OFF
        RpcSecuritySystemKeypadIndicatorStateType.ON -> SecuritySystemKeypadIndicatorStateType.ON
        RpcSecuritySystemKeypadIndicatorStateType.BLINKING -> SecuritySystemKeypadIndicatorStateType.BLINKING
        // An unset indicator state is shown as OFF, the same as a real OFF.
        RpcSecuritySystemKeypadIndicatorStateType.UNINITIALIZED -> SecuritySystemKeypadIndicatorStateType.OFF
    }

/**
 * Maps one capability per element. A single NONE anywhere throws, and since toSecuritySystem calls
 * this for every system, the whole system list fails.
 */
fun List<RpcSecuritySystemCapability>.toSecuritySystemCapabilities() =
    map {
        it.toSecuritySystemCapability()
    }

fun RpcSecuritySystemCapability.toSecuritySystemCapability() =
    when (this) {
        RpcSecuritySystemCapability.COMMAND_EXECUTION -> SecuritySystemCapability.COMMAND_EXECUTION
        RpcSecuritySystemCapability.KEYPAD_EMULATION -> SecuritySystemCapability.KEYPAD_EMULATION
        RpcSecuritySystemCapability.ZONE_STATUS -> SecuritySystemCapability.ZONE_STATUS
        // NONE has no library counterpart in this mapping, so it raises UnknownEnumException with
        // the RPC enum's name as its message.
        RpcSecuritySystemCapability.NONE -> throw UnknownEnumException("RpcSecuritySystemCapability")
    }

/**
 * Converts areas in order; called from toSecuritySystem with a list that is never null.
 */
fun List<RpcSecuritySystemArea>.toSecuritySystemAreas() =
    map {
        it.toSecuritySystemArea()
    }

/**
 * Commands, states and alarms follow the same null-to-empty rule as the system level. Supported
 * states and alarms reuse the system-level mappers, so area and system values translate
 * identically.
 */
fun RpcSecuritySystemArea.toSecuritySystemArea() =
    SecuritySystemArea(
        id = id,
        securitySystemId = securitySystemId,
        name = name,
        supportedCommands = supportedCommands.orEmpty().toSecuritySystemSupportedAreaCommands(),
        supportedAreaStates = supportedAreaStates.orEmpty().toSecuritySystemElementArmingStates(),
        supportedAreaAlarms = supportedAreaAlarms.orEmpty().toSecuritySystemAlarmTypes()
    )

/**
 * Converts commands in order. A command whose icon is UNKNOWN throws inside
 * toSecuritySystemButtonIcon and fails the whole area.
 */
fun List<RpcSecuritySystemAreaCommand>.toSecuritySystemSupportedAreaCommands() =
    map {
        it.toSecuritySystemSupportedAreaCommand()
    }

/**
 * holdTime is copied as is into holdTime, with no unit conversion here.
 */
fun RpcSecuritySystemAreaCommand.toSecuritySystemSupportedAreaCommand() =
    SecuritySystemAreaCommand(
        id = id,
        name = name,
        icon = icon.toSecuritySystemButtonIcon(),
        priority = priority.toSecuritySystemCommandPriority(),
        requiresPasscode = requiresPasscode,
        holdTime = holdTime
    )

/**
 * Maps two constants by name; this enum has no unset value, so the mapping cannot throw.
 */
fun RpcSecuritySystemCommandPriority.toSecuritySystemCommandPriority() =
    when (this) {
        RpcSecuritySystemCommandPriority.PRIMARY -> SecuritySystemCommandPriority.PRIMARY
        RpcSecuritySystemCommandPriority.SECONDARY -> SecuritySystemCommandPriority.SECONDARY
    }

/**
 * Shared by system-level supported states and area-level supported states.
 */
fun List<RpcSecuritySystemElementArmingState>.toSecuritySystemElementArmingStates() =
    map {
        it.toSecuritySystemElementArmingState()
    }

/**
 * Each entry pairs a state type with its priority, and the two are mapped independently.
 */
fun RpcSecuritySystemElementArmingState.toSecuritySystemElementArmingState() =
    SecuritySystemElementArmingState(
        armingState = armingState.toSecuritySystemElementArmingStateType(),
        priority = priority.toSecuritySystemStatePriority()
    )

/**
 * Unlike most unset values in this file, UNINITIALIZED is kept as its own library constant, so
 * consumers of arming states must handle it.
 */
fun RpcSecuritySystemElementArmingStateType.toSecuritySystemElementArmingStateType() =
    when (this) {
        RpcSecuritySystemElementArmingStateType.ARMED_STAY -> SecuritySystemElementArmingStateType.ARMED_STAY
        RpcSecuritySystemElementArmingStateType.ARMED_AWAY -> SecuritySystemElementArmingStateType.ARMED_AWAY
        RpcSecuritySystemElementArmingStateType.EXIT_DELAY_ACTIVE -> SecuritySystemElementArmingStateType.EXIT_DELAY_ACTIVE
        RpcSecuritySystemElementArmingStateType.DISARMED -> SecuritySystemElementArmingStateType.DISARMED
        RpcSecuritySystemElementArmingStateType.READY -> SecuritySystemElementArmingStateType.READY
        RpcSecuritySystemElementArmingStateType.NOT_READY -> SecuritySystemElementArmingStateType.NOT_READY
        RpcSecuritySystemElementArmingStateType.ENTRY_DELAY_ACTIVE -> SecuritySystemElementArmingStateType.ENTRY_DELAY_ACTIVE
        RpcSecuritySystemElementArmingStateType.ARMED_STAY_INSTANT -> SecuritySystemElementArmingStateType.ARMED_STAY_INSTANT
        RpcSecuritySystemElementArmingStateType.ARMED_AWAY_INSTANT -> SecuritySystemElementArmingStateType.ARMED_AWAY_INSTANT
        RpcSecuritySystemElementArmingStateType.ARMED_BYPASS -> SecuritySystemElementArmingStateType.ARMED_BYPASS
        RpcSecuritySystemElementArmingStateType.ARMED_BYPASS_INSTANT -> SecuritySystemElementArmingStateType.ARMED_BYPASS_INSTANT
        RpcSecuritySystemElementArmingStateType.UNINITIALIZED -> SecuritySystemElementArmingStateType.UNINITIALIZED
    }

/**
 * Severity and type are mapped separately. Both `when` mappers list every constant with no
 * throwing branch, so this conversion never throws.
 */
fun RpcSecuritySystemElementAlarmState.toSecuritySystemElementAlarmState() =
    SecuritySystemElementAlarmState(
        alarmSeverity = alarmSeverity.toSecuritySystemAlarmSeverity(),
        alarmType = alarmType.toSecuritySystemAlarmType()
    )

/**
 * UNINITIALIZED is kept as its own constant here too, matching the arming state type mapping.
 */
fun RpcSecuritySystemStatePriority.toSecuritySystemStatePriority() =
    when (this) {
        RpcSecuritySystemStatePriority.PRIMARY -> SecuritySystemStatePriority.PRIMARY
        RpcSecuritySystemStatePriority.SECONDARY -> SecuritySystemStatePriority.SECONDARY
        RpcSecuritySystemStatePriority.UNINITIALIZED -> SecuritySystemStatePriority.UNINITIALIZED
    }

fun RpcSecuritySystemAlarmSeverity.toSecuritySystemAlarmSeverity() =
    when (this) {
        RpcSecuritySystemAlarmSeverity.HIGH -> SecuritySystemAlarmSeverity.HIGH
        RpcSecuritySystemAlarmSeverity.MEDIUM -> SecuritySystemAlarmSeverity.MEDIUM
        RpcSecuritySystemAlarmSeverity.LOW -> SecuritySystemAlarmSeverity.LOW
    }

/**
 * Used for both system-level and area-level supported alarms.
 */
fun List<RpcSecuritySystemAlarmType>.toSecuritySystemAlarmTypes() =
    map {
        it.toSecuritySystemAlarmType()
    }

fun RpcSecuritySystemAlarmType.toSecuritySystemAlarmType() =
    when (this) {
        RpcSecuritySystemAlarmType.FIRE -> SecuritySystemAlarmType.FIRE
        RpcSecuritySystemAlarmType.BURGLARY -> SecuritySystemAlarmType.BURGLARY
        RpcSecuritySystemAlarmType.MEDICAL -> SecuritySystemAlarmType.MEDICAL
        RpcSecuritySystemAlarmType.TAMPER -> SecuritySystemAlarmType.TAMPER
        RpcSecuritySystemAlarmType.ALARM -> SecuritySystemAlarmType.ALARM
    }

/**
 * Each of the three keypad lists turns null into an empty list. This is reached only when the RPC
 * keypad exists, because toSecuritySystem uses a safe call.
 */
fun RpcSecuritySystemKeypad.toSecuritySystemKeypad() =
    SecuritySystemKeypad(
        numericButtons = numericButtons.orEmpty().toKeypadNumericButtons(),
        functionButtons = functionButtons.orEmpty().toKeypadFunctionButtons(),
        indicators = indicators.orEmpty().toKeypadIndicators()
    )


/**
 * Converts indicators in order, one library indicator per RPC indicator.
 */
fun List<RpcSecuritySystemKeypadIndicator>.toKeypadIndicators() =
    map {
        it.toKeypadIndicator()
    }


/**
 * id, label and color are copied without parsing or validation.
 */
fun RpcSecuritySystemKeypadIndicator.toKeypadIndicator() =
    SecuritySystemKeypadIndicator(
        id = id,
        label = label,
        color = color
    )

/**
 * Any function button with an UNINITIALIZED type or an UNKNOWN icon throws. That fails the keypad
 * and therefore the system that holds it.
 */
fun List<RpcSecuritySystemKeypadFunctionButton>.toKeypadFunctionButtons() =
    map {
        it.toKeypadFunctionButton()
    }

/**
 * functionId and label are copied unchanged. Type and icon go through their enum mappers, and
 * either one may throw.
 */
fun RpcSecuritySystemKeypadFunctionButton.toKeypadFunctionButton() =
    SecuritySystemKeypadFunctionButton(
        functionType = functionType.toKeypadFunctionButtonType(),
        functionId = functionId,
        icon = icon.toSecuritySystemButtonIcon(),
        label = label

    )

/**
 * Shared by area commands and keypad function buttons. UNINITIALIZED falls back to BLANK, but
 * UNKNOWN throws, so the two placeholder constants behave differently.
 */
fun RpcSecuritySystemButtonIcon.toSecuritySystemButtonIcon() =
    when (this) {
        RpcSecuritySystemButtonIcon.AMBULANCE -> SecuritySystemButtonIcon.AMBULANCE
        RpcSecuritySystemButtonIcon.FIRE -> SecuritySystemButtonIcon.FIRE
        RpcSecuritySystemButtonIcon.AWAY -> SecuritySystemButtonIcon.AWAY
        RpcSecuritySystemButtonIcon.BLANK -> SecuritySystemButtonIcon.BLANK
        RpcSecuritySystemButtonIcon.POLICE -> SecuritySystemButtonIcon.POLICE
        RpcSecuritySystemButtonIcon.UP -> SecuritySystemButtonIcon.UP
        RpcSecuritySystemButtonIcon.DOWN -> SecuritySystemButtonIcon.DOWN
        RpcSecuritySystemButtonIcon.LEFT -> SecuritySystemButtonIcon.LEFT
        RpcSecuritySystemButtonIcon.RIGHT -> SecuritySystemButtonIcon.RIGHT
        RpcSecuritySystemButtonIcon.STAY -> SecuritySystemButtonIcon.STAY
        RpcSecuritySystemButtonIcon.UNINITIALIZED -> SecuritySystemButtonIcon.BLANK
        RpcSecuritySystemButtonIcon.DISARM -> SecuritySystemButtonIcon.DISARM
        RpcSecuritySystemButtonIcon.UNKNOWN -> throw UnknownEnumException(
            "RpcSecuritySystemButtonIcon"
        )
    }

/**
 * Unlike the icon mapping, an unset function type throws instead of falling back. The six
 * remaining constants map by name and are mirrored by toRpcFunctionType.
 */
fun RpcSecuritySystemKeypadFunctionType.toKeypadFunctionButtonType() =
    when (this) {
        RpcSecuritySystemKeypadFunctionType.CUSTOM -> SecuritySystemKeypadFunctionType.CUSTOM
        RpcSecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> SecuritySystemKeypadFunctionType.NAVIGATE_DOWN
        RpcSecuritySystemKeypadFunctionType.NAVIGATE_LEFT -> SecuritySystemKeypadFunctionType.NAVIGATE_LEFT
        RpcSecuritySystemKeypadFunctionType.NAVIGATE_RIGHT -> SecuritySystemKeypadFunctionType.NAVIGATE_RIGHT
        RpcSecuritySystemKeypadFunctionType.NAVIGATE_UP -> SecuritySystemKeypadFunctionType.NAVIGATE_UP
        RpcSecuritySystemKeypadFunctionType.NAVIGATE_SELECT -> SecuritySystemKeypadFunctionType.NAVIGATE_SELECT
        RpcSecuritySystemKeypadFunctionType.UNINITIALIZED -> throw UnknownEnumException(
            "RpcSecuritySystemKeypadFunctionType"
        )
    }

/**
 * Converts numeric buttons in order. A NONE button anywhere throws and fails the whole keypad.
 */
fun List<RpcSecuritySystemKeypadNumericButton>.toKeypadNumericButtons(): List<SecuritySystemKeypadNumericButton> =
    map {
        it.toKeypadNumericButton()
    }

/**
 * Both labels are copied as is, and only the button identity is translated.
 */
fun RpcSecuritySystemKeypadNumericButton.toKeypadNumericButton() =
    SecuritySystemKeypadNumericButton(
        button = button.toKeypadNumericButtonType(),
        primaryLabel = primaryLabel,
        secondaryLabel = secondaryLabel
    )

/**
 * The twelve real buttons map by name; NONE, the only RPC constant with no library match, throws.
 */
fun RpcKeypadNumericButton.toKeypadNumericButtonType() =
    when (this) {
        RpcKeypadNumericButton.BUTTON0 -> SecuritySystemKeypadNumericButtonType.BUTTON0
        RpcKeypadNumericButton.BUTTON1 -> SecuritySystemKeypadNumericButtonType.BUTTON1
        RpcKeypadNumericButton.BUTTON2 -> SecuritySystemKeypadNumericButtonType.BUTTON2
        RpcKeypadNumericButton.BUTTON3 -> SecuritySystemKeypadNumericButtonType.BUTTON3
        RpcKeypadNumericButton.BUTTON4 -> SecuritySystemKeypadNumericButtonType.BUTTON4
        RpcKeypadNumericButton.BUTTON5 -> SecuritySystemKeypadNumericButtonType.BUTTON5
        RpcKeypadNumericButton.BUTTON6 -> SecuritySystemKeypadNumericButtonType.BUTTON6
        RpcKeypadNumericButton.BUTTON7 -> SecuritySystemKeypadNumericButtonType.BUTTON7
        RpcKeypadNumericButton.BUTTON8 -> SecuritySystemKeypadNumericButtonType.BUTTON8
        RpcKeypadNumericButton.BUTTON9 -> SecuritySystemKeypadNumericButtonType.BUTTON9
        RpcKeypadNumericButton.EXTRA_BUTTON1 -> SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON1
        RpcKeypadNumericButton.EXTRA_BUTTON2 -> SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON2
        RpcKeypadNumericButton.NONE -> throw UnknownEnumException("RpcKeypadNumericButton")
    }

/**
 * Reverses toKeypadFunctionButtonType. This `when` covers the library enum with six branches, so
 * it never throws and never yields UNINITIALIZED. A round trip of any of the six returns the same
 * constant.
 */
fun SecuritySystemKeypadFunctionType.toRpcFunctionType() =
    when (this) {
        SecuritySystemKeypadFunctionType.CUSTOM -> RpcSecuritySystemKeypadFunctionType.CUSTOM
        SecuritySystemKeypadFunctionType.NAVIGATE_DOWN -> RpcSecuritySystemKeypadFunctionType.NAVIGATE_DOWN
        SecuritySystemKeypadFunctionType.NAVIGATE_LEFT -> RpcSecuritySystemKeypadFunctionType.NAVIGATE_LEFT
        SecuritySystemKeypadFunctionType.NAVIGATE_RIGHT -> RpcSecuritySystemKeypadFunctionType.NAVIGATE_RIGHT
        SecuritySystemKeypadFunctionType.NAVIGATE_UP -> RpcSecuritySystemKeypadFunctionType.NAVIGATE_UP
        SecuritySystemKeypadFunctionType.NAVIGATE_SELECT -> RpcSecuritySystemKeypadFunctionType.NAVIGATE_SELECT
    }

/**
 * Reverses toKeypadNumericButtonType. Converting any of the twelve values to RPC and back returns
 * the same constant, and NONE is never produced.
 */
fun SecuritySystemKeypadNumericButtonType.toRpcNumericType() =
    when (this) {
        SecuritySystemKeypadNumericButtonType.BUTTON0 -> RpcKeypadNumericButton.BUTTON0
        SecuritySystemKeypadNumericButtonType.BUTTON1 -> RpcKeypadNumericButton.BUTTON1
        SecuritySystemKeypadNumericButtonType.BUTTON2 -> RpcKeypadNumericButton.BUTTON2
        SecuritySystemKeypadNumericButtonType.BUTTON3 -> RpcKeypadNumericButton.BUTTON3
        SecuritySystemKeypadNumericButtonType.BUTTON4 -> RpcKeypadNumericButton.BUTTON4
        SecuritySystemKeypadNumericButtonType.BUTTON5 -> RpcKeypadNumericButton.BUTTON5
        SecuritySystemKeypadNumericButtonType.BUTTON6 -> RpcKeypadNumericButton.BUTTON6
        SecuritySystemKeypadNumericButtonType.BUTTON7 -> RpcKeypadNumericButton.BUTTON7
        SecuritySystemKeypadNumericButtonType.BUTTON8 -> RpcKeypadNumericButton.BUTTON8
        SecuritySystemKeypadNumericButtonType.BUTTON9 -> RpcKeypadNumericButton.BUTTON9
        SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON1 -> RpcKeypadNumericButton.EXTRA_BUTTON1
        SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON2 -> RpcKeypadNumericButton.EXTRA_BUTTON2
    }

/**
 * Converts an area's state for toSecuritySystemState. The ids pass through unchanged, and a null
 * arming or alarm list becomes empty.
 */
fun RpcSecuritySystemAreaState.toSecuritySystemAreaState() =
    SecuritySystemAreaState(
        areaId = areaId,
        securitySystemId = securitySystemId,
        armingStates = armingStates?.map { it.toSecuritySystemElementArmingState() } ?: listOf(),
        alarmStates = alarmStates?.map { it.toSecuritySystemElementAlarmState() } ?: listOf()
    )

// Keeps line breaks and runs of spaces by turning them into HTML before parsing it.
private fun String.toHtmlStatusText() =
    HtmlCompat.fromHtml(this.replace("\n", "<br>").replace(" ", "&nbsp;"), 0).toString()
