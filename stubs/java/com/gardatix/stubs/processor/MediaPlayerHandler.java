// Stand-in for the home processor (a device), used by tests and the start command.
// The media players behind the processor's media-player link (plain TCP; a source's LocalAddress
// "tcp://127.0.0.1:<port>/<instance>"): an AM/FM tuner and a networked speaker. Each player object
// answers GetProperty, RegisterEvent/DeregisterEvent (StateChanged, StatusMsgChanged, BusyChanged),
// GetMenu, BandSelect, DirectTune, Seek, Shuffle and Repeat. A player's state is its source's state
// (SourceStates) plus its row in MediaPlayers (band list, track length, launch link); every change
// pushes StateChanged to the registered clients and SubsystemStateChanged (MediaHandler.push).
// Each player's menu object ("<instance>Menu", named by GetMenu) lists what the player holds: the
// tuner the stations of its band, the speaker the tracks of its queue. It answers GetProperty,
// RegisterEvent/DeregisterEvent, GetData (items from 1) and Select/PressAndHold (tunes or plays the
// item); one level, so no Back.
package com.gardatix.stubs.processor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Locale;

final class MediaPlayerHandler implements RpcHandler {
    static final String TUNER = "Tuner1";
    static final String SPEAKER = "Speaker1";
    static final int TUNER_ID = 4;
    static final int SPEAKER_ID = 5;
    private static final String MENU = "Menu";
    /** The app's link scheme for the speaker maker's own app (mobile router: the app, else its store listing). */
    static final String SPEAKER_LINK = "sonos://x-rincon-queue/kitchen";
    /** FM in tenths of MHz (87.5-108.0, 0.1 steps), AM in kHz (530-1710, 10 kHz steps). */
    private static final int[][] RANGES = {{875, 1080, 1}, {530, 1710, 10}};
    /** Stations on air, per band (FM tenths of MHz, AM kHz), with their names. */
    private static final Object[][] FM_STATIONS = {{885, "Jazz 88"}, {955, "City Talk"}, {1011, "Stand-in FM"}, {1043, "Classic Hits"}};
    private static final Object[][] AM_STATIONS = {{660, "News 66"}, {1010, "Sports Radio"}};
    private static final String[] PROPERTIES = {"ActionsSupported", "ActionsAvailable", "PropertiesSupported", "Band", "ProviderName",
            "TextLines", "PlayerState", "PlayerName", "ProgressBar", "ElapsedSec", "TrackSec", "ShuffleState", "RepeatState",
            "LaunchURI", "LaunchIconURL"};

    @Override
    public String[] instances() {
        return new String[]{TUNER, SPEAKER, TUNER + MENU, SPEAKER + MENU};
    }

    /** The home's tuner and networked speaker, in the kitchen, reached at the media-player port {@code tcpPort}. */
    static void seed(HomeState state, int tcpPort) {
        if (state.find("MediaPlayers", "SourceId", TUNER_ID) != null) {
            return;
        }
        state.table("MediaPlayers").add(Js.obj("SourceId", TUNER_ID, "Instance", TUNER, "Bands", Js.arr("AM", "FM"),
                "TrackSec", 0, "LaunchURI", null, "Actions", Js.arr("TuneUp", "TuneDown", "ScanUp", "ScanDown", "BandSelect", "DirectTune")));
        state.table("MediaPlayers").add(Js.obj("SourceId", SPEAKER_ID, "Instance", SPEAKER, "Bands", new JsonArray(),
                "TrackSec", 240, "LaunchURI", SPEAKER_LINK, "Actions", Js.arr("Play", "Pause", "NextTrack", "PreviousTrack", "Shuffle", "Repeat", "Seek")));
        source(state, TUNER_ID, "AM/FM Tuner", Js.arr("TunerTuneUp", "TunerTuneDown", "TunerSearchUp", "TunerSearchDown", "TunerBandAm",
                "TunerBandFm", "CycleTunerBand", "SetTunerFrequency"), tcpPort, TUNER);
        source(state, SPEAKER_ID, "Kitchen Speaker", Js.arr("Play", "Pause", "NextTrack", "PreviousTrack", "ToggleShuffle", "ToggleRepeat",
                "SetPlayerPosition"), tcpPort, SPEAKER);
        JsonObject tuner = state.find("SourceStates", "Id", TUNER_ID);
        tuner.addProperty("TunerBand", "FM");
        tune(tuner, 1011);
        tuner.add("PlayerState", Js.arr("Playing"));
        state.find("SourceStates", "Id", SPEAKER_ID).add("PlayerState", Js.arr("Paused"));
        JsonObject kitchen = state.find("MediaRooms", "Id", 2);
        for (String key : new String[]{"Sources", "AudioSources"}) {
            kitchen.getAsJsonArray(key).add(TUNER_ID);
            kitchen.getAsJsonArray(key).add(SPEAKER_ID);
        }
    }

    private static void source(HomeState state, int id, String name, JsonArray commands, int tcpPort, String instance) {
        state.table("MediaSources").add(Js.obj("Id", id, "Name", name, "TargetUserInterface", "MediaPlayer",
                "HasAudio", true, "HasVideo", false, "IconId", 0, "IconKey", null, "SupportedCommands", commands, "CustomCommands", new JsonArray(),
                "LocalAddress", "tcp://127.0.0.1:" + tcpPort + "/" + instance, "ProviderId", null, "OwnerDeviceId", null,
                "HasCustomUserInterface", false, "Accounts", new JsonArray()));
        state.table("SourceStates").add(Js.obj("Id", id, "IsReady", true, "PowerState", "On", "Errors", new JsonArray(),
                "UnavailableCommands", new JsonArray(), "PlayerState", Js.arr("Stopped"), "PlayerSpeed", 1.0,
                "NowPlaying", Js.obj("ImageUrl", "", "ImageId", 0, "Line1Text", "Track 1", "Line2Text", "", "Line3Text", "", "Line4Text", "",
                        "Description", "", "TrackNumber", 1, "TrackCount", 12, "Rating", 0, "RatingType", "None", "RatingMinimum", 0,
                        "RatingMaximum", 0, "Artist", "", "Title", "", "AlbumName", "", "StationName", ""),
                "PlayerPosition", 0, "PlayerPositionMetadata", null, "IsRecording", false, "Channel", null, "TunerFrequency", null,
                "UserMessage", null, "List", new JsonArray(), "SelectedAccountId", null));
        state.table("MediaSmartSources").add(Js.obj("Id", id, "Name", name));
    }

    @Override
    public JsonElement handle(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        if (instance.endsWith(MENU)) {
            return menu(instance, method, params, call);
        }
        JsonObject player = state.find("MediaPlayers", "Instance", instance);
        if (player == null) {
            throw RpcError.noMethod(instance + "." + method); // the home's players are not set up
        }
        JsonObject source = state.find("SourceStates", "Id", Js.i(player, "SourceId", -1));
        switch (method) {
            case "RegisterEvent":
            case "DeregisterEvent":
                return call.registration(instance, method, params);
            case "GetProperty": {
                String name = Js.s(params, "propName", "");
                JsonObject all = properties(player, source);
                if ("StatusMsg".equals(name)) {
                    return Js.obj("StatusMsg", Js.obj("text", "", "show", false));
                }
                if ("Busy".equals(name)) {
                    return Js.obj("Busy", Js.obj("on", false, "timeoutSec", 0));
                }
                if (!all.has(name)) {
                    throw RpcError.badParams("unknown property " + name);
                }
                return Js.obj(name, all.get(name));
            }
            case "GetMenu":
                return Js.obj("instanceName", instance + MENU);
            case "BandSelect": {
                String band = Js.s(params, "band", "");
                if (!Js.a(player, "Bands").contains(new JsonPrimitive(band))) {
                    throw RpcError.badParams("no band " + band);
                }
                bandSelect(source, band);
                break;
            }
            case "DirectTune": {
                // The digits of the frequency: FM in tenths of MHz ("1015" = 101.5), AM in kHz.
                String digits = Js.s(params, "frequency", "");
                int[] range = range(source);
                int value;
                try {
                    value = Integer.parseInt(digits);
                } catch (NumberFormatException e) {
                    throw RpcError.badParams("frequency " + digits);
                }
                if (value < range[0] || value > range[1] || (value - range[0]) % range[2] != 0) {
                    throw RpcError.badParams("frequency " + digits + " is not on the " + Js.s(source, "TunerBand", "") + " band");
                }
                tune(source, value);
                break;
            }
            case "Seek": {
                int time = Js.i(params, "time", -1);
                if (time < 0 || time > Js.i(player, "TrackSec", 0)) {
                    throw RpcError.badParams("time " + time);
                }
                source.addProperty("PlayerPosition", time);
                break;
            }
            case "Shuffle":
                source.addProperty("Shuffle", !Js.b(source, "Shuffle", false));
                MediaHandler.playerState(source, Js.a(source, "PlayerState").get(0).getAsString());
                break;
            case "Repeat": {
                String repeat = Js.s(source, "Repeat", "Off");
                source.addProperty("Repeat", "Off".equals(repeat) ? "All" : "All".equals(repeat) ? "Track" : "Off");
                MediaHandler.playerState(source, Js.a(source, "PlayerState").get(0).getAsString());
                break;
            }
            default:
                throw RpcError.noMethod(instance + "." + method);
        }
        MediaHandler.push(state, call);
        return JsonNull.INSTANCE;
    }

    /** A player's menu object: its list is what the player holds (see {@link #menuItems}). */
    private JsonElement menu(String instance, String method, JsonObject params, RpcCall call) throws RpcError {
        HomeState state = call.state;
        JsonObject player = state.find("MediaPlayers", "Instance", instance.substring(0, instance.length() - MENU.length()));
        if (player == null) {
            throw RpcError.noMethod(instance + "." + method);
        }
        JsonObject source = state.find("SourceStates", "Id", Js.i(player, "SourceId", -1));
        JsonArray items = menuItems(player, source);
        switch (method) {
            case "RegisterEvent":
            case "DeregisterEvent":
                return call.registration(instance, method, params);
            case "GetProperty": {
                String name = Js.s(params, "propName", "");
                JsonObject all = menuProperties(player, source, items);
                if (!all.has(name)) {
                    throw RpcError.badParams("unknown property " + name);
                }
                return Js.obj(name, all.get(name));
            }
            case "GetData": {
                int first = Js.i(params, "item", 1);
                int count = Js.i(params, "count", 0);
                if (first < 1 || count < 0) {
                    throw RpcError.badParams("item " + first + ", count " + count);
                }
                JsonArray page = new JsonArray();
                for (int i = first - 1; i < Math.min(items.size(), first - 1 + count); i++) {
                    page.add(items.get(i));
                }
                return page;
            }
            case "Select":
            case "PressAndHold": {
                int item = Js.i(params, "item", 0);
                if (item < 1 || item > items.size()) {
                    throw RpcError.badParams("no item " + item);
                }
                if (Js.a(player, "Bands").size() > 0) {
                    tune(source, (int) stations(source)[item - 1][0]);
                } else {
                    JsonObject nowPlaying = source.getAsJsonObject("NowPlaying");
                    nowPlaying.addProperty("TrackNumber", item);
                    nowPlaying.addProperty("Line1Text", "Track " + item);
                    source.addProperty("PlayerPosition", 0);
                    MediaHandler.playerState(source, "Playing");
                }
                MediaHandler.push(state, call);
                return JsonNull.INSTANCE;
            }
            default:
                throw RpcError.noMethod(instance + "." + method);
        }
    }

    /** The tuner commands of the source API: tune a step, seek the next station, pick a band. */
    static void tunerCommand(JsonObject source, String command) {
        int[] range = range(source);
        int now = Js.i(source, "TunerValue", range[0]);
        switch (command) {
            case "TunerTuneUp":
                tune(source, now + range[2] > range[1] ? range[0] : now + range[2]);
                break;
            case "TunerTuneDown":
                tune(source, now - range[2] < range[0] ? range[1] : now - range[2]);
                break;
            case "TunerSearchUp":
            case "TunerSearchDown": {
                Object[][] stations = stations(source);
                boolean up = "TunerSearchUp".equals(command);
                int found = (int) stations[up ? 0 : stations.length - 1][0];
                for (int i = 0; i < stations.length; i++) {
                    int f = (int) stations[up ? i : stations.length - 1 - i][0];
                    if (up ? f > now : f < now) {
                        found = f;
                        break;
                    }
                }
                tune(source, found);
                break;
            }
            case "TunerBandAm":
                bandSelect(source, "AM");
                break;
            case "TunerBandFm":
                bandSelect(source, "FM");
                break;
            case "CycleTunerBand":
                bandSelect(source, "FM".equals(Js.s(source, "TunerBand", "FM")) ? "AM" : "FM");
                break;
            default:
                break;
        }
    }

    private static void bandSelect(JsonObject source, String band) {
        if (!band.equals(Js.s(source, "TunerBand", ""))) {
            source.addProperty("TunerBand", band);
            tune(source, (int) stations(source)[0][0]); // a new band starts on its first station
        }
    }

    /** Tunes to {@code value} (tenths of MHz on FM, kHz on AM): the frequency text and the station name follow. */
    private static void tune(JsonObject source, int value) {
        boolean fm = "FM".equals(Js.s(source, "TunerBand", "FM"));
        source.addProperty("TunerValue", value);
        String frequency = fm ? String.format(Locale.ROOT, "%d.%d", value / 10, value % 10) : String.valueOf(value);
        source.addProperty("TunerFrequency", frequency);
        String station = "";
        for (Object[] s : stations(source)) {
            if ((int) s[0] == value) {
                station = (String) s[1];
            }
        }
        JsonObject nowPlaying = source.getAsJsonObject("NowPlaying");
        nowPlaying.addProperty("Line1Text", station.isEmpty() ? frequency + (fm ? " FM" : " AM") : station);
        nowPlaying.addProperty("StationName", station);
    }

    private static int[] range(JsonObject source) {
        return RANGES["FM".equals(Js.s(source, "TunerBand", "FM")) ? 0 : 1];
    }

    private static Object[][] stations(JsonObject source) {
        return "FM".equals(Js.s(source, "TunerBand", "FM")) ? FM_STATIONS : AM_STATIONS;
    }

    /** The menu's items (L1, L2): the tuner's stations on its band, the speaker's tracks (its queue). */
    private static JsonArray menuItems(JsonObject player, JsonObject source) {
        JsonArray items = new JsonArray();
        if (Js.a(player, "Bands").size() > 0) {
            boolean fm = "FM".equals(Js.s(source, "TunerBand", "FM"));
            for (Object[] station : stations(source)) {
                int value = (int) station[0];
                items.add(Js.obj("L1", station[1], "L2", fm ? String.format(Locale.ROOT, "%d.%d FM", value / 10, value % 10) : value + " AM"));
            }
        } else {
            for (int track = 1; track <= Js.i(source.getAsJsonObject("NowPlaying"), "TrackCount", 0); track++) {
                items.add(Js.obj("L1", "Track " + track));
            }
        }
        return items;
    }

    /** The menu's state: one level (no Back), its title and item count. */
    private static JsonObject menuProperties(JsonObject player, JsonObject source, JsonArray items) {
        boolean tuner = Js.a(player, "Bands").size() > 0;
        return Js.obj("Title", tuner ? Js.s(source, "TunerBand", "") + " Stations" : "Queue", "Subtitle", "", "ItemCnt", items.size(),
                "Level", 0, "MaxReqItems", 20, "ListSpecificFunctions", new JsonArray(), "IsMenuAvailable", false,
                "StatusMsgMenu", Js.obj("text", "", "show", false), "Busy", Js.obj("on", false, "timeoutSec", 0));
    }

    /** Every property of a player, read from its source's state. */
    private static JsonObject properties(JsonObject player, JsonObject source) {
        boolean tuner = Js.a(player, "Bands").size() > 0;
        String transport = Js.a(source, "PlayerState").get(0).getAsString();
        String repeat = Js.s(source, "Repeat", "Off");
        JsonArray lines = tuner ? Js.arr(Js.s(source, "TunerFrequency", ""), Js.s(source.getAsJsonObject("NowPlaying"), "StationName", ""))
                : Js.arr(Js.s(source.getAsJsonObject("NowPlaying"), "Line1Text", ""));
        JsonArray properties = new JsonArray();
        for (String p : PROPERTIES) {
            properties.add(p);
        }
        // A playing player cannot be started again, a paused or stopped one cannot be paused.
        JsonArray available = Js.a(player, "Actions").deepCopy();
        available.remove(new JsonPrimitive("Playing".equals(transport) ? "Play" : "Pause"));
        return Js.obj("ActionsSupported", Js.a(player, "Actions").deepCopy(), "ActionsAvailable", available,
                "PropertiesSupported", properties, "Band", Js.a(player, "Bands").deepCopy(),
                "ProviderName", tuner ? Js.s(source, "TunerBand", "") : "", "TextLines", lines,
                "PlayerState", transport.toLowerCase(Locale.ROOT), "PlayerName", tuner ? "AM/FM Tuner" : "Kitchen Speaker",
                "ProgressBar", !tuner, "ElapsedSec", Js.i(source, "PlayerPosition", 0), "TrackSec", Js.i(player, "TrackSec", 0),
                "ShuffleState", Js.b(source, "Shuffle", false) ? 1 : 0,
                "RepeatState", "Off".equals(repeat) ? 0 : "Track".equals(repeat) ? 1 : 2,
                "LaunchURI", player.get("LaunchURI"), "LaunchIconURL", "");
    }

    /** Pushes every player's state (without its property list) to the clients registered for it. */
    static void changed(HomeState state, RpcCall call) {
        for (JsonObject player : state.table("MediaPlayers")) {
            JsonObject all = properties(player, state.find("SourceStates", "Id", Js.i(player, "SourceId", -1)));
            all.remove("PropertiesSupported");
            call.registeredEvent(Js.s(player, "Instance", ""), "StateChanged", all);
            // The menu's title and count follow the player (the tuner's band); the app keeps what is unchanged.
            JsonObject source = state.find("SourceStates", "Id", Js.i(player, "SourceId", -1));
            JsonObject menu = menuProperties(player, source, menuItems(player, source));
            call.registeredEvent(Js.s(player, "Instance", "") + MENU, "StateChanged", Js.obj("Title", menu.get("Title"), "ItemCnt", menu.get("ItemCnt")));
        }
    }
}
