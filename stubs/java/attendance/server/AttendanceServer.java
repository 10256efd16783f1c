// Stand-in for the attendance server (stubs/): see the class comment.
package attendance.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the attendance server behind api/ServiceApi, which cannot be had here. It serves
 * the twelve POST paths on loopback and does their work on state kept in memory, loaded from
 * seed.json beside this class: users and their GPs, employees per secretariat, and districts with
 * their mandals and secretariats. Every request must carry the key header that this server was
 * started with, and a version that is SHA-256 of the current app version. It has no SMS: an OTP
 * it issues is written to its log, which it prints on standard output as it goes.
 *
 * Alone: mvn -q compile exec:java -Dexec.mainClass=attendance.server.AttendanceServer
 * -Dexec.args="PORT KEY"; then point the app at it with gsws.url=http://127.0.0.1:PORT/ and
 * gsws.key=KEY.
 */
public class AttendanceServer {
    public static final String CURRENT_VERSION = "2.0.8";

    private final HttpServer server;
    private final String key;
    private final String versionHash = sha256(CURRENT_VERSION);
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> otps = new HashMap<>();
    private final JsonArray deviceLogs = new JsonArray();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** A refused request: its status and the message that says why. */
    private static class Refusal extends Exception {
        final String status;

        Refusal(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Handler {
        /** Fills the answer's own fields and returns its message; throws Refusal to refuse. */
        String handle(JsonObject request, String user, JsonObject answer) throws Refusal;
    }

    /** A path: the keys its answer names status and message by, and what it checks first. */
    private static class Endpoint {
        final String statusKey, messageKey;
        final boolean versioned, needsSession;
        final Handler handler;

        Endpoint(String statusKey, String messageKey, boolean versioned, boolean needsSession, Handler handler) {
            this.statusKey = statusKey;
            this.messageKey = messageKey;
            this.versioned = versioned;
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    public AttendanceServer(int port, String key) throws IOException {
        this.key = key;
        try (InputStream seed = AttendanceServer.class.getResourceAsStream("seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        endpoints.put("/LoginDetails", new Endpoint("status", "message", true, false, this::login));
        endpoints.put("/EmployeeDetailsNew_N", new Endpoint("status", "message", true, true, this::employeeDetails));
        endpoints.put("/OTPGeneration_New", new Endpoint("status", "reason", true, true, this::otpGeneration));
        endpoints.put("/OTPVerification_New", new Endpoint("status", "reason", true, true, this::otpVerification));
        endpoints.put("/GetDistrict", new Endpoint("Status", "Message", true, true, this::districts));
        endpoints.put("/GetMandal", new Endpoint("Status", "Message", true, true, this::mandals));
        // ServiceApi names this path with a trailing space; OkHttp trims it from the URL it sends,
        // and a client that keeps it sends it encoded.
        endpoints.put("/GetSecretariates", new Endpoint("Status", "Message", true, true, this::secretariats));
        endpoints.put("/GetSecretariates ", endpoints.get("/GetSecretariates"));
        endpoints.put("/SubmitUserAddress", new Endpoint("Status", "Message", true, true, this::submitAddress));
        endpoints.put("/GeoDetails", new Endpoint("status", "message", true, true, this::geoDetails));
        endpoints.put("/SubmitDetailsNew_N", new Endpoint("status", "reason", true, true, this::submitDetails));
        endpoints.put("/Logout", new Endpoint("status", "reason", true, true, this::logout));
        endpoints.put("/SaveLog", new Endpoint("status", "reason", false, false, this::saveLog));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public static AttendanceServer start(int port, String key) throws IOException {
        AttendanceServer attendanceServer = new AttendanceServer(port, key);
        attendanceServer.server.start();
        return attendanceServer;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String key = args.length > 1 ? args[1] : System.getProperty("gsws.key", System.getenv("GSWS_KEY"));
        AttendanceServer attendanceServer = start(port, key);
        System.out.println("Attendance server on " + attendanceServer.url() + " with key " + key);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server wrote to its log, oldest first. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    /** A copy of the stored record of the table whose field has the value, or null. */
    public synchronized JsonObject record(String table, String field, String value) {
        JsonObject found = find(table.equals("deviceLogs") ? deviceLogs : data.getAsJsonArray(table), field, value);
        return found == null ? null : found.deepCopy();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        JsonObject answer = new JsonObject();
        int code = 200;
        if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
            code = 404;
            answer.addProperty("status", "404");
            answer.addProperty("message", "No such service");
        } else if (key == null || !key.equals(exchange.getRequestHeaders().getFirst("key"))) {
            code = 403;
            answer.addProperty("status", "403");
            answer.addProperty("message", "Invalid key");
        } else {
            JsonObject request;
            try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = JsonParser.parseReader(body).getAsJsonObject();
            } catch (RuntimeException e) {
                request = null;
            }
            if (request == null) {
                code = 400;
                answer.addProperty(endpoint.statusKey, "400");
                answer.addProperty(endpoint.messageKey, "Malformed request");
            } else {
                answer = answer(endpoint, request);
            }
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(Endpoint endpoint, JsonObject request) {
        JsonObject answer = new JsonObject();
        String status = "200";
        String message;
        try {
            if (endpoint.versioned && !versionHash.equals(text(request, "version"))) {
                answer.addProperty("url", url() + "download/WelneRen-" + CURRENT_VERSION + ".apk");
                throw new Refusal("401", "A new version of the app is available. Please download it.");
            }
            String user = sessions.get(text(request, "session"));
            if (endpoint.needsSession && (user == null
                    || (request.has("username") && !user.equals(text(request, "username"))))) {
                throw new Refusal("100", "Your session has expired. Please login again.");
            }
            message = endpoint.handler.handle(request, user, answer);
        } catch (Refusal refusal) {
            status = refusal.status;
            message = refusal.getMessage();
        }
        answer.addProperty(endpoint.statusKey, status);
        answer.addProperty(endpoint.messageKey, message);
        return answer;
    }

    private String login(JsonObject request, String unused, JsonObject answer) throws Refusal {
        JsonObject user = find(data.getAsJsonArray("users"), "username", text(request, "username"));
        if (user == null || !text(user, "password").equals(text(request, "password"))) {
            throw new Refusal("100", "Invalid username or password");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, text(user, "username"));
        JsonArray gpDetails = new JsonArray();
        for (JsonElement gpCode : user.getAsJsonArray("gp_codes")) {
            gpDetails.add(find(data.getAsJsonArray("gps"), "gp_code", gpCode.getAsString()).deepCopy());
        }
        answer.addProperty("session", session);
        answer.addProperty("url", url());
        answer.addProperty("accuracy", text(data, "accuracy"));
        answer.addProperty("distance", text(data, "distance"));
        String notice = text(user, "notice");
        answer.addProperty("Info_Message_Flag", notice.isEmpty() ? "N" : "Y");
        if (!notice.isEmpty()) {
            answer.addProperty("Info_Message", notice);
        }
        answer.add("gp_details", gpDetails);
        return "Login successful";
    }

    private String employeeDetails(JsonObject request, String user, JsonObject answer) throws Refusal {
        String secretariatCode = text(request, "Secretariat_code");
        userGp(user, secretariatCode);
        String type = text(request, "employee_type");
        String uid = null;
        if ("others".equals(type)) {
            uid = decodeUid(text(request, "uid"));
        } else if (!"secretariate".equals(type) && !"volunteer".equals(type)) {
            throw new Refusal("300", "Unknown employee type");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("employees")) {
            JsonObject employee = element.getAsJsonObject();
            if (text(employee, "secretariat_code").equals(secretariatCode) && text(employee, "emp_type").equals(type)
                    && (uid == null || text(employee, "uid").equals(uid))) {
                JsonObject row = employee.deepCopy();
                row.remove("secretariat_code");
                row.remove("mobile");
                row.remove("present_address");
                list.add(row);
            }
        }
        if (list.size() == 0) {
            throw new Refusal("300", uid == null ? "No employees found" : "No employee found for this Aadhaar number");
        }
        answer.addProperty("session", text(request, "session"));
        answer.add("employee_details", list);
        return "Employee details";
    }

    private String otpGeneration(JsonObject request, String user, JsonObject answer) throws Refusal {
        JsonObject employee = employee(user, text(request, "employee_uid"), text(request, "employee_id"));
        String mobile = text(request, "mobile_number");
        if (!mobile.matches("[6-9]\\d{9}")) {
            throw new Refusal("300", "Please enter a valid mobile number");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(text(employee, "uid"), new String[]{mobile, otp});
        writeLog("OTP " + otp + " sent to " + mobile + " for employee " + text(employee, "emp_id"));
        return "OTP sent to " + mobile;
    }

    private String otpVerification(JsonObject request, String user, JsonObject answer) throws Refusal {
        JsonObject employee = employee(user, text(request, "employee_uid"), text(request, "employee_id"));
        String[] sent = otps.get(text(employee, "uid"));
        if (sent == null || !sent[0].equals(text(request, "mobile_number")) || !sent[1].equals(text(request, "otp"))) {
            throw new Refusal("300", "Invalid OTP");
        }
        otps.remove(text(employee, "uid"));
        employee.addProperty("mobile", sent[0]);
        employee.addProperty("isMobileNumberAuthenticate", "true");
        return "Mobile number verified";
    }

    private String districts(JsonObject request, String user, JsonObject answer) {
        answer.add("DistrictList", idValues(data.getAsJsonArray("districts")));
        return "Districts";
    }

    private String mandals(JsonObject request, String user, JsonObject answer) throws Refusal {
        answer.add("MandalList", idValues(district(text(request, "districtId")).getAsJsonArray("mandals")));
        return "Mandals";
    }

    private String secretariats(JsonObject request, String user, JsonObject answer) throws Refusal {
        answer.add("SecratariatList", idValues(mandal(text(request, "districtId"), text(request, "mandalId"))
                .getAsJsonArray("secretariats")));
        return "Secretariats";
    }

    private String submitAddress(JsonObject request, String user, JsonObject answer) throws Refusal {
        JsonObject employee = employee(user, text(request, "uid"), null);
        JsonArray addresses = request.has("presentAddress") ? request.getAsJsonArray("presentAddress") : new JsonArray();
        if (addresses.size() != 1) {
            throw new Refusal("300", "One present address is required");
        }
        JsonObject address = addresses.get(0).getAsJsonObject();
        JsonObject mandal = mandal(text(address, "districtId"), text(address, "mandalId"));
        if (find(mandal.getAsJsonArray("secretariats"), "Id", text(address, "secretariateId")) == null) {
            throw new Refusal("300", "Invalid secretariat");
        }
        if (text(address, "Hno").trim().isEmpty() || text(address, "streetName").trim().isEmpty()) {
            throw new Refusal("300", "House number and street name are required");
        }
        if (!text(address, "pinCode").matches("[1-9]\\d{5}")) {
            throw new Refusal("300", "Invalid pincode");
        }
        employee.add("present_address", address.deepCopy());
        employee.addProperty("isAddressCaptured", "Y");
        return "Address submitted successfully";
    }

    private String geoDetails(JsonObject request, String user, JsonObject answer) throws Refusal {
        JsonObject gp = userGp(user, text(request, "secretariate_code"));
        if (!text(gp, "gp_code").equals(text(request, "gp_code"))) {
            throw new Refusal("300", "Secretariat does not belong to this GP");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text(request, "secretariate_image"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 2 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
            throw new Refusal("300", "Please capture the secretariat photo");
        }
        double latitude = coordinate(text(request, "captured_latitude"), 90);
        double longitude = coordinate(text(request, "captured_longitude"), 180);
        gp.addProperty("latitude", String.valueOf(latitude));
        gp.addProperty("longitude", String.valueOf(longitude));
        gp.addProperty("geo_tag_flag", "1");
        gp.addProperty("image_bytes", image.length);
        answer.addProperty("session", text(request, "session"));
        return "Secretariat location captured successfully";
    }

    private String submitDetails(JsonObject request, String user, JsonObject answer) throws Refusal {
        JsonObject employee = employee(user, text(request, "uid"), text(request, "employee_id"));
        if (!"Y".equals(text(employee, "attendanceflag"))) {
            throw new Refusal("300", "Not allowed to mark attendance in current time period");
        }
        String slot = text(employee, "attandance_type");
        if ("A".equals(slot)) {
            throw new Refusal("300", "Attendance already captured");
        }
        if (!slot.equals(text(request, "attandance_type"))) {
            throw new Refusal("300", "Attendance is due for another time slot");
        }
        String errCode = pidErrorCode(text(request, "PIDXML"));
        if (!"0".equals(errCode)) {
            throw new Refusal("300", errCode == null ? "Biometric data is missing" : "Biometric authentication failed, error " + errCode);
        }
        JsonObject gp = find(data.getAsJsonArray("gps"), "secretariat_code", text(employee, "secretariat_code"));
        double distance = distanceMeters(coordinate(text(gp, "latitude"), 90), coordinate(text(gp, "longitude"), 180),
                coordinate(text(request, "captured_latitude"), 90), coordinate(text(request, "captured_longitude"), 180));
        if (distance > Double.parseDouble(text(data, "distance"))) {
            throw new Refusal("300", String.format("You are %.0f meters away from the secretariat", distance));
        }
        String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        boolean volunteer = "volunteer".equals(text(employee, "emp_type"));
        switch (slot) {
            case "I":
                employee.addProperty("intime", time);
                employee.addProperty("attandance_type", volunteer ? "A" : "N");
                break;
            case "N":
                employee.addProperty("noontime", time);
                employee.addProperty("attandance_type", "O");
                break;
            default:
                employee.addProperty("outtime", time);
                employee.addProperty("attandance_type", "A");
                break;
        }
        writeLog("Attendance " + slot + " marked for employee " + text(employee, "emp_id") + " by " + text(request, "authentication_type"));
        return "Attendance captured successfully for " + text(employee, "emp_name");
    }

    private String logout(JsonObject request, String user, JsonObject answer) {
        sessions.remove(text(request, "session"));
        return "Logged out successfully";
    }

    private String saveLog(JsonObject request, String user, JsonObject answer) {
        deviceLogs.add(request.deepCopy());
        writeLog("Device log from " + text(request, "DeviceId") + ": " + text(request, "Remarks1") + "; " + text(request, "Remarks2"));
        return "Log saved";
    }

    /** Adds a line to the log and prints it, so that a server run alone shows it too. */
    private void writeLog(String line) {
        log.add(line);
        System.out.println(line);
    }

    private JsonObject userGp(String user, String secretariatCode) throws Refusal {
        JsonObject gp = find(data.getAsJsonArray("gps"), "secretariat_code", secretariatCode);
        JsonObject account = find(data.getAsJsonArray("users"), "username", user);
        if (gp == null || !account.getAsJsonArray("gp_codes").contains(gp.get("gp_code"))) {
            throw new Refusal("300", "Secretariat is not assigned to this user");
        }
        return gp;
    }

    /** The employee with this uid (and employee id, when given) in one of the user's secretariats. */
    private JsonObject employee(String user, String uid, String employeeId) throws Refusal {
        JsonObject employee = find(data.getAsJsonArray("employees"), "uid", uid);
        if (employee == null || (employeeId != null && !text(employee, "emp_id").equals(employeeId))) {
            throw new Refusal("300", "Employee not found");
        }
        userGp(user, text(employee, "secretariat_code"));
        return employee;
    }

    private JsonObject district(String districtId) throws Refusal {
        JsonObject district = find(data.getAsJsonArray("districts"), "Id", districtId);
        if (district == null) {
            throw new Refusal("300", "Invalid district");
        }
        return district;
    }

    private JsonObject mandal(String districtId, String mandalId) throws Refusal {
        JsonObject mandal = find(district(districtId).getAsJsonArray("mandals"), "Id", mandalId);
        if (mandal == null) {
            throw new Refusal("300", "Invalid mandal");
        }
        return mandal;
    }

    private static JsonArray idValues(JsonArray entries) {
        JsonArray list = new JsonArray();
        for (JsonElement element : entries) {
            JsonObject entry = new JsonObject();
            entry.add("Id", element.getAsJsonObject().get("Id"));
            entry.add("Value", element.getAsJsonObject().get("Value"));
            list.add(entry);
        }
        return list;
    }

    /** The digits that the app's UidEncoder encoded: Base64 of their UTF-8 bytes. */
    private static String decodeUid(String encoded) throws Refusal {
        try {
            String uid = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
            if (uid.matches("\\d{12}")) {
                return uid;
            }
        } catch (IllegalArgumentException e) {
            // Falls through to the refusal.
        }
        throw new Refusal("300", "Invalid Aadhaar number");
    }

    /** The errCode of the PID XML's Resp element, or null when there is no such XML. */
    private static String pidErrorCode(String pidXml) {
        if (pidXml.isEmpty()) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList responses = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(pidXml.getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagName("Resp");
            return responses.getLength() == 0 ? null : ((Element) responses.item(0)).getAttribute("errCode");
        } catch (Exception e) {
            return null;
        }
    }

    private static double coordinate(String text, double limit) throws Refusal {
        try {
            double value = Double.parseDouble(text);
            if (value != 0 && Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // Falls through to the refusal.
        }
        throw new Refusal("300", "Invalid location");
    }

    private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
