/*
 * Stands in for the hotel REST backend that network/ApiServiceEndPoint calls, which cannot be had here.
 * Plain JDK, one file: `java stubs/backend/HotelBackend.java 8089` from the repository root listens on
 * http://127.0.0.1:8089/ (the app's base URL setting hirest.base_url points at it). It holds its state in
 * memory, seeded at start from stubs/backend/seed.txt, and answers exactly the endpoints the app calls,
 * each computed from that state and the request. JSON keys are the app's field names.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotelBackend {

    /** A row of state or the request's parameters: an absent key reads as "". */
    static class Row extends HashMap<String, String> {
        @Override
        public String get(Object key) {
            return getOrDefault(key, "");
        }
    }

    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");
    static final LocalTime CHECKIN = LocalTime.of(14, 0), CHECKOUT = LocalTime.of(12, 0);
    static final String[] GUEST_STATUS = {"", "Booking", "Unpaid", "Paid", "Check Out", "Cancel"};
    static final String[] REQUEST_STATUS = {"", "New Order", "Finished", "Cancel"};
    static final String[] FORM = {"guest_idnumber", "guest_fullname", "guest_phone", "guest_email", "id_roomtype",
            "adult_num", "child_num", "checkin_date", "checkout_date", "amount"};

    static final Map<String, List<Row>> state = new HashMap<>();
    static final Map<String, Function<Row, Object>> routes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        seed(Path.of("stubs", "backend", "seed.txt"));
        routes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // no executor: requests are answered one at a time on the server's thread, so the state needs no lock
        server.createContext("/", HotelBackend::handle);
        server.start();
        System.out.println("HotelBackend listening on http://127.0.0.1:" + port + "/");
    }

    // ---- seed ----

    static void seed(Path file) throws IOException {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        Pattern relative = Pattern.compile("(-?\\d+) (\\d{1,2}):(\\d{2})");
        Map<String, String[]> columns = new HashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            String[] kindRest = line.split(" ", 2), values = kindRest[1].split("\\|", -1);
            if (kindRest[0].startsWith("@")) {
                columns.put(kindRest[0].substring(1), values);
                continue;
            }
            String[] names = columns.get(kindRest[0]);
            Row row = new Row();
            for (int i = 0; i < names.length; i++) {
                String value = values[i];
                Matcher m = relative.matcher(value);
                if (value.equals("now"))
                    value = TS.format(now);
                else if (names[i].endsWith("_date") && m.matches())
                    value = TS.format(now.toLocalDate().plusDays(Long.parseLong(m.group(1)))
                            .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
                row.put(names[i], value);
            }
            rows(kindRest[0]).add(row);
        }
        for (Row g : rows("guest")) {
            long nights = nights(date(g.get("checkin_date"), null), date(g.get("checkout_date"), null));
            g.put("duration", String.valueOf(nights));
            g.put("amount", String.valueOf(nights * Long.parseLong(find("roomtype", "id_roomtype", g.get("id_roomtype")).get("price"))));
            g.put("id_floor", room(g).get("floor_number"));
        }
    }

    static List<Row> rows(String kind) {
        return state.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static List<Row> where(String kind, Predicate<Row> test) {
        return rows(kind).stream().filter(test).toList();
    }

    static Row find(String kind, String key, String value) {
        return rows(kind).stream().filter(r -> r.get(key).equals(value)).findFirst().orElse(null);
    }

    static String nextId(String kind, String key) {
        return String.valueOf(rows(kind).stream().mapToLong(r -> Long.parseLong(r.get(key))).max().orElse(0) + 1);
    }

    // ---- HTTP ----

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body = "";
        try {
            String method = exchange.getRequestMethod(), path = exchange.getRequestURI().getRawPath().substring(1);
            Row params = decode(exchange.getRequestURI().getRawQuery());
            params.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Function<Row, Object> route = routes.get(method + " " + path);
            if (route != null)
                body = json(route.apply(params));
            else
                status = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path)) ? 405 : 404;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Decodes a query string or a form-encoded body (UTF-8). */
    static Row decode(String text) {
        Row row = new Row();
        if (text != null && !text.isEmpty())
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                row.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return row;
    }

    static String json(Object value) {
        if (value instanceof Map<?, ?> map) {
            List<String> parts = new ArrayList<>();
            map.forEach((k, v) -> parts.add(json(k) + ":" + json(v)));
            return "{" + String.join(",", parts) + "}";
        }
        if (value instanceof List<?> list)
            return "[" + String.join(",", list.stream().map(HotelBackend::json).toList()) + "]";
        if (value instanceof Number)
            return value.toString();
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray())
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return out.append('"').toString();
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2)
            map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static Map<String, Object> pick(Row row, String... keys) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : keys)
            map.put(key, row.get(key));
        return map;
    }

    static Map<String, Object> data(List<?> rows) {
        return obj("data", rows);
    }

    static Map<String, Object> code(int code) {
        return obj("code", code);
    }

    // ---- dates ----

    /** Parses "yyyy-M-d[ H:m[:s]]"; without a time it takes the given one, or fails when that is null. */
    static LocalDateTime date(String text, LocalTime defaultTime) {
        Matcher m = DATE.matcher(text.trim());
        if (!m.matches() || (m.group(4) == null && defaultTime == null))
            return null;
        try {
            LocalDate day = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            return m.group(4) == null ? day.atTime(defaultTime) : day.atTime(Integer.parseInt(m.group(4)),
                    Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    static long nights(LocalDateTime checkin, LocalDateTime checkout) {
        return ChronoUnit.DAYS.between(checkin.toLocalDate(), checkout.toLocalDate());
    }

    static boolean overlaps(Row stay, LocalDateTime checkin, LocalDateTime checkout) {
        return date(stay.get("checkin_date"), null).isBefore(checkout) && checkin.isBefore(date(stay.get("checkout_date"), null));
    }

    // ---- lookups ----

    static Row hotel(Row params) {
        return find("hotel", "hotel_nickname", params.get("hotel_nickname"));
    }

    /** The guest named by id_guest, if it belongs to the hotel named by hotel_nickname. */
    static Row guest(Row params) {
        Row g = find("guest", "id_guest", params.get("id_guest"));
        return g != null && g.get("hotel_nickname").equals(params.get("hotel_nickname")) ? g : null;
    }

    static List<Row> guests(Row params, String statuses) {
        return where("guest", g -> g.get("hotel_nickname").equals(params.get("hotel_nickname")) && statuses.contains(g.get("id_gueststatus")))
                .stream().sorted(Comparator.comparingLong((Row g) -> Long.parseLong(g.get("id_guest"))).reversed()).toList();
    }

    static Row room(Row guest) {
        Row room = find("room", "id_room", guest.get("id_room"));
        return room == null ? new Row() : room;
    }

    static Row item(Row request) {
        return find("item", "id_item", request.get("id_item"));
    }

    static List<Row> requestsOf(Row guest) {
        return where("request", r -> r.get("id_guest").equals(guest.get("id_guest")));
    }

    static long price(Row request) {
        return Long.parseLong(item(request).get("item_price")) * Long.parseLong(request.get("qty"));
    }

    static String guestStatus(Row guest) {
        return GUEST_STATUS[Integer.parseInt(guest.get("id_gueststatus"))];
    }

    /** A reservation or stay as the lists show it. */
    static Map<String, Object> guestView(Row g) {
        Map<String, Object> view = pick(g, "id_guest", "guest_idnumber", "guest_fullname", "guest_phone", "guest_email",
                "adult_num", "child_num", "checkin_date", "checkout_date", "amount");
        view.put("duration", Integer.parseInt(g.get("duration")));
        view.put("roomtype", find("roomtype", "id_roomtype", g.get("id_roomtype")).get("roomtype"));
        view.put("gueststatus", guestStatus(g));
        return view;
    }

    /** The stay now checked in on an in-room account: the one covering this moment, else the latest. */
    static Row stayOf(Row user) {
        LocalDateTime now = LocalDateTime.now();
        return where("guest", g -> g.get("id_user").equals(user.get("id_user")) && "23".contains(g.get("id_gueststatus")))
                .stream().max(Comparator.comparing((Row g) -> overlaps(g, now, now.plusSeconds(1)))
                        .thenComparing(g -> g.get("checkin_date"))).orElse(null);
    }

    // ---- writes ----

    /** Copies the booking form into the guest after checking it; false (and the guest untouched) when a field is missing or malformed. */
    static boolean fill(Row g, Row p) {
        for (String key : FORM)
            if (p.get(key).isBlank())
                return false;
        LocalDateTime in = date(p.get("checkin_date"), CHECKIN), out = date(p.get("checkout_date"), CHECKOUT);
        Row type = find("roomtype", "id_roomtype", p.get("id_roomtype"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount")).setScale(0, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return false;
        }
        if (in == null || out == null || nights(in, out) < 1 || type == null || !type.get("hotel_nickname").equals(g.get("hotel_nickname"))
                || !p.get("adult_num").matches("\\d+") || !p.get("child_num").matches("\\d+"))
            return false;
        for (String key : FORM)
            g.put(key, p.get(key));
        g.put("checkin_date", TS.format(in));
        g.put("checkout_date", TS.format(out));
        g.put("duration", String.valueOf(nights(in, out)));
        g.put("amount", amount.toPlainString());
        return true;
    }

    /** Puts the guest in its room as Unpaid "2" or Paid "3"; the floor is the room's (the app sends its number). */
    static boolean checkIn(Row g, Row p) {
        Row room = find("room", "id_room", p.get("id_room"));
        if (!p.get("id_gueststatus").matches("[23]") || room == null || !room.get("hotel_nickname").equals(g.get("hotel_nickname")))
            return false;
        g.put("id_gueststatus", p.get("id_gueststatus"));
        g.put("id_room", room.get("id_room"));
        g.put("id_floor", room.get("floor_number"));
        g.put("id_user", p.get("id_user"));
        return true;
    }

    static Object addGuest(Row p, boolean checkIn) {
        if (hotel(p) == null)
            return code(404);
        Row g = new Row();
        g.put("hotel_nickname", p.get("hotel_nickname"));
        g.put("id_gueststatus", "1");
        if (!fill(g, p) || (checkIn && !checkIn(g, p)))
            return code(501);
        g.put("id_guest", nextId("guest", "id_guest"));
        rows("guest").add(g);
        return code(200);
    }

    static Object setStatus(Row p) {
        Row g = guest(p);
        if (g == null)
            return code(404);
        if (!p.get("id_gueststatus").matches("[1-5]"))
            return code(501);
        g.put("id_gueststatus", p.get("id_gueststatus"));
        return code(200);
    }

    /** Every in-room service form: a new request "New Order", or 501 for a missing or malformed field. */
    static Object serviceRequest(Row p) {
        if (hotel(p) == null)
            return code(404);
        Row g = guest(p), item = item(p);
        LocalDateTime when = date(p.get("request_date"), null);
        if (g == null || item == null || !item.get("id_servicetype").equals(p.get("id_servicetype"))
                || !p.get("qty").matches("0*[1-9]\\d{0,5}") || when == null)
            return code(501);
        Row r = new Row();
        r.put("id_transaction", nextId("request", "id_transaction"));
        for (String key : new String[]{"id_guest", "id_servicetype", "id_item", "note"})
            r.put(key, p.get(key));
        r.put("qty", String.valueOf(Integer.parseInt(p.get("qty"))));
        r.put("request_date", TS.format(when));
        r.put("id_servicestatus", "1");
        rows("request").add(r);
        return code(200);
    }

    // ---- endpoints ----

    static void route(String method, String path, Function<Row, Object> answer) {
        routes.put(method + " " + path, answer);
    }

    static void routes() {
        // login and hotel profile
        route("GET", "Cms_hotel/list_nickname", p -> data(rows("hotel").stream().map(h -> pick(h, "hotel_nickname")).toList()));
        route("POST", "Cms_hotel/login_cms", p -> {
            Row h = hotel(p);
            if (h == null)
                return obj("code", 404, "status", "Nickname hotel not found");
            Row u = where("user", r -> r.get("hotel_nickname").equals(p.get("hotel_nickname")) && r.get("username").equals(p.get("username"))
                    && r.get("password").equals(p.get("password"))).stream().findFirst().orElse(null);
            if (u == null)
                return obj("code", 502, "status", "Invalid username or password");
            Row stay = u.get("id_userprofile").equals("3") ? stayOf(u) : new Row();
            if (stay == null)
                return obj("code", 403, "status", "No guest checked in on this user");
            Map<String, Object> user = pick(u, "id_user", "username", "password", "id_userprofile", "is_active");
            user.putAll(pick(stay, "id_guest", "checkin_date", "checkout_date"));
            return obj("code", 200, "status", "Login success", "nickname", h.get("hotel_nickname"),
                    "hotel", List.of(pick(h, "hotel_name", "hotel_phone", "hotel_lat", "hotel_long")), "model_dataLogin", List.of(user));
        });
        route("GET", "Cms_hotel/hotel_list_change_bussines_profile2", p -> hotel(p) == null ? code(404)
                : obj("code", 200, "data", List.of(pick(hotel(p), "hotel_logo", "hotel_imgheader1"))));
        route("PUT", "Receptionist_hotel/userlogin", p -> {
            Row u = find("user", "id_user", p.get("id_user"));
            if (hotel(p) == null || u == null || !u.get("hotel_nickname").equals(p.get("hotel_nickname")))
                return code(404);
            u.put("is_login", p.get("is_login"));
            return code(200);
        });
        route("GET", "Hotel/search_hotel", p -> data(where("hotel", h -> h.get("hotel_nickname").toLowerCase().contains(p.get("hotel_nickname").toLowerCase())
                && h.get("city_name").toLowerCase().contains(p.get("city_name").toLowerCase())).stream()
                .map(h -> pick(h, "hotel_nickname", "hotel_name", "hotel_addr", "city_name", "hoteltype", "hotel_logo")).toList()));

        // reservations and stays
        route("GET", "Receptionist_hotel/Reservation", p -> data(guests(p, "15").stream().map(HotelBackend::guestView).toList()));
        route("GET", "Receptionist_hotel/reservationdet", p -> {
            Row g = guest(p);
            if (g == null)
                return code(404);
            Map<String, Object> view = guestView(g);
            view.putAll(pick(g, "id_roomtype", "id_gueststatus"));
            return obj("code", 200, "data", List.of(view));
        });
        route("POST", "Receptionist_hotel/addreservation", p -> addGuest(p, false));
        route("POST", "Receptionist_hotel/addcheckin", p -> addGuest(p, true));
        route("PUT", "Receptionist_hotel/editreservation", p -> {
            Row g = guest(p);
            if (g == null)
                return code(404);
            if (!p.get("id_gueststatus").matches("[1-5]") || !fill(g, p))
                return code(501);
            g.put("id_gueststatus", p.get("id_gueststatus"));
            return code(200);
        });
        route("PUT", "Receptionist_hotel/cancelreservation", HotelBackend::setStatus);
        route("PUT", "Receptionist_hotel/paid", HotelBackend::setStatus);
        // the account of a checked-out stay is free again: only stays "2"/"3" hold one
        route("PUT", "Receptionist_hotel/checkout", HotelBackend::setStatus);
        route("PUT", "Receptionist_hotel/checkinreservation", p -> {
            Row g = guest(p);
            return g == null ? code(404) : checkIn(g, p) ? code(200) : code(501);
        });
        route("GET", "Receptionist_hotel/checkin", p -> data(guests(p, p.get("id_gueststatus").equals("4") ? "4" : "23").stream().map(g -> {
            Map<String, Object> view = guestView(g);
            view.putAll(pick(room(g), "room_number", "floor_number"));
            return view;
        }).toList()));
        route("GET", "Receptionist_hotel/checkguestcheckout", p -> {
            Row g = guest(p);
            return g == null ? code(404) : obj("code", 200, "data", List.of(pick(g, "id_gueststatus")));
        });
        route("GET", "Receptionist_hotel/availroom", p -> {
            LocalDateTime in = date(p.get("checkin_date"), CHECKIN), out = date(p.get("checkout_date"), CHECKOUT);
            return data(in == null || out == null ? List.of() : where("roomtype", t -> t.get("hotel_nickname").equals(p.get("hotel_nickname"))
                    && where("room", r -> r.get("id_roomtype").equals(t.get("id_roomtype"))).size()
                    > where("guest", g -> g.get("id_roomtype").equals(t.get("id_roomtype")) && "123".contains(g.get("id_gueststatus")) && overlaps(g, in, out)).size())
                    .stream().map(t -> pick(t, "id_roomtype", "roomtype", "price")).toList());
        });
        route("GET", "Cms_hotel/hotel_room_list", p -> data(where("room", r -> r.get("hotel_nickname").equals(p.get("hotel_nickname"))).stream().map(r -> {
            Map<String, Object> view = pick(r, "id_room", "room_number", "floor_number");
            view.put("roomtype", find("roomtype", "id_roomtype", r.get("id_roomtype")).get("roomtype"));
            return view;
        }).toList()));
        route("GET", "Receptionist_hotel/useravail", p -> {
            LocalDateTime in = date(p.get("checkin"), CHECKIN), out = date(p.get("checkout"), CHECKOUT);
            return data(in == null || out == null ? List.of() : where("user", u -> u.get("hotel_nickname").equals(p.get("hotel_nickname"))
                    && u.get("id_userprofile").equals("3") && u.get("is_active").equals("1")
                    && where("guest", g -> g.get("id_user").equals(u.get("id_user")) && "23".contains(g.get("id_gueststatus")) && overlaps(g, in, out)).isEmpty())
                    .stream().map(u -> pick(u, "id_user", "username")).toList());
        });
        // the service requests, the last made first
        route("GET", "Receptionist_hotel/history", p -> data(guests(p, "12345").stream().flatMap(g -> requestsOf(g).stream().map(r -> {
            Map<String, Object> view = pick(r, "id_transaction", "request_date", "id_guest", "id_servicestatus");
            view.putAll(pick(g, "guest_fullname", "guest_phone", "id_floor", "id_room"));
            view.putAll(pick(room(g), "room_number", "floor_number"));
            view.put("servicestatus", REQUEST_STATUS[Integer.parseInt(r.get("id_servicestatus"))]);
            return view;
        })).sorted(Comparator.comparingLong((Map<String, Object> v) -> Long.parseLong((String) v.get("id_transaction"))).reversed()).toList()));

        // in-room services and media
        route("GET", "Cms_hotel/hotel_list_setup_setting", p -> data(hotel(p) == null ? List.of() : p.get("id_service").equals("0")
                ? where("service", s -> s.get("is_active").equals("1")).stream().map(s -> pick(s, "id_service", "service_name", "icon_parent", "is_active")).toList()
                : where("servicetype", t -> t.get("id_service").equals(p.get("id_service"))).stream()
                .map(t -> pick(t, "id_servicetype", "servicetype", "icon_child", "is_active", "id_service")).toList()));
        route("GET", "Cms_hotel/hotel_item_list", p -> data(hotel(p) == null ? List.of() : where("item", i -> i.get("id_servicetype").equals(p.get("id_servicetype")))
                .stream().map(i -> {
                    Map<String, Object> view = pick(i, "id_item", "item_name", "item_price");
                    view.put("servicetype", find("servicetype", "id_servicetype", i.get("id_servicetype")).get("servicetype"));
                    return view;
                }).toList()));
        for (String path : new String[]{"in_room_service/fnb_service", "in_room_service/laundry_service", "in_room_service/transportation_service",
                "in_room_service/wake_up_call_service", "in_room_service/extrabed_additional_service", "in_room_service/extra_others_additional_service",
                "in_room_service/extra_toileters_additional_service", "In_room_service/extendroom"})
            route("POST", path, HotelBackend::serviceRequest);
        route("POST", "in_room_service/feedback", p -> {
            if (hotel(p) == null)
                return code(404);
            if (guest(p) == null || p.get("feedback").isBlank() || !p.get("rate").matches("[1-5]"))
                return code(501);
            Row f = new Row();
            f.putAll(p);
            rows("feedback").add(f);
            return code(200);
        });
        route("GET", "in_room_service/song_list", p -> data(hotel(p) == null ? List.of() : where("song", s -> s.get("id_songcategory").equals(p.get("id_songcategory")))
                .stream().map(s -> pick(s, "song_title", "song_artist", "song_album", "song_link")).toList()));
        route("GET", "in_room_service/video_list", p -> data(hotel(p) == null ? List.of() : where("video", s -> s.get("id_songcategory").equals(p.get("id_songcategory")))
                .stream().map(s -> pick(s, "song_title", "song_artist", "song_link")).toList()));

        // billing and dashboard
        route("GET", "Billing/get_billing", p -> data(guests(p, "234").stream().map(g -> {
            Map<String, Object> view = obj("invoice_code", invoice(g));
            view.putAll(pick(g, "id_guest", "guest_fullname", "guest_phone", "id_roomtype", "id_gueststatus", "id_room", "id_floor"));
            view.put("gueststatus", guestStatus(g));
            view.putAll(pick(room(g), "floor_number", "room_number"));
            view.put("total", String.valueOf(Long.parseLong(g.get("amount")) + requestsOf(g).stream().mapToLong(HotelBackend::price).sum()));
            return view;
        }).toList()));
        route("GET", "Billing/detail_billing", p -> {
            Row g = guest(p);
            if (g == null)
                return code(404);
            String type = find("roomtype", "id_roomtype", g.get("id_roomtype")).get("roomtype");
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(billLine(g, type, g.get("duration"), Long.parseLong(g.get("amount"))));
            for (Row r : requestsOf(g))
                lines.add(billLine(g, item(r).get("item_name"), r.get("qty"), price(r)));
            return obj("code", 200, "data", lines);
        });
        route("GET", "Billing/guesttotal_year", p -> {
            if (hotel(p) == null)
                return code(404);
            Map<String, Long> guests = new TreeMap<>();
            for (Row g : guests(p, "234"))
                guests.merge(g.get("checkin_date").substring(0, 4), Long.parseLong(g.get("adult_num")) + Long.parseLong(g.get("child_num")), Long::sum);
            List<Object> rows = new ArrayList<>();
            guests.forEach((year, total) -> rows.add(obj("years", year, "total_guest", String.valueOf(total))));
            return obj("code", 200, "data", rows);
        });
        route("GET", "Billing/hotel_revenue", p -> {
            if (hotel(p) == null)
                return code(404);
            List<Object> rows = new ArrayList<>();
            for (int month = 1; month <= 12; month++) {
                String ym = p.get("years") + "-" + String.format("%02d", month);
                rows.add(obj("years", p.get("years"), "months", String.valueOf(month), "revenue", String.valueOf(guests(p, "34").stream()
                        .filter(g -> g.get("checkin_date").startsWith(ym)).mapToLong(g -> Long.parseLong(g.get("amount"))).sum())));
            }
            return obj("code", 200, "data", rows);
        });
        route("GET", "Billing/top_transaction", p -> {
            if (hotel(p) == null)
                return code(404);
            Map<String, Integer> counts = new TreeMap<>();
            for (Row g : guests(p, "12345"))
                for (Row r : requestsOf(g))
                    counts.merge(r.get("request_date").substring(0, 7) + String.format("/%03d", Integer.parseInt(r.get("id_servicetype"))), 1, Integer::sum);
            List<Object> rows = new ArrayList<>();
            counts.forEach((key, count) -> rows.add(obj("years", key.substring(0, 4), "months", String.valueOf(Integer.parseInt(key.substring(5, 7))),
                    "servicetype", find("servicetype", "id_servicetype", String.valueOf(Integer.parseInt(key.substring(8)))).get("servicetype"),
                    "total_service", String.valueOf(count))));
            return obj("code", 200, "data", rows);
        });
    }

    static String invoice(Row g) {
        return "INV/" + g.get("checkin_date").substring(0, 10).replace("-", "") + "/" + g.get("id_guest");
    }

    /** One billing line; its tax is 10 % of the line (whole rupiah), so the app's sums over the lines are the bill's. */
    static Map<String, Object> billLine(Row g, String item, String qty, long total) {
        Map<String, Object> line = pick(g, "checkin_date", "checkout_date", "duration", "guest_fullname", "guest_email", "guest_phone");
        line.putAll(obj("invoice_code", invoice(g), "roomtype", find("roomtype", "id_roomtype", g.get("id_roomtype")).get("roomtype"),
                "item", item, "qty", qty, "total_amount", String.valueOf(total), "billstatus", "34".contains(g.get("id_gueststatus")) ? "Paid" : "Unpaid",
                "total_tax", String.valueOf(total / 10), "grand_total", String.valueOf(total + total / 10)));
        return line;
    }
}
