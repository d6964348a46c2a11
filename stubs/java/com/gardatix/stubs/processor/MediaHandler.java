// Stand-in for the home processor (a device), used by tests and the start command.
// Media API v2+: IRpcMedia (subsystem: sources, endpoints, rooms; its state), IRpcMediaSources
// (transport, shuffle/repeat/favourite, channel, browse-list and user-message commands change the source states) and IRpcMediaRooms (endpoint power,
// routing, audio focus, ordering). Every change pushes SubsystemStateChanged with the whole state.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaHandler implements RpcHandler {
    static final String MEDIA = "IRpcMedia";
    static final String SOURCES = "IRpcMediaSources";
    static final String ROOMS = "IRpcMediaRooms";

    @Override
    public String[] instances() {
        return new String[]{MEDIA, SOURCES, ROOMS};
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        switch (instance) {
            case MEDIA:
                return media(method, params, call);
            case SOURCES:
                return sources(method, params, call);
            default:
                return rooms(method, params, call);
        }
    }

    private JsonElement media(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "GetSubsystem":
                // In this stub Capabilities is always the fixed list ["Default"], whatever
                // sources, endpoints and rooms are seeded.
                return Js.obj("SystemRevstamp", state.rev("MediaSystem"), "Sources", state.rows("MediaSources"),
                        "Endpoints", state.rows("MediaEndpoints"), "Rooms", state.rows("MediaSubsystemRooms"),
                        "ServiceProviders", MediaServiceProviders.providers(state), "Capabilities", Js.arr("Default"));
            case "GetSubsystemState":
                return subsystemState(state);
            case "RequestAllStateChangedEvents":
                call.subscribe(MEDIA);
                return JsonNull.INSTANCE;
            case "StopAllStateChangedEvents":
                call.unsubscribe(MEDIA);
                return JsonNull.INSTANCE;
            case "BeginAccountLogin":
            case "BeginAccountAuthentication":
            case "BeginAccountCreation":
            case "UpdateAccountLogin":
            case "UpdateAccountAuthentication":
            case "RenameAccount":
            case "RemoveAccount":
                return MediaServiceProviders.handle(method, params, call);
            default:
                // As in the lights handler, this stub accepts every Set…MinimumTime call and
                // ignores it, keeping no value.
                if (method.startsWith("Set") && method.endsWith("MinimumTime")) {
                    return JsonNull.INSTANCE;
                }
                throw RpcError.noMethod(MEDIA + "." + method);
        }
    }

    private JsonElement sources(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        JsonObject source = state.find("MediaSources", "Id", Js.i(params, "sourceId", -1));
        JsonObject sourceState = state.find("SourceStates", "Id", Js.i(params, "sourceId", -1));
        if (source == null || sourceState == null) {
            throw RpcError.badParams("no source " + Js.i(params, "sourceId", -1));
        }
        switch (method) {
            case "SendCommand": {
                String command = Js.canonical(Js.s(params, "command", ""), Js.a(source, "SupportedCommands"));
                if (command == null) {
                    throw RpcError.badParams("unsupported command " + Js.s(params, "command", ""));
                }
                if (!"Low".equalsIgnoreCase(Js.s(params, "triggerType", "Pulse"))) {
                    applyCommand(sourceState, command);
                }
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "SetChannel":
                sourceState.addProperty("Channel", Js.s(params, "channel", ""));
                push(state, call);
                return JsonNull.INSTANCE;
            case "SetTunerFrequency":
                sourceState.addProperty("TunerFrequency", Js.s(params, "tunerFrequency", ""));
                push(state, call);
                return JsonNull.INSTANCE;
            case "SetPlayerPosition":
                sourceState.addProperty("PlayerPosition", Math.max(0, Js.i(params, "position", 0)));
                push(state, call);
                return JsonNull.INSTANCE;
            case "GetPlayerPosition":
                return new JsonPrimitive(Js.i(sourceState, "PlayerPosition", 0));
            case "GetListItems": {
                List<JsonElement> items = HomeState.list(listItems(state, source));
                int start = Math.max(0, Js.i(params, "start", 0));
                JsonArray page = new JsonArray();
                for (int i = start; i < Math.min(items.size(), start + Math.max(0, Js.i(params, "count", 0))); i++) {
                    page.add(items.get(i).deepCopy());
                }
                return page;
            }
            case "SendListItemCommand": {
                JsonArray items = listItems(state, source);
                int index = Js.i(params, "itemIndex", -1);
                if (index < 0 || index >= items.size()) {
                    throw RpcError.badParams("no list item " + index);
                }
                if ("ListItemSelect".equalsIgnoreCase(Js.s(params, "command", "")) && !"Low".equalsIgnoreCase(Js.s(params, "triggerType", "Pulse"))) {
                    play(sourceState, Js.s(items.get(index).getAsJsonObject(), "Name", ""));
                }
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "SendListCommand": {
                JsonArray items = listItems(state, source);
                String command = Js.s(params, "command", "");
                if ("ListPlayAll".equalsIgnoreCase(command) && items.size() > 0) {
                    play(sourceState, Js.s(items.get(0).getAsJsonObject(), "Name", ""));
                } else if (!"ListBack".equalsIgnoreCase(command) && !"ListBackToTop".equalsIgnoreCase(command)) {
                    throw RpcError.badParams("unsupported list command " + command);
                }
                push(state, call); // one level only: back stays on it
                return JsonNull.INSTANCE;
            }
            case "SendCustomCommand":
                // This stub rejects every custom command for every source with a bad-params error.
                throw RpcError.badParams("source " + Js.i(source, "Id", -1) + " has no custom commands");
            case "UserMessageResponse":
                if (!sourceState.has("UserMessage") || sourceState.get("UserMessage").isJsonNull()) {
                    throw RpcError.badParams("source " + Js.i(source, "Id", -1) + " asks nothing");
                }
                state.table("UserMessageResponses").add(Js.obj("SourceId", Js.i(source, "Id", -1),
                        "ButtonId", Js.i(params, "buttonId", -1), "UserInput", Js.s(params, "userInput", "")));
                sourceState.add("UserMessage", JsonNull.INSTANCE);
                push(state, call);
                return JsonNull.INSTANCE;
            case "SelectAccount":
                return MediaServiceProviders.selectAccount(state, source, sourceState, params, call);
            default:
                throw RpcError.noMethod(SOURCES + "." + method);
        }
    }

    private static void applyCommand(JsonObject sourceState, String command) {
        String player = sourceState.getAsJsonArray("PlayerState").get(0).getAsString();
        switch (command) {
            case "Play":
                player = "Playing";
                break;
            case "Pause":
                player = "Paused";
                break;
            case "PlayPause":
                player = "Playing".equals(player) ? "Paused" : "Playing";
                break;
            case "Stop":
                player = "Stopped";
                sourceState.addProperty("PlayerPosition", 0);
                break;
            case "NextTrack":
            case "PreviousTrack": {
                JsonObject nowPlaying = sourceState.getAsJsonObject("NowPlaying");
                int track = Js.i(nowPlaying, "TrackNumber", 1) + ("NextTrack".equals(command) ? 1 : -1);
                nowPlaying.addProperty("TrackNumber", Math.max(1, track));
                nowPlaying.addProperty("Line1Text", "Track " + Math.max(1, track));
                sourceState.addProperty("PlayerPosition", 0);
                break;
            }
            case "ToggleShuffle":
                sourceState.addProperty("Shuffle", !Js.b(sourceState, "Shuffle", false));
                break;
            case "ToggleRepeat": {
                String repeat = Js.s(sourceState, "Repeat", "Off");
                sourceState.addProperty("Repeat", "Off".equals(repeat) ? "All" : "All".equals(repeat) ? "Track" : "Off");
                break;
            }
            case "AddNowPlayingToFavorites": {
                JsonArray favorites = sourceState.has("Favorites") ? sourceState.getAsJsonArray("Favorites") : new JsonArray();
                favorites.add(Js.s(sourceState.getAsJsonObject("NowPlaying"), "Line1Text", ""));
                sourceState.add("Favorites", favorites);
                break;
            }
            case "ChannelUp":
            case "ChannelDn": {
                int channel = Js.i(sourceState, "Channel", 1) + ("ChannelUp".equals(command) ? 1 : -1);
                sourceState.addProperty("Channel", String.valueOf(Math.max(1, channel)));
                sourceState.getAsJsonObject("NowPlaying").addProperty("Line1Text", "Channel " + Math.max(1, channel));
                break;
            }
            case "TunerTuneUp":
            case "TunerTuneDown":
            case "TunerSearchUp":
            case "TunerSearchDown":
            case "TunerBandAm":
            case "TunerBandFm":
            case "CycleTunerBand":
                MediaPlayerHandler.tunerCommand(sourceState, command);
                break;
            default:
                break; // menu and navigation keys do not change the reported state
        }
        playerState(sourceState, player);
    }

    /** PlayerState lists the transport state first, then the shuffle and repeat modes that are on. */
    static void playerState(JsonObject sourceState, String transport) {
        JsonArray states = Js.arr(transport);
        if (Js.b(sourceState, "Shuffle", false)) {
            states.add("ShuffleModeOn");
        }
        String repeat = Js.s(sourceState, "Repeat", "Off");
        if (!"Off".equals(repeat)) {
            states.add("Track".equals(repeat) ? "RepeatModeTrack" : "RepeatModeOn");
        }
        sourceState.add("PlayerState", states);
    }

    private JsonElement rooms(String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        switch (method) {
            case "EndpointRouteSource": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                int sourceId = Js.i(params, "sourceId", -1);
                if (!Js.ints(endpoint, "SourceIds").contains(sourceId)) {
                    throw RpcError.badParams("source " + sourceId + " cannot play on endpoint " + Js.i(endpoint, "Id", -1));
                }
                JsonObject endpointState = state.find("EndpointStates", "Id", Js.i(endpoint, "Id", -1));
                endpointState.addProperty("CurrentSourceId", sourceId);
                endpointState.addProperty("PowerState", "On");
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "PowerOnEndpoints":
            case "PowerOffEndpoints":
                for (int id : Js.ints(params, "endpointIds")) {
                    power(state, endpoint(state, id), method.startsWith("PowerOn"));
                }
                push(state, call);
                return JsonNull.INSTANCE;
            case "PowerToggleEndpoint": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                String now = Js.s(state.find("EndpointStates", "Id", Js.i(endpoint, "Id", -1)), "PowerState", "Off");
                power(state, endpoint, !"On".equals(now));
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "PowerOff": {
                // The target is a media room: all its endpoints go off.
                JsonObject room = state.find("MediaSubsystemRooms", "Id", Js.i(params, "targetId", -1));
                if (room == null) {
                    throw RpcError.badParams("no media room " + Js.i(params, "targetId", -1));
                }
                for (int id : Js.ints(room, "EndpointIds")) {
                    power(state, endpoint(state, id), false);
                }
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "EndpointActivateAudio": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                for (JsonObject room : state.table("MediaSubsystemRooms")) {
                    List<Integer> ids = Js.ints(room, "EndpointIds");
                    if (ids.contains(Js.i(endpoint, "Id", -1))) {
                        for (int id : ids) {
                            state.find("EndpointStates", "Id", id).addProperty("IsAudioActive", id == Js.i(endpoint, "Id", -1));
                        }
                    }
                }
                push(state, call);
                return JsonNull.INSTANCE;
            }
            case "EndpointMoveToIndex": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                List<JsonObject> endpoints = state.table("MediaEndpoints");
                endpoints.remove(endpoint);
                endpoints.add(Math.max(0, Math.min(endpoints.size(), Js.i(params, "newIndex", 0))), endpoint);
                for (int i = 0; i < endpoints.size(); i++) {
                    endpoints.get(i).addProperty("Index", i);
                }
                call.event(MEDIA, "EndpointListChanged", Js.obj("AddedOrUpdatedEndpoints", state.rows("MediaEndpoints"),
                        "RemovedEndpointIds", new JsonArray(), "SystemRevstamp", state.bump("MediaSystem")));
                return JsonNull.INSTANCE;
            }
            case "EndpointSendCommand":
            case "EndpointMoveCommandToIndex": {
                JsonObject endpoint = endpoint(state, Js.i(params, "endpointId", -1));
                int commandId = Js.i(params, "commandId", -1);
                JsonObject command = null;
                for (JsonElement c : Js.a(endpoint, "Commands")) {
                    if (Js.i(c.getAsJsonObject(), "Id", -2) == commandId) {
                        command = c.getAsJsonObject();
                    }
                }
                if (command == null) {
                    throw RpcError.badParams("endpoint " + Js.i(endpoint, "Id", -1) + " has no command " + commandId);
                }
                if ("EndpointSendCommand".equals(method)) {
                    // This stub only appends the request to EndpointCommandsSent: no endpoint
                    // state changes and no event is pushed.
                    state.table("EndpointCommandsSent").add(Js.obj("EndpointId", Js.i(endpoint, "Id", -1), "CommandId", commandId,
                            "TriggerType", Js.s(params, "triggerType", "Pulse")));
                    return JsonNull.INSTANCE;
                }
                // Moves the command to newIndex and renumbers the others in order.
                List<JsonObject> commands = new ArrayList<>();
                for (JsonElement c : Js.a(endpoint, "Commands")) {
                    commands.add(c.getAsJsonObject());
                }
                commands.sort((a, b) -> Integer.compare(Js.i(a, "Index", 0), Js.i(b, "Index", 0)));
                commands.remove(command);
                commands.add(Math.max(0, Math.min(commands.size(), Js.i(params, "newIndex", 0))), command);
                JsonArray reordered = new JsonArray();
                for (int i = 0; i < commands.size(); i++) {
                    commands.get(i).addProperty("Index", i);
                    reordered.add(commands.get(i));
                }
                endpoint.add("Commands", reordered);
                call.event(MEDIA, "EndpointListChanged", Js.obj("AddedOrUpdatedEndpoints", state.rows("MediaEndpoints"),
                        "RemovedEndpointIds", new JsonArray(), "SystemRevstamp", state.bump("MediaSystem")));
                return JsonNull.INSTANCE;
            }
            default:
                throw RpcError.noMethod(ROOMS + "." + method);
        }
    }

    private static JsonObject endpoint(HomeState state, int id) throws RpcError {
        JsonObject endpoint = state.find("MediaEndpoints", "Id", id);
        if (endpoint == null) {
            throw RpcError.badParams("no endpoint " + id);
        }
        return endpoint;
    }

    /**
     * Each endpoint plays its source (endpoint id → source id) and is powered on, or goes off where
     * the source is 0; pushes the state once when any endpoint is named.
     */
    static void route(HomeState state, Map<Integer, Integer> endpointSources, RpcCall call) {
        for (Map.Entry<Integer, Integer> e : endpointSources.entrySet()) {
            JsonObject endpointState = state.find("EndpointStates", "Id", e.getKey());
            endpointState.addProperty("CurrentSourceId", e.getValue());
            endpointState.addProperty("PowerState", e.getValue() > 0 ? "On" : "Off");
        }
        if (!endpointSources.isEmpty()) {
            push(state, call);
        }
    }

    private static void power(HomeState state, JsonObject endpoint, boolean on) {
        JsonObject endpointState = state.find("EndpointStates", "Id", Js.i(endpoint, "Id", -1));
        endpointState.addProperty("PowerState", on ? "On" : "Off");
        if (!on) {
            endpointState.addProperty("CurrentSourceId", 0);
        }
    }

    static JsonObject subsystemState(HomeState state) {
        // IsReady is the fixed value true in this stub.
        return Js.obj("StateRevstamp", state.rev("MediaState"), "IsReady", true, "SourceStates", state.rows("SourceStates"),
                "EndpointStates", state.rows("EndpointStates"), "ServiceProviderStates", MediaServiceProviders.states(state));
    }

    /** The Music Server's browse list: its playlists (the list state is in its source state, the items in MediaListItems). */
    static void seedBrowseList(HomeState state) {
        JsonArray items = new JsonArray();
        for (String name : new String[]{"Evening Jazz", "Morning Classics", "Road Trip"}) {
            items.add(Js.obj("Name", name, "Description", "Playlist", "IconUrl", "", "IconId", 0));
        }
        state.table("MediaListItems").add(Js.obj("SourceId", 1, "Items", items));
        state.find("SourceStates", "Id", 1).add("List", Js.arr(Js.obj("ListType", "Generic", "ListRevstamp", 1, "Level", 1,
                "Title", "Playlists", "Subtitle", "", "ItemCount", items.size(), "ShowIcons", false,
                "UnavailableCommands", Js.arr("ListBack"), "Busy", false)));
    }

    /** The items of the source's browse list (empty when it has none). */
    private static JsonArray listItems(HomeState state, JsonObject source) {
        JsonObject list = state.find("MediaListItems", "SourceId", Js.i(source, "Id", -1));
        return list == null ? new JsonArray() : list.getAsJsonArray("Items");
    }

    /** The source plays this title from its start. */
    private static void play(JsonObject sourceState, String title) {
        sourceState.getAsJsonObject("NowPlaying").addProperty("Line1Text", title);
        sourceState.addProperty("PlayerPosition", 0);
        playerState(sourceState, "Playing");
    }

    /** The source shows a message with these buttons (ids from 1) and no text input, as a player does. */
    static void promptUser(HomeState state, int sourceId, String message, String[] buttons, RpcCall call) throws RpcError {
        JsonObject sourceState = state.find("SourceStates", "Id", sourceId);
        if (sourceState == null) {
            throw RpcError.badParams("no source " + sourceId);
        }
        JsonArray definitions = new JsonArray();
        for (int i = 0; i < buttons.length; i++) {
            definitions.add(Js.obj("Id", i + 1, "Label", buttons[i], "Type", i == 0 ? "DefaultAction" : "Generic"));
        }
        // Timeout (0: none) and InitialTextInput are required by the message's shape.
        sourceState.add("UserMessage", Js.obj("Message", message, "Timeout", 0, "Buttons", definitions,
                "InputType", "None", "InitialTextInput", ""));
        push(state, call);
    }

    static void push(HomeState state, RpcCall call) {
        state.bump("MediaState");
        call.stateEvent(MEDIA, "SubsystemStateChanged", Js.obj("StateRevstamp", state.rev("MediaState"), "State", subsystemState(state)));
        MediaPlayerHandler.changed(state, call);
    }
}
