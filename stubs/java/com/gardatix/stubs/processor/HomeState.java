// Stand-in for the home processor (a device), used by tests and the start command.
// The in-memory state of one home: rooms and each subsystem's object lists, their current
// states and revstamps, in the JSON shapes the processor reports them. Handlers change it under
// this object's lock; the public getters give tests read access.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class HomeState {
    public static final int FULL = 65535;

    final String uuid = UUID.randomUUID().toString();
    final String systemName;
    String hostName;
    String securityPasscode = "1234";
    String advancedUserPassword = "admin";
    /** The Media API version the house reports (6 brings the service providers and accounts). */
    int mediaApiVersion = 4;
    /** The Interrupts API version the house reports (3 brings the rooms, chime names and volumes). */
    int interruptsApiVersion = 3;
    /** The SecuritySystems API version the house reports (below 2 the app's alerts open the keypad screen). */
    int securityApiVersion = 2;
    String culture = "";
    int timeZoneId = 0;
    int delaySeconds = 0;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> revstamps = new HashMap<>();
    /** Scene id → load id → level, and scene id → shade id → position (what a recall applies). */
    final Map<Integer, Map<Integer, Integer>> sceneLoadLevels = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> sceneShadePositions = new HashMap<>();
    /**
     * Thermostat id → setpoint type → setting, for every mode; a thermostat's state lists only
     * those of its current mode (ClimateHandler.modeSetpoints).
     */
    final Map<Integer, Map<String, Integer>> thermostatSetpoints = new HashMap<>();
    /** Audio-video scene id → endpoint id → the source a recall puts on it. */
    final Map<Integer, Map<Integer, Integer>> sceneEndpointSources = new HashMap<>();
    /** Shade group id → member shade ids. */
    final Map<Integer, List<Integer>> shadeGroups = new HashMap<>();
    /** Security system id → digits typed on its keypad so far. */
    final Map<Integer, StringBuilder> keypadEntry = new HashMap<>();
    /** PTZ commands received, as "cameraId:command:trigger". */
    final List<String> cameraCommands = new ArrayList<>();
    /** Quick action ids in the order they ran. */
    final List<Integer> quickActionsRun = new ArrayList<>();
    /** Chimes played, as "roomId:chimeName". */
    final List<String> chimesPlayed = new ArrayList<>();
    /** Voice-control client id → verification code it registered with. */
    final Map<String, String> voiceRegistrations = new LinkedHashMap<>();
    /** Image id → base64 data. */
    final Map<Integer, String> imageData = new LinkedHashMap<>();
    /**
     * The cloud service's side of a cloud pairing: told of the user's token and this home's house
     * information when the app asks the processor to pair (set by tests and runs with a cloud).
     */
    public volatile java.util.function.BiConsumer<String, JsonObject> cloudPairing;

    HomeState(String systemName, String hostName) {
        this.systemName = systemName;
        this.hostName = hostName;
        seedHouse();
        seedLights();
        seedShades();
        seedClimate();
        seedSecurity();
        seedDoors();
        seedScenes();
        seedPools();
        seedCameras();
        seedQuickActions();
        seedInterrupts();
        seedCustomDevices();
        seedMedia();
        seedMediaPresets();
    }

    // ---- generic access (callers hold the lock) ----

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, String idKey, Object id) {
        for (JsonObject row : table(table)) {
            if (row.has(idKey) && row.get(idKey).getAsString().equals(String.valueOf(id))) {
                return row;
            }
        }
        return null;
    }

    JsonArray rows(String table) {
        return Js.arrOf(table(table));
    }

    long rev(String key) {
        return revstamps.getOrDefault(key, 1L);
    }

    long bump(String key) {
        long next = rev(key) + 1;
        revstamps.put(key, next);
        return next;
    }

    // ---- read access for tests ----

    /** A copy of one row of a table (e.g. "LoadStates", "LoadId", 101), or null. */
    public synchronized JsonObject snapshot(String table, String idKey, Object id) {
        JsonObject row = find(table, idKey, id);
        return row == null ? null : row.deepCopy();
    }

    /** A copy of a whole table. */
    public synchronized JsonArray snapshot(String table) {
        return rows(table);
    }

    public synchronized String uuid() {
        return uuid;
    }

    public synchronized String culture() {
        return culture;
    }

    public synchronized String securityPasscode() {
        return securityPasscode;
    }

    public synchronized String roomName(int roomId) {
        return Js.s(find("Rooms", "Id", roomId), "RoomName", null);
    }

    public synchronized boolean roomDoNotDisturb(int roomId) {
        return Js.b(find("Rooms", "Id", roomId), "DoNotDisturb", false);
    }

    public synchronized int lightLevel(int loadId) {
        return Js.i(find("LoadStates", "LoadId", loadId), "DestinationLevel", -1);
    }

    public synchronized int shadePosition(int shadeId) {
        return Js.i(find("ShadeStates", "ShadeId", shadeId), "DestinationPosition", -1);
    }

    /** The loads a light scene stores (empty for an unknown scene). */
    public synchronized java.util.Set<Integer> sceneLoads(int sceneId) {
        return new java.util.TreeSet<>(sceneLoadLevels.getOrDefault(sceneId, Map.of()).keySet());
    }

    public synchronized String thermostatMode(int thermostatId) {
        return Js.s(find("ThermostatStates", "ThermostatId", thermostatId), "CurrentMode", null);
    }

    public synchronized String thermostatFan(int thermostatId) {
        return Js.s(find("ThermostatStates", "ThermostatId", thermostatId), "CurrentFanSetting", null);
    }

    /** The setting the thermostat holds for the setpoint type, whatever its mode (-1 when it has none). */
    public synchronized int thermostatSetpoint(int thermostatId, String type) {
        return thermostatSetpoints.getOrDefault(thermostatId, Map.of()).getOrDefault(type, -1);
    }

    public synchronized String armingState(int systemId, int areaId) {
        JsonObject area = securityArea(systemId, areaId);
        JsonArray states = Js.a(area, "ArmingStates");
        return states.size() == 0 ? null : Js.s(states.get(0).getAsJsonObject(), "ArmingState", null);
    }

    public synchronized String keypadStatusText(int systemId) {
        return Js.s(find("SecuritySystemStates", "SecuritySystemId", systemId).getAsJsonObject("KeypadState"), "StatusText", null);
    }

    public synchronized String doorState(int doorId) {
        return Js.s(find("DoorStates", "DoorId", doorId), "OperationalState", null);
    }

    public synchronized String sceneState(int sceneId) {
        return Js.s(find("SceneStates", "SceneId", sceneId), "State", null);
    }

    public synchronized String poolValue(int poolId, String partId, String key) {
        JsonObject p = property(poolPartState(poolId, partId), key);
        return Js.s(p, "Value", null);
    }

    public synchronized String deviceValue(int deviceId, String key) {
        JsonObject state = find("DeviceStates", "DeviceId", deviceId);
        for (JsonObject p : Js.objects(Js.a(state, "Properties"))) {
            if (key.equals(Js.s(p, "Key", ""))) {
                return Js.s(p, "Value", null);
            }
        }
        return null;
    }

    public synchronized List<String> cameraCommands() {
        return new ArrayList<>(cameraCommands);
    }

    public synchronized List<Integer> quickActionsRun() {
        return new ArrayList<>(quickActionsRun);
    }

    public synchronized List<String> chimesPlayed() {
        return new ArrayList<>(chimesPlayed);
    }

    public synchronized int mediaRoomVolume(int mediaRoomId) {
        return Js.i(find("MediaRooms", "Id", mediaRoomId), "Volume", -1);
    }

    public synchronized boolean mediaRoomMuted(int mediaRoomId) {
        return Js.b(find("MediaRooms", "Id", mediaRoomId), "IsMuted", false);
    }

    public synchronized boolean mediaRoomPoweredOn(int mediaRoomId) {
        return Js.b(find("MediaRooms", "Id", mediaRoomId), "IsPoweredOn", false);
    }

    /** The sources a media room plays (its ActiveSources without repeats and without 0 for none). */
    public synchronized List<Integer> mediaRoomActiveSources(int mediaRoomId) {
        List<Integer> ids = new ArrayList<>();
        for (int id : Js.ints(find("MediaRooms", "Id", mediaRoomId), "ActiveSources")) {
            if (id != 0 && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    public synchronized int endpointAudioSetting(int endpointId, int settingType) {
        for (JsonObject setting : table("EndpointAudioSettings")) {
            if (Js.i(setting, "EndpointId", -1) == endpointId && Js.i(setting, "SettingType", -1) == settingType) {
                return Js.i(setting, "Value", 0);
            }
        }
        return -100;
    }

    /** The media room ids of each media group. */
    public synchronized List<List<Integer>> mediaGroupRooms() {
        List<List<Integer>> groups = new ArrayList<>();
        for (JsonObject group : table("MediaGroups")) {
            groups.add(Js.ints(group, "Rooms"));
        }
        return groups;
    }

    /** The "commandId:triggerType" of each command sent to the endpoint, oldest first. */
    public synchronized List<String> endpointCommandsSent(int endpointId) {
        List<String> sent = new ArrayList<>();
        for (JsonObject command : table("EndpointCommandsSent")) {
            if (Js.i(command, "EndpointId", -1) == endpointId) {
                sent.add(Js.i(command, "CommandId", -1) + ":" + Js.s(command, "TriggerType", ""));
            }
        }
        return sent;
    }

    /** The "command[parameters]:triggerType" of each command sent to the custom device, oldest first. */
    public synchronized List<String> deviceCommandsSent(int deviceId) {
        List<String> sent = new ArrayList<>();
        for (JsonObject command : table("DeviceCommandsSent")) {
            if (Js.i(command, "DeviceId", -1) == deviceId) {
                sent.add(Js.s(command, "Command", "") + ":" + Js.s(command, "TriggerType", ""));
            }
        }
        return sent;
    }

    public synchronized int mediaRoomSleepTimeRemaining(int mediaRoomId) {
        return Js.i(find("MediaRooms", "Id", mediaRoomId), "SleepTimeRemaining", -1);
    }

    public synchronized String sourcePlayerState(int sourceId) {
        JsonArray states = Js.a(find("SourceStates", "Id", sourceId), "PlayerState");
        return states.size() == 0 ? null : states.get(0).getAsString();
    }

    public synchronized int endpointSource(int endpointId) {
        return Js.i(find("EndpointStates", "Id", endpointId), "CurrentSourceId", -1);
    }

    public synchronized String sourceChannel(int sourceId) {
        return Js.s(find("SourceStates", "Id", sourceId), "Channel", null);
    }

    public synchronized String endpointPower(int endpointId) {
        return Js.s(find("EndpointStates", "Id", endpointId), "PowerState", null);
    }

    /** The answers given to a source's user messages, oldest first, each "buttonId:userInput". */
    public synchronized List<String> userMessageResponses(int sourceId) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : table("UserMessageResponses")) {
            if (Js.i(r, "SourceId", -1) == sourceId) {
                out.add(Js.i(r, "ButtonId", -1) + ":" + Js.s(r, "UserInput", ""));
            }
        }
        return out;
    }

    // ---- helpers shared by handlers ----

    JsonObject securityArea(int systemId, int areaId) {
        JsonObject state = find("SecuritySystemStates", "SecuritySystemId", systemId);
        for (JsonObject area : Js.objects(Js.a(state, "SecuritySystemAreaStates"))) {
            if (Js.i(area, "AreaId", -1) == areaId) {
                return area;
            }
        }
        return null;
    }

    JsonObject poolPartState(int poolId, String partId) {
        JsonObject state = find("PoolStates", "PoolId", poolId);
        for (JsonObject part : Js.objects(Js.a(state, "PartStates"))) {
            if (partId.equals(Js.s(part, "PoolPartId", ""))) {
                return part;
            }
        }
        return null;
    }

    static JsonObject property(JsonObject holder, String key) {
        for (JsonObject p : Js.objects(Js.a(holder, "Properties"))) {
            if (key.equals(Js.s(p, "Key", ""))) {
                return p;
            }
        }
        return null;
    }

    static JsonObject propertyState(String key, String value) {
        return Js.obj("Key", key, "Value", value, "IsEnabled", true, "IsValueAvailable", true);
    }

    static JsonObject deviceProperty(String key, String name, String type, String renderHint, String unit,
                                     String min, String max, String step, JsonArray availableValues, boolean readOnly) {
        return Js.obj("Key", key, "Name", name, "LocalizedNameKey", null,
                "Attributes", readOnly ? Js.arr("ReadOnly") : Js.arr("None"), "Type", type, "Subtype", null,
                "Units", unit, "RenderHint", renderHint, "MinValue", min, "MaxValue", max, "StepSize", step,
                "AvailableValues", availableValues, "ParentPropertyKey", null, "Class", null);
    }

    private static JsonArray ids(int... values) {
        JsonArray a = new JsonArray();
        for (int v : values) {
            a.add(v);
        }
        return a;
    }

    // ---- the home ----

    private void seedHouse() {
        String[] names = {"Living Room", "Kitchen", "Bedroom", "Backyard"};
        for (int i = 0; i < names.length; i++) {
            table("Rooms").add(Js.obj("Id", i + 1, "RoomName", names[i], "PrimaryImageKey", "room" + (i + 1), "DoNotDisturb", false));
        }
        table("RoomGroups").add(Js.obj("Id", 1, "RoomGroupName", "Downstairs", "RoomIdsInGroup", ids(1, 2)));
        table("RoomGroups").add(Js.obj("Id", 2, "RoomGroupName", "Upstairs", "RoomIdsInGroup", ids(3)));
        table("RoomGroups").add(Js.obj("Id", 3, "RoomGroupName", "Outside", "RoomIdsInGroup", ids(4)));
    }

    JsonObject houseInformation() {
        JsonArray apis = new JsonArray();
        Object[][] versions = {{"House", 4}, {"Lights", 1}, {"Shades", 2}, {"Media", mediaApiVersion}, {"SecuritySystems", securityApiVersion},
                {"Climate", 1}, {"Doors", 1}, {"Scenes", 2}, {"ImageStore", 2}, {"MediaPresets", 1},
                {"QuickActions", 1}, {"System", 2}, {"Pools", 1}, {"Cameras", 2}, {"Interrupts", interruptsApiVersion},
                {"CustomDevices", 2}, {"Pyng", 1}};
        for (Object[] v : versions) {
            apis.add(Js.obj("Type", v[0], "ApiVersion", v[1]));
        }
        return Js.obj("HostName", hostName, "SystemName", systemName, "DealerName", "Stand-in Dealer",
                "DealerPhone", "", "DealerEmail", "", "Latitude", "0.0", "Longitude", "0.0",
                "PrimaryImageKey", "home", "EnabledVoiceServices", new JsonArray(),
                "SerialNumber", "STANDIN0001", "MacAddress", "00:10:7f:00:00:01", "RpcApis", apis);
    }

    private void seedLights() {
        Object[][] loads = {{101, 1, "Ceiling", "Dimmable"}, {102, 1, "Floor Lamp", "Switched"},
                {201, 2, "Pendants", "Dimmable"}, {301, 3, "Bedside", "Dimmable"}, {401, 4, "Garden", "Switched"}};
        for (Object[] l : loads) {
            table("Loads").add(Js.obj("Id", l[0], "RoomId", l[1], "LoadName", l[2], "Capabilities", Js.arr(l[3])));
            table("LoadStates").add(Js.obj("LoadId", l[0], "DestinationLevel", 0, "Channel", "White",
                    "ChannelLevel", 0, "Duration", 0, "DeviceState", "Online", "LoadErrors", new JsonArray()));
        }
    }

    private void seedShades() {
        Object[][] shades = {{111, 1, "Window Shade", "Shade", "TopToBottom"}, {114, 1, "Side Shade", "Shade", "TopToBottom"},
                {113, 1, "All Shades", "Shade", "TopToBottom"}, {311, 3, "Drapes", "Drape", "LeftRightToCenter"}};
        shadeGroups.put(113, List.of(111, 114));
        for (Object[] s : shades) {
            table("Shades").add(Js.obj("Id", s[0], "RoomId", s[1], "Name", s[2], "Type", s[3], "Movement", s[4],
                    "IsGroup", shadeGroups.containsKey(s[0]), "Capabilities", Js.arr("AbsolutePosition", "IncrementDecrement")));
            table("ShadeStates").add(Js.obj("ShadeId", s[0], "IsControllableNow", true, "Channel", "Position",
                    "ChannelPosition", 0, "DestinationPosition", 0, "Duration", 0, "DeviceState", "Online",
                    "ShadeErrors", new JsonArray()));
        }
    }

    private void seedClimate() {
        String units = "DeciFahrenheit";
        JsonArray setpoints = Js.arr(
                Js.obj("Type", "Heat", "Metadata", Js.obj("MinValue", 400, "MaxValue", 900, "StepSize", 10, "Units", units), "AffectedRoomIds", ids(1)),
                Js.obj("Type", "Cool", "Metadata", Js.obj("MinValue", 500, "MaxValue", 990, "StepSize", 10, "Units", units), "AffectedRoomIds", ids(1)),
                Js.obj("Type", "SingleAuto", "Metadata", Js.obj("MinValue", 400, "MaxValue", 990, "StepSize", 10, "Units", units), "AffectedRoomIds", ids(1)));
        JsonArray extra = Js.arr(Js.obj("Type", "Humidity",
                "SetpointMetadata", Js.obj("MinValue", 10, "MaxValue", 90, "StepSize", 5, "Units", "Percentage"),
                "AffectedRoomIds", ids(1), "Capabilities", Js.arr("On", "Off", "Auto", "CurrentReading")));
        JsonArray schedule = Js.arr(Js.obj("Id", 1, "Name", "Weekdays", "Enabled", true, "Events", Js.arr(
                Js.obj("Id", 1, "Name", "Wake", "Enabled", true,
                        "DaysOfWeek", Js.arr("Monday", "Tuesday", "Wednesday", "Thursday", "Friday"),
                        "TimeToExecute", "06:30:00", "Setpoints", Js.arr(Js.obj("Type", "Heat", "CurrentSetting", 700),
                                Js.obj("Type", "Cool", "CurrentSetting", 760))))));
        table("Thermostats").add(Js.obj("Id", 121, "RoomId", 1, "Name", "Living Room Thermostat", "HeatCoolDeadband", 30,
                "SupportedModes", Js.arr("Heat", "Cool", "SingleAuto", "Off"), "SupportedSetpoints", setpoints,
                "SupportedFanSettings", Js.arr("Auto", "On"), "SupportedExtraControls", extra, "Schedule", schedule));
        table("ThermostatStates").add(Js.obj("ThermostatId", 121,
                "CurrentTemperature", Js.obj("Value", 715, "Units", units), "CurrentMode", "Heat",
                "CurrentFanSetting", "Auto", "CurrentOperationalStates", Js.arr("HeatActive"),
                "CurrentExtraControlStates", Js.arr(Js.obj("Type", "Humidity",
                        "CurrentReading", Js.obj("Value", 45, "Units", "Percentage"), "CurrentSetpoint", 40,
                        "CurrentMode", "Auto", "OperationalStateActive", false)),
                "CurrentSchedulerState", "Active", "CurrentScheduleId", 1, "CurrentScheduleEventId", 1,
                "NextScheduleEventId", 1, "DeviceState", "Online", "ThermostatErrors", new JsonArray()));
        // A second thermostat, with floor warming and an empty schedule (the one events are copied to).
        JsonArray floor = Js.arr(Js.obj("Type", "FloorWarming",
                "SetpointMetadata", Js.obj("MinValue", 600, "MaxValue", 900, "StepSize", 10, "Units", units),
                "AffectedRoomIds", ids(3), "Capabilities", Js.arr("On", "Off", "CurrentReading")));
        table("Thermostats").add(Js.obj("Id", 122, "RoomId", 3, "Name", "Bedroom Thermostat", "HeatCoolDeadband", 30,
                "SupportedModes", Js.arr("Heat", "Cool", "Off"), "SupportedSetpoints", Js.arr(setpoints.get(0).deepCopy(), setpoints.get(1).deepCopy()),
                "SupportedFanSettings", Js.arr("Auto", "On"), "SupportedExtraControls", floor,
                "Schedule", Js.arr(Js.obj("Id", 1, "Name", "Weekdays", "Enabled", true, "Events", new JsonArray()))));
        table("ThermostatStates").add(Js.obj("ThermostatId", 122,
                "CurrentTemperature", Js.obj("Value", 690, "Units", units), "CurrentMode", "Heat",
                "CurrentFanSetting", "Auto", "CurrentOperationalStates", Js.arr("HeatActive"),
                "CurrentExtraControlStates", Js.arr(Js.obj("Type", "FloorWarming",
                        "CurrentReading", Js.obj("Value", 740, "Units", units), "CurrentSetpoint", 780,
                        "CurrentMode", "Off", "OperationalStateActive", false)),
                "CurrentSchedulerState", "Inactive", "CurrentScheduleId", 1, "CurrentScheduleEventId", 0,
                "NextScheduleEventId", 0, "DeviceState", "Online", "ThermostatErrors", new JsonArray()));
        thermostatSetpoints.put(121, new HashMap<>(Map.of("Heat", 680, "Cool", 760, "SingleAuto", 720)));
        thermostatSetpoints.put(122, new HashMap<>(Map.of("Heat", 700, "Cool", 780)));
        for (JsonObject thermostatState : table("ThermostatStates")) {
            ClimateHandler.modeSetpoints(this, thermostatState);
        }
    }

    /** Area command id → the arming state it leads to. */
    static final Map<Integer, String> AREA_COMMANDS = Map.of(1, "Disarmed", 2, "ArmedStay", 3, "ArmedAway");

    private void seedSecurity() {
        JsonArray numeric = new JsonArray();
        for (int d = 0; d <= 9; d++) {
            numeric.add(Js.obj("Button", "Button" + d, "PrimaryLabel", String.valueOf(d), "SecondaryLabel", ""));
        }
        JsonArray functions = Js.arr(
                Js.obj("FunctionType", "Custom", "FunctionId", 1, "Icon", "Disarm", "Label", "Disarm"),
                Js.obj("FunctionType", "Custom", "FunctionId", 2, "Icon", "Stay", "Label", "Stay"),
                Js.obj("FunctionType", "Custom", "FunctionId", 3, "Icon", "Away", "Label", "Away"));
        JsonArray indicators = Js.arr(Js.obj("Id", 1, "Label", "Ready", "Color", 0xFF00C853),
                Js.obj("Id", 2, "Label", "Armed", "Color", 0xFFD50000));
        JsonArray commands = Js.arr(
                Js.obj("Id", 1, "Name", "Disarm", "Icon", "Disarm", "Priority", "Primary", "RequiresPasscode", true, "HoldTime", 0),
                Js.obj("Id", 2, "Name", "Arm Stay", "Icon", "Stay", "Priority", "Primary", "RequiresPasscode", true, "HoldTime", 0),
                Js.obj("Id", 3, "Name", "Arm Away", "Icon", "Away", "Priority", "Primary", "RequiresPasscode", true, "HoldTime", 0));
        JsonArray supportedStates = new JsonArray();
        for (String s : new String[]{"Disarmed", "ArmedStay", "ArmedAway"}) {
            supportedStates.add(Js.obj("ArmingState", s, "Priority", "Primary"));
        }
        JsonArray alarms = Js.arr("Fire", "Burglary");
        JsonObject area = Js.obj("Id", 1, "SecuritySystemId", 1, "Name", "House", "SupportedCommands", commands,
                "SupportedAreaStates", supportedStates, "SupportedAreaAlarms", alarms);
        table("SecuritySystems").add(Js.obj("Id", 1, "Name", "Home Security",
                "Keypad", Js.obj("NumericButtons", numeric, "FunctionButtons", functions, "Indicators", indicators),
                "Areas", Js.arr(area), "Capabilities", Js.arr("KeypadEmulation", "CommandExecution"),
                "SupportedStates", supportedStates.deepCopy(), "SupportedAlarms", alarms.deepCopy()));
        table("SecuritySystemStates").add(Js.obj("SecuritySystemId", 1,
                "KeypadState", Js.obj("StatusText", "Disarmed", "IndicatorState", new JsonArray()),
                "DeviceState", "Online", "SecuritySystemErrors", new JsonArray(),
                "SecuritySystemAreaStates", Js.arr(Js.obj("AreaId", 1, "SecuritySystemId", 1,
                        "ArmingStates", new JsonArray(), "AlarmStates", new JsonArray())),
                "SecuritySystemAlarms", new JsonArray(), "SecuritySystemArmingStates", new JsonArray()));
        setArming(1, 1, "Disarmed");
        // A second system, so the app offers a choice of security system.
        // Its keypad has the two extra buttons as well.
        JsonArray guestNumeric = numeric.deepCopy();
        guestNumeric.add(Js.obj("Button", "ExtraButton1", "PrimaryLabel", "*", "SecondaryLabel", ""));
        guestNumeric.add(Js.obj("Button", "ExtraButton2", "PrimaryLabel", "#", "SecondaryLabel", ""));
        JsonObject guestArea = area.deepCopy();
        guestArea.addProperty("SecuritySystemId", 2);
        guestArea.addProperty("Name", "Guest House");
        table("SecuritySystems").add(Js.obj("Id", 2, "Name", "Guest House Security",
                "Keypad", Js.obj("NumericButtons", guestNumeric, "FunctionButtons", functions.deepCopy(), "Indicators", indicators.deepCopy()),
                "Areas", Js.arr(guestArea), "Capabilities", Js.arr("KeypadEmulation", "CommandExecution"),
                "SupportedStates", supportedStates.deepCopy(), "SupportedAlarms", alarms.deepCopy()));
        table("SecuritySystemStates").add(Js.obj("SecuritySystemId", 2,
                "KeypadState", Js.obj("StatusText", "Disarmed", "IndicatorState", new JsonArray()),
                "DeviceState", "Online", "SecuritySystemErrors", new JsonArray(),
                "SecuritySystemAreaStates", Js.arr(Js.obj("AreaId", 1, "SecuritySystemId", 2,
                        "ArmingStates", new JsonArray(), "AlarmStates", new JsonArray())),
                "SecuritySystemAlarms", new JsonArray(), "SecuritySystemArmingStates", new JsonArray()));
        setArming(2, 1, "Disarmed");
    }

    /** Sets an area's arming state and the system-wide state, keypad text and indicators that follow it. */
    void setArming(int systemId, int areaId, String armingState) {
        JsonObject system = find("SecuritySystemStates", "SecuritySystemId", systemId);
        JsonObject area = securityArea(systemId, areaId);
        JsonArray arming = Js.arr(Js.obj("ArmingState", armingState, "Priority", "Primary"));
        area.add("ArmingStates", arming);
        system.add("SecuritySystemArmingStates", arming.deepCopy());
        boolean armed = !"Disarmed".equals(armingState);
        system.add("KeypadState", Js.obj("StatusText", armed ? armingState.replace("Armed", "Armed ") : "Disarmed",
                "IndicatorState", Js.arr(Js.obj("IndicatorId", 1, "State", armed ? "Off" : "On"),
                        Js.obj("IndicatorId", 2, "State", armed ? "On" : "Off"))));
    }

    private void seedDoors() {
        Object[][] doors = {{131, 1, "Front Door", "Lock"}, {231, 2, "Garage Door", "GarageDoor"}, {431, 4, "Driveway Gate", "Gate"}};
        for (Object[] d : doors) {
            // The lock toggles; the garage door and the gate open and close by their sensors. All
            // start open (the lock unlocked), the app sends no door passcode.
            table("Doors").add(Js.obj("Id", d[0], "RoomId", d[1], "Name", d[2], "DoorType", d[3],
                    "Capabilities", "Lock".equals(d[3]) ? Js.arr("FBOpen", "FBClosed", "Open", "Close", "Toggle")
                            : Js.arr("FBOpen", "FBClosed", "Open", "Close")));
            table("DoorStates").add(Js.obj("DoorId", d[0], "OperationalState", "Open", "DeviceState", "Online",
                    "DoorErrors", new JsonArray()));
        }
    }

    private void seedScenes() {
        addScene(141, "Lights", "Bright", 1, "Lightbulb", true);
        sceneLoadLevels.put(141, new HashMap<>(Map.of(101, FULL, 102, FULL)));
        addScene(142, "Lights", "All Off", 1, "Lightbulb", false);
        sceneLoadLevels.put(142, new HashMap<>(Map.of(101, 0, 102, 0)));
        addScene(143, "Shades", "Open Shades", 1, "Shade", false);
        sceneShadePositions.put(143, new HashMap<>(Map.of(111, FULL)));
        addScene(241, "Lights", "Cooking", 2, "Lightbulb", true);
        sceneLoadLevels.put(241, new HashMap<>(Map.of(201, 52428)));
    }

    void addScene(int id, String type, String name, int roomId, String icon, boolean editable) {
        table("Scenes").add(Js.obj("Id", id, "Type", type, "SceneName", name, "RoomId", roomId, "IconId", icon,
                "VisibleInRooms", ids(roomId),
                "Capabilities", editable ? Js.arr("SupportsFeedback", "Editable", "Deletable") : Js.arr("SupportsFeedback"),
                "RampTime", 1000, "RecallTimeout", 5000, "CustomIconName", null));
        table("SceneStates").add(Js.obj("SceneId", id, "State", "Inactive"));
    }

    private void seedPools() {
        JsonArray colors = Js.arr(
                Js.obj("Name", "Blue", "LocalizedNameKey", null, "Value", "Blue", "Category", null, "LocalizedCategoryKey", null, "Enabled", true),
                Js.obj("Name", "Green", "LocalizedNameKey", null, "Value", "Green", "Category", null, "LocalizedCategoryKey", null, "Enabled", true),
                Js.obj("Name", "Party", "LocalizedNameKey", null, "Value", "Party", "Category", "Shows", "LocalizedCategoryKey", null, "Enabled", true));
        JsonArray parts = Js.arr(
                Js.obj("Id", "pump", "Name", "Filter Pump", "HardwareName", "Pump 1", "SectionId", "main", "Type", "FilterPump",
                        "Properties", Js.arr(deviceProperty("Power", "Power", "Boolean", "OnOff", "None", null, null, null, null, false))),
                // The heater holds its setpoint (the app reads the heater's SetpointTarget property).
                Js.obj("Id", "heater", "Name", "Heater", "HardwareName", "Heater 1", "SectionId", "main", "Type", "Heater",
                        "Properties", Js.arr(deviceProperty("Power", "Power", "Boolean", "OnOff", "None", null, null, null, null, false),
                                deviceProperty("Setpoint", "Setpoint", "Integer", "SetpointTarget", "Fahrenheit", "60", "104", "1", null, false))),
                Js.obj("Id", "water", "Name", "Water", "HardwareName", "Sensor 1", "SectionId", "main", "Type", "WaterTemperature",
                        "Properties", Js.arr(deviceProperty("Temperature", "Temperature", "Integer", "SetpointActual", "Fahrenheit", null, null, null, null, true))),
                Js.obj("Id", "lights", "Name", "Pool Lights", "HardwareName", "Light 1", "SectionId", "main", "Type", "PoolLights",
                        "Properties", Js.arr(deviceProperty("Power", "Power", "Boolean", "OnOff", "None", null, null, null, null, false),
                                lightColor(colors))));
        table("Pools").add(Js.obj("Id", 151, "RoomId", 4, "Name", "Pool", "Type", "Pool",
                "Sections", Js.arr(Js.obj("Id", "main", "Name", "Pool")), "Parts", parts,
                "Presets", Js.arr(Js.obj("Id", "spa", "Name", "Spa Mode", "SupportsIsActive", true, "SupportsToggle", true)),
                "MinimumResponseTime", 0, "MaximumResponseTime", 5000));
        table("PoolStates").add(Js.obj("PoolId", 151, "DeviceState", "Online", "Enabled", true,
                "PartStates", Js.arr(
                        Js.obj("PoolPartId", "pump", "Properties", Js.arr(propertyState("Power", "true"))),
                        Js.obj("PoolPartId", "heater", "Properties", Js.arr(propertyState("Power", "false"), propertyState("Setpoint", "82"))),
                        Js.obj("PoolPartId", "water", "Properties", Js.arr(propertyState("Temperature", "78"))),
                        Js.obj("PoolPartId", "lights", "Properties", Js.arr(propertyState("Power", "false"), propertyState("Color", "Blue")))),
                "PresetStates", Js.arr(Js.obj("PresetId", "spa", "IsActive", false))));
    }

    /** The colour (and show) of the pool lights, chosen under their power switch. */
    private static JsonObject lightColor(JsonArray colors) {
        JsonObject color = deviceProperty("Color", "Color", "String", "None", "None", null, null, null, colors, false);
        color.addProperty("ParentPropertyKey", "Power");
        return color;
    }

    private void seedCameras() {
        String base = "http://127.0.0.1/cameras/161";
        table("Cameras").add(Js.obj("Id", 161, "RoomId", 4, "Name", "Backyard Camera",
                "DefaultInternalStreamProfileName", "main", "DefaultExternalStreamProfileName", "main",
                "Username", "", "Password", "",
                "Streams", Js.arr(Js.obj("Name", "main", "BitRate", 2000, "FrameRate", 15, "Height", 720, "Width", 1280,
                        "Encoding", "H264", "InternalUri", "rtsp://127.0.0.1/cameras/161", "ExternalUri", null)),
                "SnapshotUriInternal", base + "/snapshot.jpg", "SnapshotUriExternal", null,
                "SupportedCapabilities", Js.arr("Pan", "Tilt", "Zoom"), "ControlFlip", Js.arr("None"),
                "StreamMirror", Js.arr("None"), "StreamRotation", "None",
                "SupportedCommands", Js.arr("TiltUp", "TiltDown", "PanLeft", "PanRight", "ZoomIn", "ZoomOut"),
                "DeviceState", "Online", "Errors", new JsonArray()));
        table("Cameras").add(Js.obj("Id", 162, "RoomId", 1, "Name", "Front Door Camera",
                "DefaultInternalStreamProfileName", null, "DefaultExternalStreamProfileName", null,
                "Username", "", "Password", "", "Streams", new JsonArray(),
                "SnapshotUriInternal", "http://127.0.0.1/cameras/162/snapshot.png", "SnapshotUriExternal", null,
                "SupportedCapabilities", new JsonArray(), "ControlFlip", Js.arr("None"),
                "StreamMirror", Js.arr("None"), "StreamRotation", "None", "SupportedCommands", new JsonArray(),
                "DeviceState", "Online", "Errors", new JsonArray()));
    }

    private void seedQuickActions() {
        table("QuickActions").add(Js.obj("Id", 171, "Name", "Good Night", "Icon", "LightningBolt", "RoomId", -2, "VisibleInRooms", ids(-2, 1, 2, 3)));
        table("QuickActions").add(Js.obj("Id", 172, "Name", "Welcome Home", "Icon", "LightningBolt", "RoomId", 1, "VisibleInRooms", ids(1)));
    }

    private void seedInterrupts() {
        table("Interrupts").add(Js.obj("Id", 181, "Message", "Someone is at the front door", "Chime", "Chime6",
                "Duration", 10, "EnabledInRooms", ids(1, 2, 3), "OwnerId", 131, "OwnerType", "Doorbell",
                "EventType", "Activated", "BypassDoNotDisturb", false, "PreferRoomSpeakers", true,
                "ChimeName", "Doorbell - Dual Tone 1 Short"));
        for (int room = 1; room <= 3; room++) {
            table("InterruptRooms").add(Js.obj("Id", room, "Capabilities", Js.arr("Default", "ChimeSpeaker", "ChimeVolume"), "ChimeVolume", 50));
        }
    }

    /** The fireplace's UI definition: a tile toggling power and a page with the power toggle. */
    static final String FIREPLACE_UI = "<uidefinition><version ver=\"1.0\"/>"
            + "<tile status=\"{Power}\" action=\"command:TogglePower\" navigation=\"show:main\""
            + " showinhomepage=\"#true\" showinroompage=\"#true\"/>"
            + "<layouts><layout id=\"main\" title=\"#Fireplace\" isdefaultlayout=\"#true\"><controls>"
            + "<toggle id=\"power\" label=\"#Power\" value=\"{Power}\"/>"
            + "<button id=\"toggle\" label=\"#On/Off\" action=\"command:TogglePower\"/>"
            + "</controls></layout></layouts></uidefinition>";

    private void seedCustomDevices() {
        table("Devices").add(Js.obj("Id", 191, "RoomId", 1, "Name", "Fireplace", "Status", "Online",
                "Errors", new JsonArray(), "DeviceDefinitionId", 1));
        table("DeviceDefinitions").add(Js.obj("Id", 1, "Properties", Js.arr(
                        deviceProperty("Power", "Power", "Boolean", "OnOff", "None", null, null, null, null, false),
                        deviceProperty("Flame", "Flame", "Integer", "Slider", "Percentage", "0", "100", "10", null, false)),
                "UiDefinition", FIREPLACE_UI, "TranslatedStrings", new JsonObject()));
        table("DeviceStates").add(Js.obj("DeviceId", 191, "Properties",
                Js.arr(CustomDevicesHandler.stateWithId("Power", "false"), CustomDevicesHandler.stateWithId("Flame", "50"))));
        CustomDevicesHandler.seedCoffeeMaker(this);
    }

    private void seedMedia() {
        // Media API v2+ subsystem: two sources, one video endpoint and one audio endpoint.
        table("MediaSources").add(Js.obj("Id", 1, "Name", "Music Server", "TargetUserInterface", "MediaPlayer",
                "HasAudio", true, "HasVideo", false, "IconId", 0, "IconKey", null,
                "SupportedCommands", Js.arr("Play", "Pause", "Stop", "NextTrack", "PreviousTrack", "ToggleShuffle", "ToggleRepeat",
                        "SetPlayerPosition", "AddNowPlayingToFavorites", "ListItemSelect", "ListBack", "ListPlayAll"), "CustomCommands", new JsonArray(),
                "LocalAddress", null, "ProviderId", null, "OwnerDeviceId", null, "HasCustomUserInterface", false, "Accounts", Js.arr(
                        Js.obj("Id", "acc-anna", "DisplayName", "Anna", "ServiceProviderId", "music-1", "Username", "anna@example.org"),
                        Js.obj("Id", "acc-ben", "DisplayName", "Ben", "ServiceProviderId", "music-1", "Username", "ben@example.org"))));
        MediaServiceProviders.seed(this);
        table("MediaSources").add(Js.obj("Id", 2, "Name", "Cable Box", "TargetUserInterface", "CableBox",
                "HasAudio", true, "HasVideo", true, "IconId", 0, "IconKey", null,
                "SupportedCommands", Js.arr("Play", "Pause", "ChannelUp", "ChannelDn", "SetChannel", "Guide"), "CustomCommands", new JsonArray(),
                "LocalAddress", null, "ProviderId", "cable-guide", "OwnerDeviceId", null, "HasCustomUserInterface", false, "Accounts", new JsonArray()));
        // A turntable: a source the home cannot control (no user interface, no commands).
        table("MediaSources").add(Js.obj("Id", 3, "Name", "Turntable", "TargetUserInterface", "Unknown",
                "HasAudio", true, "HasVideo", false, "IconId", 0, "IconKey", null,
                "SupportedCommands", new JsonArray(), "CustomCommands", new JsonArray(),
                "LocalAddress", null, "ProviderId", null, "OwnerDeviceId", null, "HasCustomUserInterface", false, "Accounts", new JsonArray()));
        table("MediaEndpoints").add(Js.obj("Id", 11, "Name", "Living Room TV", "Type", "Video", "Commands", Js.arr(
                        Js.obj("Id", 1, "Name", "Picture Mode", "SupportsIsActive", false, "Index", 0, "Category", null),
                        Js.obj("Id", 2, "Name", "Sound Mode", "SupportsIsActive", false, "Index", 1, "Category", null)),
                "Index", 0, "SourceIds", ids(1, 2), "Capabilities", Js.arr("Default"), "WarmupTime", 0, "CooldownTime", 0));
        table("MediaEndpoints").add(Js.obj("Id", 12, "Name", "Living Room Speakers", "Type", "Audio", "Commands", new JsonArray(),
                "Index", 1, "SourceIds", ids(1, 2), "Capabilities", Js.arr("Default"), "WarmupTime", 0, "CooldownTime", 0));
        table("MediaSubsystemRooms").add(Js.obj("Id", 1, "Name", "Living Room", "EndpointIds", ids(11, 12)));
        // The bedroom has two displays (a room with several displays), both fed by the cable box.
        for (int endpoint = 13; endpoint <= 14; endpoint++) {
            table("MediaEndpoints").add(Js.obj("Id", endpoint, "Name", endpoint == 13 ? "Bedroom TV" : "Bedroom Projector", "Type", "Video",
                    "Commands", new JsonArray(), "Index", endpoint - 11, "SourceIds", ids(2), "Capabilities", Js.arr("Default"),
                    "WarmupTime", 0, "CooldownTime", 0));
        }
        table("MediaSubsystemRooms").add(Js.obj("Id", 3, "Name", "Bedroom", "EndpointIds", ids(13, 14)));
        for (int source = 1; source <= 3; source++) {
            table("SourceStates").add(Js.obj("Id", source, "IsReady", true, "PowerState", "On", "Errors", new JsonArray(),
                    "UnavailableCommands", new JsonArray(), "PlayerState", Js.arr("Stopped"), "PlayerSpeed", 1.0,
                    "NowPlaying", Js.obj("ImageUrl", "", "ImageId", 0, "Line1Text", source == 1 ? "Track 1" : "Channel 5",
                            "Line2Text", "", "Line3Text", "", "Line4Text", "", "Description", "", "TrackNumber", 1,
                            "TrackCount", source == 1 ? 12 : 0, "Rating", 0, "RatingType", "None", "RatingMinimum", 0,
                            "RatingMaximum", 0, "Artist", "", "Title", "", "AlbumName", "", "StationName", ""),
                    "PlayerPosition", 0, "PlayerPositionMetadata", null, "IsRecording", false,
                    "Channel", source == 2 ? "5" : null, "TunerFrequency", null, "UserMessage", null, "List", new JsonArray(),
                    "SelectedAccountId", source == 1 ? "acc-anna" : null));
        }
        for (int endpoint = 11; endpoint <= 14; endpoint++) {
            table("EndpointStates").add(Js.obj("Id", endpoint, "IsReady", true, "CurrentSourceId", 0,
                    "CommandStates", new JsonArray(), "IsAudioActive", endpoint == 12, "CanPowerOnExplicitly", true, "PowerState", "Off"));
        }
        // Legacy room manager (MediaSmartObjectRoomManager): one audio/video room and one audio room.
        table("MediaRooms").add(Js.obj("Id", 1, "RoomId", 1, "Name", "Living Room", "Endpoints", ids(11, 12), "Sources", ids(1, 2, 3),
                "CanPowerOn", true, "Capabilities", 0xFF, "Volume", 30, "IsMuted", false, "IsPoweredOn", false,
                "SleepTimeRemaining", 0, "ActiveSources", new JsonArray(), "AudioSources", ids(1, 2, 3), "VideoSources", ids(2)));
        table("MediaRooms").add(Js.obj("Id", 2, "RoomId", 2, "Name", "Kitchen", "Endpoints", new JsonArray(), "Sources", ids(1, 3),
                "CanPowerOn", true, "Capabilities", 0xFF, "Volume", 25, "IsMuted", false, "IsPoweredOn", false,
                "SleepTimeRemaining", 0, "ActiveSources", new JsonArray(), "AudioSources", ids(1, 3), "VideoSources", new JsonArray()));
        // The bedroom's two displays (endpoints 13 and 14) take the cable box.
        table("MediaRooms").add(Js.obj("Id", 3, "RoomId", 3, "Name", "Bedroom", "Endpoints", ids(13, 14), "Sources", ids(2),
                "CanPowerOn", true, "Capabilities", 0xFF, "Volume", 20, "IsMuted", false, "IsPoweredOn", false,
                "SleepTimeRemaining", 0, "ActiveSources", new JsonArray(), "AudioSources", new JsonArray(), "VideoSources", ids(2)));
        // An audio-video scene of the bedroom: the cable box on both displays.
        addScene(341, "AudioVideo", "Movie Night", 3, "AudioVideo", false);
        sceneEndpointSources.put(341, new HashMap<>(Map.of(13, 2, 14, 2)));
        table("MediaSmartSources").add(Js.obj("Id", 1, "Name", "Music Server"));
        table("MediaSmartSources").add(Js.obj("Id", 2, "Name", "Cable Box"));
        table("MediaSmartSources").add(Js.obj("Id", 3, "Name", "Turntable"));
        // The backyard: an audio room with one source, a media player that offers nothing to browse,
        // and separate mute and unmute (mute on/off with no toggle and no mute feedback).
        table("MediaSources").add(Js.obj("Id", 6, "Name", "Patio Player", "TargetUserInterface", "MediaPlayer",
                "HasAudio", true, "HasVideo", false, "IconId", 0, "IconKey", null, "SupportedCommands", Js.arr("Play", "Pause", "Stop"),
                "CustomCommands", new JsonArray(), "LocalAddress", null, "ProviderId", null, "OwnerDeviceId", null,
                "HasCustomUserInterface", false, "Accounts", new JsonArray()));
        JsonObject patio = find("SourceStates", "Id", 1).deepCopy();
        patio.addProperty("Id", 6);
        patio.add("SelectedAccountId", null);
        table("SourceStates").add(patio);
        table("MediaRooms").add(Js.obj("Id", 4, "RoomId", 4, "Name", "Backyard", "Endpoints", new JsonArray(), "Sources", ids(6),
                "CanPowerOn", true, "Capabilities", 0b1111010, "Volume", 40, "IsMuted", false, "IsPoweredOn", false,
                "SleepTimeRemaining", 0, "ActiveSources", new JsonArray(), "AudioSources", ids(6), "VideoSources", new JsonArray()));
        table("MediaSmartSources").add(Js.obj("Id", 6, "Name", "Patio Player"));
        MediaRoomManagerHandler.seedAudioSettings(this);
        MediaHandler.seedBrowseList(this);
    }

    private void seedMediaPresets() {
        table("PresetProviders").add(Js.obj("Id", "radio", "Name", "Radio", "ImageKey", "", "Server", "ControlSystem"));
        table("PresetGroupHeaders").add(Js.obj("Id", 1, "UserId", 0, "Name", "Favorites"));
        table("Presets").add(Js.obj("Id", 1, "PresetGroupId", 1, "ProviderId", "radio", "ProviderStationId", "101.1",
                "StationTunerValue", "101.1", "StationCallLetters", "WSTD", "StationName", "Stand-in FM", "StationImageKey", ""));
        // The cable box's TV favourites: stations are channel ids of the TV-guide provider "cable-guide".
        table("PresetProviders").add(Js.obj("Id", "cable-guide", "Name", "Cable TV", "ImageKey", "", "Server", "Cloud"));
        table("Presets").add(Js.obj("Id", 2, "PresetGroupId", 1, "ProviderId", "cable-guide", "ProviderStationId", "501",
                "StationTunerValue", "5", "StationCallLetters", "NEWS", "StationName", "News", "StationImageKey", ""));
        table("Presets").add(Js.obj("Id", 3, "PresetGroupId", 1, "ProviderId", "cable-guide", "ProviderStationId", "502",
                "StationTunerValue", "7", "StationCallLetters", "SPORT", "StationName", "Sport", "StationImageKey", ""));
    }

    /** The room update shape of a legacy media room. */
    static JsonObject roomUpdate(JsonObject room) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"Id", "RoomId", "Volume", "IsMuted", "IsPoweredOn", "SleepTimeRemaining", "ActiveSources"}) {
            u.add(key, room.get(key).deepCopy());
        }
        return u;
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }
}
