package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's PHP backend (the server at ConfigKeys.PROTOCOL + MiChatApplication.HOST
 * + ":" + ConfigKeys.PORT that RegisterApi, SysParamRepository and the other *Api classes post
 * to). A plain HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps accounts,
 * profiles, settings, greetings and SMS codes in memory and answers each endpoint with the JSON
 * ({"errno":0,"content":...,"data":...}) that the app's parsing code reads, computed from the
 * request. It needs nothing but the JDK, so it runs on the plain JVM beside Robolectric.
 *
 * Requests are form posts (url-encoded or multipart). The caller is the account named by the
 * X-API-USERID / X-API-PASSWORD headers. Fields the app AES-encrypts are opened with the key and
 * iv given to setCipher (or the system properties michat.aes.key / michat.aes.iv); without them,
 * or when a field is not encrypted, its text is read as it is.
 */
public class BackendServer {

    /** A reply with its own body (HTML page, uploaded file) instead of JSON. */
    static final class RawReply {
        final int status;
        final String contentType;
        final byte[] body;

        RawReply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: path, headers and its form fields and file parts. */
    static final class Request {
        String path;
        String method;
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new LinkedHashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        Map<String, String> fileNames = new LinkedHashMap<String, String>();

        String param(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        String header(String key) {
            String value = headers.get(key.toLowerCase());
            return value == null ? "" : value;
        }
    }

    interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An account as the server keeps it. */
    static final class Account {
        String userid;
        String usersig;
        String pwd;
        String usernum;
        String sex = "1";
        String nickname = "";
        String headpho = "";
        String age = "22";
        String area = "";
        String city = "";
        String memotext = "";
        String memosound = "";
        String memosoundtime = "";
        String phone = "";
        String zone = "+86";
        String loginPwd = "";
        String udid = "";
        String inviteNum = "";
        /** "2": known by its device only (the app offers phone login); "1": logged in by phone or password. */
        String loginmode = "2";
        String pushToken = "";
        String online = "0";
        String youngMode = "0";
        String youngPwd = "";
        /** Per-minute prices of calls to this account (set_user_info.php soundprice / videoprice). */
        String soundPrice = "0";
        String videoPrice = "0";
        /** The anchor verification video last uploaded (auth_result.php type 2). */
        String authVideo = "";
        boolean infoSet;
        /** The certification the account passed ("0" none; "1", "4" the kinds that may go live). */
        String verify = "0";
        /** Coins to spend on gifts (new accounts start with none; the payment stand-ins never pay). */
        long coins;
        /** Gift value received, and the value sent to each user (friendliness). */
        long charm;
        Map<String, Long> friendly = new HashMap<String, Long>();
        /** Reverse calls (call-backs) left today. */
        int reverseCallsLeft = 3;
        /** A host waiting in the invite-call queue (joined, and not quit since). */
        boolean inviteQueued;
        /** The host's talent video once approved (reverse calls show it), else "". */
        String talentVideo = "";
        /** Memo names this account gave other users. */
        Map<String, String> memoNames = new HashMap<String, String>();
        /** Visits to this account's profile, newest last: userid and time. */
        List<String[]> visitors = new ArrayList<String[]>();
        /** The userids this account reported. */
        List<String> reported = new ArrayList<String>();
        /** The userids this account follows, in the order it followed them. */
        List<String> following = new ArrayList<String>();
        /** Set when the account is refused: the reason shown with a contact-service button. */
        String blockedMessage;
        long regTime = System.currentTimeMillis() / 1000;
        Map<String, String> openids = new HashMap<String, String>();
        Map<String, String> config = new LinkedHashMap<String, String>();
        List<Map<String, Object>> greetings = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> trends = new ArrayList<Map<String, Object>>();

        Map<String, Object> loginReply(BackendServer server) {
            return Json.obj("userid", userid, "usersig", usersig, "pwd", pwd, "sex", sex, "usernum", usernum,
                    "t", phone.isEmpty() ? "" : server.encrypt(phone), "loginmode", loginmode,
                    "is_setinfo", infoSet ? "2" : "1", "nickname", nickname, "headpho", headpho);
        }

        Map<String, Object> personalInfo() {
            return Json.obj("userid", userid, "usersig", usersig, "usernum", usernum, "pwd", pwd, "sex", sex,
                    "nickname", nickname, "headpho", headpho, "midleheadpho", headpho, "smallheadpho", headpho,
                    "age", age, "area", area, "city", city, "memotext", memotext, "memosound", memosound,
                    "memosoundtime", memosoundtime, "userLoginMode", loginmode, "adolescentModel", youngMode,
                    "haveuserinfo", infoSet ? "1" : "0", "videoprice", videoPrice, "soundprice", soundPrice, "pricedesc", "",
                    "canvoice", "1", "canvideo", "1", "is_certified", verify.equals("0") ? "0" : "1", "verify", verify);
        }

        /** "1" when the account may invite and call back users: a certified woman (a host). */
        String showReverseCall() {
            return sex.equals("2") && !verify.equals("0") ? "1" : "0";
        }

        /** One row of a user list (FollowedUserItem). */
        Map<String, Object> listItem() {
            return Json.obj("userid", userid, "usernum", usernum, "nickname", nickname, "headpho", headpho,
                    "midleheadpho", headpho, "smallheadpho", headpho, "age", age, "sex", sex, "area", area,
                    "height", "", "memotext", memotext, "plutevalue", String.valueOf(charm), "verify", "0",
                    "videourl", "", "vip_info", "", "wc", "", "online", online);
        }

        Map<String, Object> otherUserInfo() {
            return Json.obj("userid", userid, "usernum", usernum, "nickname", nickname, "sex", sex, "age", age,
                    "headpho", headpho, "midleheadpho", headpho, "smallheadpho", headpho, "area", area,
                    "city", city, "memotext", memotext, "memosound", memosound, "memosoundtime", memosoundtime,
                    "online", online, "wc", "", "plutevalue", "0");
        }
    }

    static final String[] NICKNAMES_FIRST = {"快乐的", "安静的", "勇敢的", "温柔的", "爱笑的", "阳光的", "可爱的", "认真的"};
    static final String[] NICKNAMES_LAST = {"小鹿", "海豚", "星星", "月亮", "向日葵", "猫咪", "云朵", "橙子"};

    final Object lock = new Object();
    final SecureRandom random = new SecureRandom();
    final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** The live rooms (LiveEndpoints). */
    LiveEndpoints live;
    ExtrasEndpoints extras;
    RoomDialogEndpoints dialogs;
    LinkEndpoints link;
    PkEndpoints pk;
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final Map<String, String> uploadTypes = new HashMap<String, String>();
    final List<Map<String, Object>> loginReports = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> reportedData = new ArrayList<Map<String, Object>>();
    /** Published short videos, oldest first (ShortVideoModel fields). */
    final List<Map<String, Object>> shortVideos = new ArrayList<Map<String, Object>>();
    int nextVideoId = 1;
    /** Open waiting rooms: userid to room id. */
    final Map<String, String> waitingRooms = new HashMap<String, String>();
    final SysParams sysParams = new SysParams();

    /** One gift of the catalogue. */
    static final class Gift {
        final String id;
        final String name;
        final long price;
        final String category;
        final String desc;
        /** The gift's mark ("100zhongjiang": each one sent wins a lucky coupon); none by default. */
        String mark = "";
        /** Listed in live rooms only (the red envelope, which opens the envelope dialog). */
        boolean liveOnly;
        /** The path of its full-screen effect (an SVGA file this server serves), "" for none. */
        String effect = "";

        Gift(String id, String name, long price, String category, String desc) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.category = category;
            this.desc = desc;
        }
    }

    final List<Gift> gifts = new ArrayList<Gift>(Arrays.asList(
            new Gift("1", "玫瑰", 1, "热门", "送你一朵玫瑰"),
            new Gift("2", "棒棒糖", 5, "热门", "甜甜的祝福"),
            new Gift("3", "爱心", 10, "热门", "比心"),
            new Gift("4", "香水", 66, "豪华", "留香"),
            new Gift("5", "跑车", 520, "豪华", "带你去兜风")));
    int nextUserid = 100001;
    int nextGreetingId = 1;
    int nextUploadId = 1;

    private HttpServer server;
    private ExecutorService executor;
    private volatile int boundPort = -1;
    private volatile byte[] aesKey;
    private volatile byte[] aesIv;
    private volatile boolean deviceRegistration = true;

    public BackendServer() {
        String key = System.getProperty("michat.aes.key");
        String iv = System.getProperty("michat.aes.iv");
        if (key != null && iv != null) {
            setCipher(key, iv);
        }
        registerEndpoints();
        // each area's endpoints beyond the sign-up and profile ones above live in a file of their own
        EntryEndpoints.register(this);
        PersonalEndpoints.register(this);
        LiveEndpoints.register(this);
        LinkEndpoints.register(this);
        HomeEndpoints.register(this);
        CallEndpoints.register(this);
        ExtrasEndpoints.register(this);
        RoomDialogEndpoints.register(this);
        PkEndpoints.register(this);
        TrendEndpoints.register(this);
    }

    // ------------------------------------------------------------------ life cycle

    /** Serves on 127.0.0.1:port (0 picks a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        // Started from a daemon thread, so the server's dispatcher thread is a daemon as well:
        // a test that forgets stop() still lets its JVM exit.
        final HttpServer starting = server;
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                starting.start();
            }
        }, "backend-stand-in-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boundPort = server.getAddress().getPort();
        return boundPort;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            boundPort = -1;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The bound port, or -1 when not serving. */
    public int getPort() {
        return boundPort;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = new BackendServer();
        int bound = backend.start(port);
        System.out.println("backend stand-in serving on http://127.0.0.1:" + bound);
        // The server's threads are daemons: keep the process alive until it is killed.
        try {
            new java.util.concurrent.CountDownLatch(1).await();
        } catch (InterruptedException e) {
            backend.stop();
        }
    }

    /** The AES key and iv the app encrypts its fields with. */
    public void setCipher(String key, String iv) {
        aesKey = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        aesIv = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** The last SMS code sent to a phone number (what the user would read on the phone). */
    public String getSmsCode(String phone) {
        synchronized (lock) {
            return smsCodes.get(phone);
        }
    }

    /** The system parameters served; a test may change them before the app loads them. */
    public SysParams getSysParams() {
        return sysParams;
    }

    /**
     * Refuses an account from now on: its device registration answers errno -1 and its phone
     * login errno 612, both with {message, gotourl}. A null message lifts the refusal.
     */
    public void setBlocked(String userid, String message) {
        synchronized (lock) {
            Account account = accounts.get(userid);
            if (account != null) {
                account.blockedMessage = message;
            }
        }
    }

    /** Credits coins to an account (what a completed payment would do). */
    public void addCoins(String userid, long coins) {
        synchronized (lock) {
            Account account = accounts.get(userid);
            if (account != null) {
                account.coins += coins;
            }
        }
    }

    /** The account passes a certification (as the certification review would decide). */
    public void certify(String userid, String verify) {
        synchronized (lock) {
            accounts.get(userid).verify = verify;
        }
    }

    /** The account is a woman's, certified, with the phone bound (as her sign-up, binding and certification would leave it). */
    public void makeHost(String userid, String phone) {
        synchronized (lock) {
            Account account = accounts.get(userid);
            account.sex = "2";
            account.verify = "1";
            account.phone = phone;
        }
    }

    /** The host's talent video passed review (its upload and review are not in the app). */
    public void approveTalentVideo(String userid) {
        synchronized (lock) {
            accounts.get(userid).talentVideo = "http://127.0.0.1:" + getPort() + "/upload/talent_" + userid + ".mp4";
        }
    }

    /** Whether the host waits in the invite-call queue. */
    public boolean isInviteQueued(String userid) {
        synchronized (lock) {
            return accounts.get(userid).inviteQueued;
        }
    }

    /**
     * Whether a device without an account gets one on its first start (the default); when off,
     * its device registration answers without userid and usersig, so the app opens sign-up.
     */
    public void setDeviceRegistration(boolean on) {
        deviceRegistration = on;
    }

    /** What an account holds, as the server keeps it: its phone, nickname or avatar. */
    public String getPhone(String userid) {
        synchronized (lock) {
            return accounts.containsKey(userid) ? accounts.get(userid).phone : null;
        }
    }

    public String getNickname(String userid) {
        synchronized (lock) {
            return accounts.containsKey(userid) ? accounts.get(userid).nickname : null;
        }
    }

    public String getHeadpho(String userid) {
        synchronized (lock) {
            return accounts.containsKey(userid) ? accounts.get(userid).headpho : null;
        }
    }

    public int getAccountCount() {
        synchronized (lock) {
            return accounts.size();
        }
    }

    /** The reports users made so far (userid, type, dataid, reason). */
    public List<Map<String, Object>> getReports() {
        synchronized (lock) {
            return new ArrayList<Map<String, Object>>(reportedData);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = readRequest(exchange);
            Endpoint endpoint = endpoints.get(request.path);
            Object reply;
            if (endpoint == null) {
                reply = new RawReply(404, "text/plain; charset=utf-8",
                        ("no such endpoint: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (lock) {
                    reply = endpoint.handle(request);
                }
            }
            if (reply instanceof RawReply) {
                RawReply raw = (RawReply) reply;
                send(exchange, raw.status, raw.contentType, raw.body);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Request readRequest(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, request.params);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = request.header("Content-Type");
        if (contentType.startsWith("multipart/form-data")) {
            int at = contentType.indexOf("boundary=");
            if (at >= 0) {
                String boundary = contentType.substring(at + 9).replace("\"", "");
                int semicolon = boundary.indexOf(';');
                if (semicolon >= 0) {
                    boundary = boundary.substring(0, semicolon);
                }
                parseMultipart(body, boundary, request);
            }
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), request.params);
        }
        return request;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            int next = indexOf(body, delimiter, partStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = Arrays.copyOfRange(body, contentStart, Math.max(contentStart, contentEnd));
            String name = headerAttribute(headers, "name");
            String fileName = headerAttribute(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    request.files.put(name, content);
                    request.fileNames.put(name, fileName);
                } else {
                    request.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerAttribute(String headers, String attribute) {
        String marker = " " + attribute + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + attribute + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int start = at + marker.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> ok(String content) {
        return Json.obj("errno", 0, "content", content);
    }

    static Map<String, Object> ok(String content, Object data) {
        return Json.obj("errno", 0, "content", content, "data", data);
    }

    static Map<String, Object> fail(int errno, String content) {
        return Json.obj("errno", errno, "content", content);
    }

    Map<String, Object> blocked(int errno, Account account, Request request) {
        return Json.obj("errno", errno, "content", account.blockedMessage,
                "data", Json.obj("message", account.blockedMessage, "gotourl", baseUrl(request) + "/web/service.php"));
    }

    static final int ERR_NOT_LOGGED_IN = 100;

    Map<String, Object> notLoggedIn() {
        return fail(ERR_NOT_LOGGED_IN, "登录已失效，请重新登录");
    }

    /** The account named by the request's X-API-USERID / X-API-PASSWORD headers. */
    Account caller(Request request) {
        Account account = accounts.get(request.header("X-API-USERID"));
        if (account != null && account.pwd.equals(request.header("X-API-PASSWORD"))) {
            return account;
        }
        return null;
    }

    String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    String digits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    Account newAccount(String udid, String sex) {
        Account account = new Account();
        account.userid = String.valueOf(nextUserid++);
        account.usernum = String.valueOf(Integer.parseInt(account.userid) + 8000000);
        account.usersig = token(48);
        account.pwd = digits(8);
        account.udid = udid == null ? "" : udid;
        if (sex != null && (sex.equals("1") || sex.equals("2"))) {
            account.sex = sex;
        }
        account.config.put("newmessage", "1");
        account.config.put("voice", "1");
        account.config.put("vibrate", "1");
        accounts.put(account.userid, account);
        return account;
    }

    Account findByUdid(String udid) {
        if (udid == null || udid.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (udid.equals(account.udid)) {
                return account;
            }
        }
        return null;
    }

    Account findByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    Account findByOpenid(String platform, String openid) {
        for (Account account : accounts.values()) {
            if (openid.equals(account.openids.get(platform))) {
                return account;
            }
        }
        return null;
    }

    /** An AES-encrypted field opened; a field that is not encrypted is read as it is. */
    String open(String data) {
        if (data == null) {
            return "";
        }
        byte[] key = aesKey;
        byte[] iv = aesIv;
        if (key != null && iv != null && !data.isEmpty()) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data));
                return new String(plain, StandardCharsets.UTF_8);
            } catch (Exception e) {
                // not encrypted with this key: read as plain text
            }
        }
        return data;
    }

    /** Encrypts a field the app decrypts (phone numbers, recovered account data). */
    String encrypt(String text) {
        byte[] key = aesKey;
        byte[] iv = aesIv;
        if (key == null || iv == null) {
            return text;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return text;
        }
    }

    static String str(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    String baseUrl(Request request) {
        String host = request.header("Host");
        return "http://" + (host.isEmpty() ? "127.0.0.1:" + getPort() : host);
    }

    /** Checks a code sent by validation.php; a used code is spent. */
    boolean checkSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent != null && sent.equals(code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    void applyDeviceFields(Account account, Request request) {
        if (!request.param("udid").isEmpty()) {
            account.udid = request.param("udid");
        }
        if (!request.param("nickname").isEmpty()) {
            account.nickname = request.param("nickname");
            account.infoSet = true;
        }
        if (request.param("sex").equals("1") || request.param("sex").equals("2")) {
            account.sex = request.param("sex");
        }
        if (!request.param("invite_num").isEmpty()) {
            account.inviteNum = request.param("invite_num");
        }
    }

    // ------------------------------------------------------------------ endpoints

    /** Serves path with endpoint; the area files (package backend) register theirs with it. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    void registerEndpoints() {
        // System parameters, shown at start by the splash.
        on("/sysparam/get_sys_param.php", new Endpoint() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(Request request) {
                Map<String, Object> reply = sysParams.toReply(baseUrl(request));
                Account account = caller(request);
                if (account != null && account.youngMode.equals("1")) {
                    ((Map<String, Object>) reply.get("config")).put("is_young_mode", "1");
                }
                return reply;
            }
        });
        on("/sysparam/get_personal_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String base = baseUrl(request);
                List<Object> rows = Json.list(
                        Json.obj("id", "1", "name", "我的" + sysParams.goldName, "image", "", "hint", String.valueOf(account.coins),
                                "url", base + "/web/wallet.php", "right_name", "", "right_url", ""),
                        Json.obj("id", "2", "name", "帮助与反馈", "image", "", "hint", "", "url", base + "/web/help.php",
                                "right_name", "", "right_url", ""),
                        Json.obj("id", "3", "name", "用户协议", "image", "", "hint", "", "url", base + "/web/protocol.php",
                                "right_name", "", "right_url", ""),
                        Json.obj("id", "4", "name", "隐私政策", "image", "", "hint", "", "url", base + "/web/privacy.php",
                                "right_name", "", "right_url", ""),
                        Json.obj("id", "5", "name", "设置", "image", "", "hint", "", "url", "in://settings",
                                "right_name", "", "right_url", ""));
                return ok("", Json.obj("linemenu", rows, "carousel", new ArrayList<Object>()));
            }
        });
        on("/sysparam/report_login_info.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                loginReports.add(Json.obj("userid", account.userid, "udid", request.param("udid"),
                        "time", System.currentTimeMillis() / 1000));
                return ok("上报成功");
            }
        });
        on("/sysparam/greeting_message.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String action = request.param("action");
                if (action.equals("add")) {
                    String content = request.param("content").trim();
                    if (content.isEmpty()) {
                        return fail(1, "打招呼内容不能为空");
                    }
                    account.greetings.add(Json.obj("id", nextGreetingId++, "message", content, "status", "0"));
                } else if (action.equals("delete")) {
                    List<String> ids = Arrays.asList(request.param("ids").split(","));
                    List<Map<String, Object>> kept = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> greeting : account.greetings) {
                        if (!ids.contains(String.valueOf(greeting.get("id")))) {
                            kept.add(greeting);
                        }
                    }
                    account.greetings = kept;
                } else if (!action.equals("select")) {
                    return fail(1, "未知操作");
                }
                return ok("", new ArrayList<Object>(account.greetings));
            }
        });

        // Device registration and login.
        on("/user/get_userid.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = findByUdid(request.param("udid"));
                if (account != null && account.loginmode.equals("1")) {
                    // an account that logged in by phone or password is not handed to its device again
                    return ok("", Json.obj("userid", "", "usersig", ""));
                }
                if (account == null && !deviceRegistration) {
                    return ok("", Json.obj("userid", "", "usersig", ""));
                }
                if (account == null) {
                    account = newAccount(request.param("udid"), request.param("sex"));
                }
                if (account.blockedMessage != null) {
                    return blocked(-1, account, request);
                }
                return ok("", account.loginReply(BackendServer.this));
            }
        });
        on("/user/gen_new_usersig.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null || !account.userid.equals(request.param("userid"))) {
                    return notLoggedIn();
                }
                account.usersig = token(48);
                return ok("", Json.obj("usersig", account.usersig));
            }
        });
        on("/user/get_userid_pwd.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> data = Json.parseObject(open(request.param("data")));
                String phone = str(data, "t");
                String password = str(data, "mm");
                Account account = findByPhone(phone);
                if (account == null || account.loginPwd.isEmpty() || !account.loginPwd.equals(password)) {
                    return fail(101, "手机号或密码错误");
                }
                if (account.blockedMessage != null) {
                    return blocked(612, account, request);
                }
                account.loginmode = "1";
                return ok("登录成功", account.loginReply(BackendServer.this));
            }
        });
        on("/user/user_register.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = newAccount(request.param("udid"), request.param("sex"));
                applyDeviceFields(account, request);
                if (!request.param("pwd").isEmpty()) {
                    account.loginPwd = request.param("pwd");
                    // the app keeps the password it chose as its session (API) password
                    account.pwd = request.param("pwd");
                }
                return ok("注册成功", account.personalInfo());
            }
        });
        on("/user/user_mobile_register.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                String type = request.param("type");
                String phone = open(request.param("t"));
                Account account;
                if (type.equals("2")) {
                    // One-key login: the carrier token can't be checked here; the device's account is used.
                    account = findByUdid(request.param("udid"));
                    if (account == null) {
                        account = newAccount(request.param("udid"), request.param("sex"));
                    }
                    account.loginmode = "1";
                } else {
                    if (phone.isEmpty()) {
                        return fail(1, "手机号不能为空");
                    }
                    if (!checkSmsCode(phone, request.param("code"))) {
                        return fail(-804, "验证码错误");
                    }
                    account = findByPhone(phone);
                    if (account == null) {
                        account = newAccount(request.param("udid"), request.param("sex"));
                        account.phone = phone;
                        account.zone = request.param("zone").isEmpty() ? "+86" : request.param("zone");
                    }
                    account.loginmode = "1";
                }
                if (account.blockedMessage != null) {
                    return blocked(612, account, request);
                }
                applyDeviceFields(account, request);
                if (!request.param("pwd").isEmpty()) {
                    account.loginPwd = request.param("pwd");
                }
                return ok("登录成功", account.personalInfo());
            }
        });
        on("/verifycode/validation.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Map<String, Object> data = Json.parseObject(open(request.param("data")));
                String phone = data == null ? open(request.param("t")) : str(data, "phone");
                if (phone.isEmpty()) {
                    return fail(1, "手机号不能为空");
                }
                int length;
                try {
                    length = Integer.parseInt(sysParams.smsNum);
                } catch (NumberFormatException e) {
                    length = 4;
                }
                String code = digits(Math.max(4, length));
                smsCodes.put(phone, code);
                System.out.println("[backend] sms code for " + phone + ": " + code);
                return ok("验证码已发送");
            }
        });
        // The SMS SDK stand-in asks whether a code matches the last one sent; the code stays valid.
        on("/smssdk/verify.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                String sent = smsCodes.get(request.param("phone"));
                if (sent == null || !sent.equals(request.param("code"))) {
                    return fail(-804, "验证码错误");
                }
                return ok("验证成功");
            }
        });
        on("/user/verify_sms.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String phone = open(request.param("t"));
                Account owner = findByPhone(phone);
                // type 3: binding a phone (BindPhoneActivityforother reads its answers, PersonalEndpoints)
                boolean bind = request.param("type").equals("3");
                if (bind && owner != null && owner != account) {
                    return fail(PersonalEndpoints.ERR_BIND_OTHER_ACCOUNT, "该手机已经绑定其他账号");
                }
                if (!checkSmsCode(phone, request.param("code"))) {
                    return bind ? fail(PersonalEndpoints.ERR_BIND_DETAIL, Json.write(Json.obj("errno",
                            PersonalEndpoints.ERR_BIND_WRONG_CODE, "msg", "验证码错误"))) : fail(-804, "验证码错误");
                }
                if (owner != null && owner != account) {
                    // the number logs in to its own account: the app offers to switch to it
                    return Json.obj("errno", -6, "content", "该手机号已有账号", "data", Json.obj("user_list",
                            encrypt(Json.write(Json.obj("userid", owner.userid, "usersig", owner.usersig,
                                    "password", owner.pwd, "nickname", owner.nickname, "headpho", owner.headpho,
                                    "sex", owner.sex, "age", owner.age, "username", owner.usernum)))));
                }
                account.phone = phone;
                account.zone = request.param("zone").isEmpty() ? account.zone : request.param("zone");
                account.loginmode = bind ? account.loginmode : "1";
                return ok(bind ? "绑定成功" : "验证成功", Json.obj("is_setinfo", account.infoSet ? "2" : "1", "loginmode", account.loginmode));
            }
        });
        on("/user/get_user_by_third_party.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                String platform = request.param("platform");
                String openid = request.param("openid");
                if (openid.isEmpty()) {
                    return fail(1, "授权信息无效");
                }
                Account owner = findByOpenid(platform, openid);
                if (owner == null) {
                    if (account == null) {
                        return notLoggedIn();
                    }
                    account.openids.put(platform, openid);
                    owner = account;
                }
                owner.loginmode = platform.equals("qq") ? "4" : "3";
                return ok("登录成功", Json.obj("is_setinfo", owner.infoSet ? "2" : "1", "loginmode", owner.loginmode));
            }
        });
        // WeChat's open API (sign-in service): WeChat can't be had here, so no code it issued is valid.
        Endpoint weChat = new Endpoint() {
            @Override
            public Object handle(Request request) {
                return Json.obj("errcode", 40029, "errmsg", "invalid code");
            }
        };
        on("/sns/oauth2/access_token", weChat);
        on("/sns/userinfo", weChat);
        on("/user/get_rand_nickname.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                List<Object> names = new ArrayList<Object>();
                while (names.size() < 10) {
                    String name = NICKNAMES_FIRST[random.nextInt(NICKNAMES_FIRST.length)]
                            + NICKNAMES_LAST[random.nextInt(NICKNAMES_LAST.length)];
                    if (!names.contains(name)) {
                        names.add(name);
                    }
                }
                return ok("", names);
            }
        });

        // Profile.
        on("/user/set_user_info.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                Map<String, Object> data = Json.parseObject(open(request.param("data")));
                if (data != null) {
                    String nickname = str(data, "nickname").trim();
                    if (data.containsKey("nickname") && nickname.isEmpty()) {
                        return fail(1, "昵称不能为空");
                    }
                    if (!nickname.isEmpty()) {
                        account.nickname = nickname;
                        account.infoSet = true;
                    }
                    String sex = str(data, "sex");
                    if (sex.equals("1") || sex.equals("2")) {
                        account.sex = sex;
                    }
                    if (!str(data, "headpho").isEmpty()) {
                        account.headpho = str(data, "headpho");
                    }
                    if (!str(data, "area").isEmpty()) {
                        account.area = str(data, "area");
                    }
                    if (!str(data, "city").isEmpty()) {
                        account.city = str(data, "city");
                    }
                    if (!str(data, "invite_num").isEmpty()) {
                        account.inviteNum = str(data, "invite_num");
                    }
                }
                if (request.params.containsKey("memosound")) {
                    account.memosound = request.param("memosound");
                    account.memosoundtime = request.param("memosoundtime");
                }
                if (request.params.containsKey("memotext")) {
                    account.memotext = request.param("memotext");
                }
                if (request.params.containsKey("soundprice")) {
                    account.soundPrice = request.param("soundprice");
                }
                if (request.params.containsKey("videoprice")) {
                    account.videoPrice = request.param("videoprice");
                }
                return ok("保存成功");
            }
        });
        on("/user/get_user_info_byself.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                Map<String, Object> info = account.personalInfo();
                info.put("bind_phonenumber", account.phone.isEmpty() ? "" : encrypt(account.phone));
                info.put("show_reverse_call", account.showReverseCall());
                return ok("", info);
            }
        });
        on("/user/get_user_info.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                String userid = request.param("userid");
                Account account = request.param("mode").equals("myself") && userid.isEmpty() ? self : accounts.get(userid);
                for (Account byNum : accounts.values()) {
                    if (account == null && userid.isEmpty() && byNum.usernum.equals(request.param("usernum"))) {
                        account = byNum;
                    }
                }
                if (account == null) {
                    return fail(1, "用户不存在");
                }
                if (self != null && self != account) {
                    account.visitors.add(new String[]{self.userid, String.valueOf(System.currentTimeMillis() / 1000)});
                }
                Map<String, Object> info = account.otherUserInfo();
                info.put("isfollow", self != null && self.following.contains(account.userid) ? "Y" : "N");
                info.put("cancel_report", self != null && self.reported.contains(account.userid) ? "1" : "0");
                return ok("", info);
            }
        });
        on("/user/set_user_token.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                account.pushToken = request.param("token");
                return ok("保存成功");
            }
        });
        on("/userconfig/user_return.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                account.online = request.param("status").equals("on") ? "1" : "0";
                return ok("");
            }
        });
        on("/user/get_messages.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                return ok("", Json.obj("reg_time", account.regTime, "list", new ArrayList<Object>()));
            }
        });

        // Passwords, young mode, account recovery and binding.
        on("/user/set_userid_pwd.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                Map<String, Object> data = Json.parseObject(open(request.param("data")));
                if (data == null) {
                    return fail(1, "参数错误");
                }
                String phone = str(data, "t");
                if (!account.phone.isEmpty() && !phone.isEmpty() && !phone.equals(account.phone)) {
                    return fail(1, "手机号与绑定的不一致");
                }
                if (data.containsKey("xmm")) {
                    if (!account.loginPwd.equals(str(data, "mm"))) {
                        return fail(1, "原密码错误");
                    }
                    account.loginPwd = str(data, "xmm");
                    return ok("密码修改成功");
                }
                if (str(data, "mm").isEmpty()) {
                    return fail(1, "密码不能为空");
                }
                if (account.phone.isEmpty()) {
                    account.phone = phone;
                }
                account.loginPwd = str(data, "mm");
                return ok("密码设置成功");
            }
        });
        on("/user/set_young_info.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String password = open(request.param("pwd"));
                if (request.param("set").equals("1")) {
                    account.youngMode = "1";
                    account.youngPwd = password;
                    return ok("青少年模式已开启");
                }
                if (!account.youngPwd.equals(password)) {
                    return fail(1, "密码错误");
                }
                account.youngMode = "0";
                return ok("青少年模式已关闭");
            }
        });
        on("/user/find_account.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                String type = request.param("type");
                Account account = null;
                if (type.equals("phone")) {
                    account = findByPhone(open(request.param("t")));
                    if (account != null && !account.loginPwd.equals(open(request.param("mm")))) {
                        account = null;
                    }
                } else if (!type.equals("onekey")) {
                    account = findByOpenid(type, request.param("uid"));
                }
                if (account == null) {
                    return fail(-900, "没有找到对应的账号");
                }
                if (type.equals("onekey")) {
                    return ok("", account.phone);
                }
                return ok("", encrypt(Json.write(Json.obj("userid", account.userid, "password", account.pwd,
                        "usersig", account.usersig, "nickname", account.nickname, "headpho", account.headpho,
                        "username", account.usernum, "sex", account.sex, "age", account.age, "t", account.phone,
                        "is_setinfo", account.infoSet ? "2" : "1"))));
            }
        });
        on("/user/get_auth.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String platform = request.param("platform");
                Map<String, Object> data = Json.parseObject(open(request.param("data")));
                String openid = data == null ? request.param("data") : str(data, "openid");
                if (!platform.equals("onekey") && !openid.equals(account.openids.get(platform))) {
                    return fail(-900, "验证失败，请确认绑定QQ或者微信是否一致");
                }
                return ok("", encrypt(Json.write(Json.obj("userid", account.userid, "password", account.pwd))));
            }
        });
        on("/user/cmcc_bind_mobile.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return fail(-900, "一键绑定暂不可用，请使用验证码绑定");
            }
        });
        on("/user/bind_user.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                String openid = request.param("openid");
                if (openid.isEmpty()) {
                    return fail(1, "授权信息无效");
                }
                Account owner = findByOpenid(request.param("platform"), openid);
                if (owner != null && owner != account) {
                    return fail(1, "该微信已绑定其他账号");
                }
                account.openids.put(request.param("platform"), openid);
                return ok("绑定成功");
            }
        });

        // Settings.
        on("/userconfig/get_user_config.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                List<Object> items = switches(account, new String[][]{{"newmessage", "新消息提醒", "收到新消息时通知"},
                        {"voice", "声音", "提醒时播放声音"}, {"vibrate", "振动", "提醒时振动"}});
                // the do-not-disturb page (AuthNavigator.openDenialSetting) lists its own switches
                items.add(Json.obj("key", "denial", "name", "免打扰", "desc", "", "type", "page", "value", "0", "viplevle", "0",
                        "lists", switches(account, new String[][]{{"denial_call", "通话免打扰", "开启后不接收语音和视频来电"},
                                {"denial_message", "消息免打扰", "开启后新消息不再提醒"}})));
                String bindstr = account.phone.isEmpty() ? "" : "已绑定手机 " + maskPhone(account.phone);
                return ok("", Json.obj("userid", account.userid, "usernum", account.usernum, "nickname", account.nickname,
                        "sex", account.sex, "area", account.area, "headpho", account.headpho, "smallheadpho", account.headpho,
                        "invite_num", account.inviteNum, "bind_phonenumber", account.phone.isEmpty() ? "" : encrypt(account.phone),
                        "canvideo", "1", "canvoice", "1", "is_certified", account.verify.equals("0") ? "0" : "1", "level_info", "", "live_resolution", "",
                        "pricedesc", "", "show_reverse_call", account.showReverseCall(), "soundprice", "0", "videoprice", "0", "verify", account.verify,
                        "popup_notice", "", "bindstr", bindstr, "destoryUrl", "in://verifyaccount", "newlistparam", items));
            }

            /** Switch rows {key, name, desc}, each with the value the account saved ("0" until then). */
            private List<Object> switches(Account account, String[][] names) {
                List<Object> items = new ArrayList<Object>();
                for (String[] item : names) {
                    String value = account.config.containsKey(item[0]) ? account.config.get(item[0]) : "0";
                    items.add(Json.obj("key", item[0], "name", item[1], "desc", item[2], "type", "switch",
                            "value", value, "viplevle", "0", "lists", new ArrayList<Object>()));
                }
                return items;
            }
        });
        on("/userconfig/set_user_config.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                if (request.param("key").isEmpty()) {
                    return fail(1, "参数错误");
                }
                account.config.put(request.param("key"), request.param("value"));
                return ok("设置成功");
            }
        });

        // Web pages, tasks, ads.
        on("/web/protocol.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("用户协议", "欢迎使用本应用。使用本应用即表示您同意遵守本协议的各项条款。");
            }
        });
        on("/web/privacy.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("隐私政策", "我们仅在提供服务所必需的范围内收集和使用您的信息，并采取措施保护您的信息安全。");
            }
        });
        on("/web/help.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("帮助与反馈", "常见问题：如何修改资料？在“我的”页面点击头像即可编辑。");
            }
        });
        on("/web/live_protocol.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("用户平台协议", "开播即表示您同意遵守直播规范，禁止发布违法违规内容。");
            }
        });
        on("/web/wallet.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                return page("我的" + sysParams.goldName, "余额：" + (account == null ? 0 : account.coins));
            }
        });
        on("/web/service.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("联系客服", "如对账号状态有疑问，请在工作时间联系在线客服。");
            }
        });
        on("/clientpage/user_task.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return caller(request) == null ? notLoggedIn() : ok("任务已完成");
            }
        });
        on("/clientpage/delete_bill_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return caller(request) == null ? notLoggedIn() : ok("删除成功");
            }
        });

        // User lists and follows.
        on("/friend/get_user_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                List<Account> users = new ArrayList<Account>();
                for (Account account : accounts.values()) {
                    if (account != self && account.blockedMessage == null && matches(account, request)) {
                        users.add(account);
                    }
                }
                if (!request.param("type").equals("recomm") && !request.param("type").equals("recommend")) {
                    // Newest first for every list but the recommendation, which shows the oldest members first.
                    java.util.Collections.reverse(users);
                }
                return page(users, request);
            }
        });
        on("/friend/get_follow_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                String type = request.param("type");
                List<Account> users = new ArrayList<Account>();
                if (!type.equals("follower") && !type.equals("fans")) {
                    for (String userid : self.following) {
                        if (accounts.containsKey(userid)) {
                            users.add(accounts.get(userid));
                        }
                    }
                }
                if (!type.equals("follow")) {
                    // the followers ("all": both, the ones followed first)
                    for (Account account : accounts.values()) {
                        if (account.following.contains(self.userid) && !users.contains(account)) {
                            users.add(account);
                        }
                    }
                }
                Map<String, Object> reply = page(users, request);
                for (Object row : (List<?>) reply.get("data")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> item = (Map<String, Object>) row;
                    item.put("status", self.following.contains(String.valueOf(item.get("userid"))) ? "1" : "0");
                    // a user whose room is on air: that room, as the live lists describe it
                    LiveEndpoints.Room room = live.rooms.get(String.valueOf(item.get("userid")));
                    if (room != null && room.live) {
                        item.put("liveInfo", LiveEndpoints.listInfo(room, self));
                    }
                }
                return reply;
            }
        });
        Endpoint follow = new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                Account other = accounts.get(request.param("userid"));
                if (other == null) {
                    return fail(1, "用户不存在");
                }
                if (other == self) {
                    return fail(1, "不能关注自己");
                }
                if (!self.following.contains(other.userid)) {
                    self.following.add(other.userid);
                }
                return ok("关注成功");
            }
        };
        Endpoint unfollow = new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                self.following.remove(request.param("userid"));
                return ok("已取消关注");
            }
        };
        on("/friend/follow_user.php", follow);
        on("/friend/cancel_followuser.php", unfollow);
        on("/friend/set_user_memo_name.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                if (!accounts.containsKey(request.param("userid"))) {
                    return fail(1, "用户不存在");
                }
                self.memoNames.put(request.param("userid"), request.param("memoname"));
                return ok("备注成功", Json.obj("nickname", request.param("memoname")));
            }
        });
        on("/friend/get_user_memo_name.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                String memo = self.memoNames.get(request.param("userid"));
                return ok(memo == null ? "" : memo);
            }
        });
        on("/user/get_user_status.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = accounts.get(request.param("userid"));
                if (account == null) {
                    return fail(1, "用户不存在");
                }
                return ok(account.online);
            }
        });
        on("/user/get_more_info.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = accounts.get(request.param("userid"));
                if (account == null) {
                    return fail(1, "用户不存在");
                }
                return ok(Json.write(account.otherUserInfo()));
            }
        });
        on("/friend/send_content.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                if (!accounts.containsKey(request.param("userid"))) {
                    return fail(1, "用户不存在");
                }
                return ok("发送成功");
            }
        });
        on("/friend/accusation_data.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                if (request.param("dataid").isEmpty()) {
                    return fail(1, "参数错误");
                }
                reportedData.add(Json.obj("userid", self.userid, "type", request.param("type"),
                        "dataid", request.param("dataid"), "reason", request.param("reason")));
                return ok("举报成功，我们会尽快处理");
            }
        });
        on("/friend/accusation_user.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                String userid = request.param("userid");
                if (!accounts.containsKey(userid)) {
                    return fail(1, "用户不存在");
                }
                if (request.param("cancel_report").equals("1")) {
                    self.reported.remove(userid);
                    return ok("已取消举报");
                }
                if (!self.reported.contains(userid)) {
                    self.reported.add(userid);
                }
                return ok("举报成功，我们会尽快处理");
            }
        });
        on("/friend/get_randsend_users.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                List<Object> users = new ArrayList<Object>();
                for (Account account : accounts.values()) {
                    if (account != self && account.blockedMessage == null && users.size() < 9) {
                        users.add(Json.obj("userid", account.userid, "usernum", account.usernum, "nickname", account.nickname,
                                "smallheadpho", account.headpho, "age", account.age, "area", account.area,
                                "memotext", account.memotext, "sex", account.sex));
                    }
                }
                Map<String, Object> reply = ok("", users);
                reply.put("willmsg", sysParams.hiMessages.isEmpty() ? "" : sysParams.hiMessages.get(0));
                reply.put("moremsg", new ArrayList<Object>(sysParams.hiMessages));
                return reply;
            }
        });
        on("/friend/get_everyday_luck.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                // The same user gets the same fortune all day.
                long day = System.currentTimeMillis() / 86400000L;
                java.util.Random luck = new java.util.Random(day * 31 + self.userid.hashCode());
                String[] titles = {"桃花运旺", "贵人相助", "心想事成", "好运连连", "笑口常开", "财运亨通", "顺风顺水"};
                String[] goods = {"主动打招呼", "分享生活", "发布动态", "视频聊天", "认识新朋友"};
                String[] bads = {"熬夜", "冷落好友", "犹豫不决", "冲动消费", "错过消息"};
                List<Object> title = new ArrayList<Object>();
                while (title.size() < 3) {
                    String t = titles[luck.nextInt(titles.length)];
                    if (!title.contains(t)) {
                        title.add(t);
                    }
                }
                return ok("", Json.obj("title", title, "good", goods[luck.nextInt(goods.length)],
                        "bad", bads[luck.nextInt(bads.length)], "star", 1 + luck.nextInt(5)));
            }
        });
        on("/friend/get_access_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                List<Object> rows = new ArrayList<Object>();
                for (int i = self.visitors.size() - 1; i >= 0; i--) {
                    Account visitor = accounts.get(self.visitors.get(i)[0]);
                    if (visitor != null) {
                        Map<String, Object> row = visitor.listItem();
                        row.put("dateline", self.visitors.get(i)[1]);
                        rows.add(row);
                    }
                }
                Map<String, Object> reply = ok("", rows);
                reply.put("lasttime", System.currentTimeMillis() / 1000);
                return reply;
            }
        });
        on("/live/follow_status.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                return ok("", Json.obj("isfollow", self.following.contains(request.param("anchor")) ? "Y" : "N"));
            }
        });

        on("/shortvideo/get_shortvideo_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                boolean followOnly = request.param("type").equals("follow");
                List<Object> rows = new ArrayList<Object>();
                for (int i = shortVideos.size() - 1; i >= 0; i--) {
                    Map<String, Object> video = shortVideos.get(i);
                    if (!followOnly || self.following.contains(String.valueOf(video.get("userid")))) {
                        rows.add(videoFor(self, video));
                    }
                }
                return ok("", pageOf(rows, request));
            }
        });
        on("/shortvideo/get_user_shortvideo_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                String userid = request.param("userid").isEmpty() ? self.userid : request.param("userid");
                List<Object> top = new ArrayList<Object>();
                List<Object> rest = new ArrayList<Object>();
                long heat = 0;
                for (int i = shortVideos.size() - 1; i >= 0; i--) {
                    Map<String, Object> video = shortVideos.get(i);
                    if (userid.equals(video.get("userid"))) {
                        ("1".equals(video.get("top")) ? top : rest).add(videoFor(self, video));
                        heat += ((Number) video.get("heat")).longValue();
                    }
                }
                top.addAll(rest);
                return ok("", Json.obj("video_count", String.valueOf(top.size()), "video_heat", String.valueOf(heat),
                        "max_size", 20, "max_time", 180, "compress_level", 2, "shortvideo_list", pageOf(top, request)));
            }
        });
        on("/shortvideo/set_shortvideo.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                Map<String, Object> video = null;
                for (Map<String, Object> candidate : shortVideos) {
                    if (request.param("videoid").equals(candidate.get("video_id"))) {
                        video = candidate;
                    }
                }
                if (video == null) {
                    return fail(1, "视频不存在");
                }
                boolean own = self.userid.equals(video.get("userid"));
                String operation = request.param("operation");
                String value = request.param("value");
                if (operation.equals("delete") || operation.equals("top")) {
                    if (!own) {
                        return fail(1, "只能操作自己的视频");
                    }
                    if (operation.equals("delete")) {
                        shortVideos.remove(video);
                        return ok("删除成功");
                    }
                    video.put("top", value.equals("1") ? "1" : "0");
                    return ok(value.equals("1") ? "置顶成功" : "已取消置顶");
                }
                if (operation.equals("praise")) {
                    @SuppressWarnings("unchecked")
                    List<String> likers = (List<String>) video.get("likers");
                    if (likers == null) {
                        likers = new ArrayList<String>();
                        video.put("likers", likers);
                    }
                    if (value.equals("1") && !likers.contains(self.userid)) {
                        likers.add(self.userid);
                    } else if (value.equals("2")) {
                        likers.remove(self.userid);
                    }
                    video.put("praise", likers.size());
                    return ok(value.equals("1") ? "点赞成功" : "已取消点赞");
                }
                if (operation.equals("shares")) {
                    video.put("shares", ((Number) video.get("shares")).intValue() + 1);
                    return ok("分享成功");
                }
                if (operation.equals("inform")) {
                    reportedData.add(Json.obj("userid", self.userid, "type", "shortvideo", "dataid", video.get("video_id"),
                            "reason", value));
                    return ok("举报成功，我们会尽快处理");
                }
                if (operation.equals("dating")) {
                    // one invite-call video per user: this one replaces the one set before
                    if (!own) {
                        return fail(1, "只能操作自己的视频");
                    }
                    for (Map<String, Object> mine : shortVideos) {
                        if (self.userid.equals(mine.get("userid"))) {
                            mine.put("is_simulation_video", mine == video ? "1" : "0");
                        }
                    }
                    return ok("设置成功");
                }
                return fail(1, "未知操作");
            }
        });
        // The per-minute prices a user may choose for video ("video") or voice calls.
        on("/user/get_cdr_price.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                List<Object> prices = request.param("type").equals("video")
                        ? Json.list("0", "10", "20", "30", "50")
                        : Json.list("0", "5", "10", "20", "30");
                return ok("", prices);
            }
        });
        on("/shortvideo/upload_data.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                // data: the JSON list of plays (VideoPlayInfo {VideoId, ...}); each play counts one view.
                Object plays;
                try {
                    plays = Json.parse(request.param("data"));
                } catch (RuntimeException e) {
                    return fail(1, "参数错误");
                }
                if (plays instanceof List) {
                    for (Object play : (List<?>) plays) {
                        if (!(play instanceof Map)) {
                            continue;
                        }
                        Map<?, ?> entry = (Map<?, ?>) play;
                        Object id = entry.containsKey("VideoId") ? entry.get("VideoId") : entry.get("videoid");
                        for (Map<String, Object> video : shortVideos) {
                            if (String.valueOf(id).equals(video.get("video_id"))) {
                                video.put("views", ((Number) video.get("views")).intValue() + 1);
                                video.put("heat", ((Number) video.get("heat")).intValue() + 1);
                            }
                        }
                    }
                }
                return ok("");
            }
        });
        on("/clientpage/interface_visit.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                if (request.param("uri").isEmpty()) {
                    return fail(1, "参数错误");
                }
                return ok("", Json.obj("url", "", "tips", "", "toast", "操作成功"));
            }
        });

        // Calls: a callee is reachable only while it is marked online (user_return.php).
        on("/call/reverse_user_list.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                List<Object> users = new ArrayList<Object>();
                for (Account other : accounts.values()) {
                    if (other != account && other.blockedMessage == null) {
                        users.add(Json.obj("userid", other.userid, "username", other.usernum, "nickname", other.nickname,
                                "headpho", other.headpho, "sex", other.sex, "memotext", other.memotext,
                                "age", other.age, "area", other.area));
                    }
                }
                return ok("", Json.obj("alldataList", users, "count", users.size(), "remainCallCount", account.reverseCallsLeft,
                        "ruleContent", "每天可回拨3次，回拨接通后按分钟计费。", "ruleUrl", baseUrl(request) + "/web/call_rule.php",
                        "videoUrl", "", "talent_video_url", account.talentVideo, "talentDescription", ""));
            }
        });
        on("/web/call_rule.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return page("回拨规则", "每天可回拨3次，回拨接通后按分钟计费。");
            }
        });
        on("/call/reverse_call.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                Account callee = accounts.get(request.param("userid"));
                if (callee == null || callee == self) {
                    return fail(1, "用户不存在");
                }
                if (self.reverseCallsLeft <= 0) {
                    return fail(1, "今日回拨次数已用完");
                }
                self.reverseCallsLeft--;
                return ok("已发起回拨，请等待对方接听");
            }
        });
        on("/call/call_voice_upload.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                if (caller(request) == null) {
                    return notLoggedIn();
                }
                if (!request.files.containsKey("voice")) {
                    return fail(1, "没有上传录音");
                }
                return ok("上传成功", Json.obj("url", store(request, "voice")));
            }
        });
        on("/call/client_action.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account != null && request.param("type").equals("quit")) {
                    account.inviteQueued = false;
                }
                return account == null ? notLoggedIn() : ok("");
            }
        });
        on("/call/call_notice.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return caller(request) == null ? notLoggedIn() : ok("");
            }
        });
        on("/call/get_invitecall_config.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                return ok("", Json.obj("price", "视频通话 0 " + sysParams.goldName + "/分钟"));
            }
        });
        on("/call/join_invitecallqueue.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                account.online = "join".equals(request.param("state")) ? "1" : account.online;
                account.inviteQueued = "join".equals(request.param("state"));
                return ok("join".equals(request.param("state")) ? "已加入" : "已退出");
            }
        });

        // "Waiting rooms" (live take-two): an account opens one with type add and closes it with type pop.
        on("/liveserver/live_server.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                if (self == null) {
                    return notLoggedIn();
                }
                String type = request.param("type");
                if (type.equals("add")) {
                    if (request.param("room_id").isEmpty()) {
                        return fail(1, "房间号不能为空");
                    }
                    waitingRooms.put(self.userid, request.param("room_id"));
                    return ok("开启成功", Json.obj("room_id", request.param("room_id")));
                }
                if (type.equals("pop")) {
                    String room = waitingRooms.remove(self.userid);
                    if (room == null) {
                        return fail(1, "没有开启坐等");
                    }
                    return ok("已退出", Json.obj("room_id", room));
                }
                return fail(1, "未知操作");
            }
        });
        Endpoint videoChatFee = new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account self = caller(request);
                return ok("", Json.obj("video_chat_fee", "视频聊天 " + (self == null ? "0" : self.videoPrice) + sysParams.goldName + "/分钟",
                        "memosound", self == null ? "" : self.memosound,
                        "memosoundtime", self == null ? "" : self.memosoundtime));
            }
        };
        on("/liveserver/get_price_config.php", videoChatFee);
        on("/liveserver/get_voice_memo_config.php", videoChatFee);

        // Payments: the payment stand-ins never complete a payment, so every order is unpaid.
        on("/live/pay_result.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                if (request.param("out_trade_no").isEmpty()) {
                    return fail(1, "订单号不能为空");
                }
                return fail(1, "订单未支付");
            }
        });

        // Gifts.
        on("/gift/get_gifts_list_bymode.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                Map<String, Object> byCategory = new LinkedHashMap<String, Object>();
                for (Gift gift : gifts) {
                    if (gift.liveOnly && !request.param("type").equals("live")) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) byCategory.get(gift.category);
                    if (list == null) {
                        list = new ArrayList<Object>();
                        byCategory.put(gift.category, list);
                    }
                    list.add(Json.obj("id", gift.id, "name", gift.name, "price", String.valueOf(gift.price),
                            "url", "", "anim_type", "0", "mark", gift.mark, "desc", gift.desc, "hint", "",
                            "defaultnum", "1", "svga_url", gift.effect.isEmpty() ? "" : baseUrl(request) + gift.effect, "num", "", "is_show", 1));
                }
                if (request.param("type").equals("live")) {
                    byCategory.put("背包", dialogs.backpack(account.userid));
                }
                return ok("", Json.obj("money", String.valueOf(account.coins), "base", "", "custom", "0",
                        "explain", "", "gifts", byCategory));
            }
        });
        on("/gift/send_gift.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                long count;
                try {
                    count = Math.max(1, Long.parseLong(request.param("count")));
                } catch (NumberFormatException e) {
                    count = 1;
                }
                // a send from the backpack (the app's mode live_knapsack in nickname) is paid by the bag, not coins
                boolean fromBag = request.param("nickname").equals("live_knapsack");
                Long held = fromBag ? dialogs.bag(account.userid).get(request.param("giftid")) : null;
                if (fromBag && (held == null || held < count)) {
                    return fail(1, "背包礼物不足");
                }
                Account receiver = accounts.get(request.param("userid"));
                if (receiver == null) {
                    return fail(1, "用户不存在");
                }
                Gift gift = null;
                for (Gift candidate : gifts) {
                    if (candidate.id.equals(request.param("giftid"))) {
                        gift = candidate;
                    }
                }
                if (gift == null) {
                    return fail(1, "礼物不存在");
                }
                long total = gift.price * count;
                if (!fromBag && account.coins < total) {
                    return fail(103, sysParams.goldName + "不足，请先充值");
                }
                account.coins -= fromBag ? 0 : total;
                if (fromBag) {
                    dialogs.bag(account.userid).put(gift.id, held - count);
                }
                receiver.charm += total;
                live.gave(request.param("roomid"), account, total);
                Long before = account.friendly.get(receiver.userid);
                long friendly = (before == null ? 0 : before) + total;
                account.friendly.put(receiver.userid, friendly);
                dialogs.gave(account.userid, receiver.userid, total, friendly, fromBag);
                return ok("赠送成功", Json.obj("money", String.valueOf(account.coins), "friendly", String.valueOf(friendly),
                        "friendlytitle", friendly >= 520 ? "挚友" : "好友", "difffriendly", friendly >= 520 ? 0 : (int) (520 - friendly),
                        "nextname", "挚友", "gift_price", total, "level", "1", "show_message", 0));
            }
        });

        // Files.
        on("/file/upload.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                if (request.files.isEmpty()) {
                    return fail(1, "没有上传文件");
                }
                String name = request.files.keySet().iterator().next();
                String url = store(request, name);
                if (request.param("ishead").equals("Y") || request.param("headpho").equals("Y")) {
                    account.headpho = url;
                }
                return ok("上传成功", Json.obj("url", url, "midleurl", url, "smallurl", url));
            }
        });
        on("/file/upload_short_video.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                if (caller(request) == null) {
                    return notLoggedIn();
                }
                if (!request.files.containsKey("video")) {
                    return fail(1, "没有上传视频");
                }
                Account self = caller(request);
                String video = store(request, "video");
                String cover = request.files.containsKey("videoimg") ? store(request, "videoimg") : video;
                if (request.param("scene").equals("shortvideo")) {
                    shortVideos.add(Json.obj("video_id", String.valueOf(nextVideoId++), "video_url", video,
                            "video_imgurl", cover, "userid", self.userid, "usernum", self.usernum,
                            "nickname", self.nickname, "gender", self.sex, "smallheadpho", self.headpho, "age", self.age,
                            "top", "0", "praise", 0, "views", 0, "shares", 0, "heat", 0, "call_num", 0,
                            "title", request.param("title"), "status", "1", "time_tip", "刚刚"));
                }
                return ok("上传成功", Json.obj("url", video, "midleurl", cover, "smallurl", cover));
            }
        });
        on("/authen/auth_result.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                Account account = caller(request);
                if (account == null) {
                    return notLoggedIn();
                }
                if (request.param("type").equals("1")) {
                    // The recording parameters: a code to read out and the allowed length.
                    return ok("", Json.obj("recordCode", digits(4), "minRecordSeconds", 3, "maxRecordSeconds", 15,
                            "video_url", "", "img_url", ""));
                }
                if (!request.files.containsKey("attachment[]")) {
                    return fail(1, "没有上传视频");
                }
                String video = store(request, "attachment[]");
                account.authVideo = request.param("type").equals("2") ? video : account.authVideo;
                return ok("提交成功，请等待审核", Json.obj("video_url", video, "img_url", account.headpho,
                        "recordCode", "", "minRecordSeconds", 3, "maxRecordSeconds", 15));
            }
        });
        on("/file/get.php", new Endpoint() {
            @Override
            public Object handle(Request request) {
                byte[] data = uploads.get(request.param("id"));
                if (data == null) {
                    return new RawReply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return new RawReply(200, uploadTypes.get(request.param("id")), data);
            }
        });
    }

    static final int PAGE_SIZE = 20;

    /** The search filters of get_user_list.php: age "min|max", sex, area text, labels "a|b" (all), verify. */
    static boolean matches(Account account, Request request) {
        if (!HomeEndpoints.hasLabels(account, request.param("label"))
                || request.param("verify").equals("1") && account.verify.equals("0")) {
            return false;
        }
        String age = request.param("age");
        if (age.contains("|")) {
            try {
                int min = Integer.parseInt(age.substring(0, age.indexOf('|')).trim());
                int max = Integer.parseInt(age.substring(age.indexOf('|') + 1).trim());
                int value = Integer.parseInt(account.age);
                if (value < min || value > max) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // an unreadable range filters nothing
            }
        }
        String sex = request.param("sex");
        if ((sex.equals("1") || sex.equals("2")) && !sex.equals(account.sex)) {
            return false;
        }
        String area = request.param("area").trim();
        return area.isEmpty() || (account.area + " " + account.city).contains(area.split(" ")[0]);
    }

    /**
     * One page of users: lasttime is the offset of the page (or pagenum its number from 0); the reply carries the
     * next offset as lasttime and is_empty 1 once nothing follows.
     */
    static Map<String, Object> page(List<Account> users, Request request) {
        int offset = 0;
        try {
            String cursor = request.params.containsKey("lasttime") ? request.param("lasttime") : request.param("pagenum");
            offset = cursor.isEmpty() ? 0 : Math.max(0, Integer.parseInt(cursor));
        } catch (NumberFormatException e) {
            offset = 0;
        }
        if (request.params.containsKey("pagenum") && !request.params.containsKey("lasttime")) {
            offset = offset * PAGE_SIZE; // pages count from 0
        }
        List<Object> rows = new ArrayList<Object>();
        for (int i = offset; i < users.size() && rows.size() < PAGE_SIZE; i++) {
            rows.add(users.get(i).listItem());
        }
        Map<String, Object> reply = ok("", rows);
        reply.put("lasttime", offset + rows.size());
        reply.put("is_empty", offset + rows.size() >= users.size() ? 1 : 0);
        return reply;
    }

    /** A short video as one viewer sees it (isfollow, is_up), without the server's own fields. */
    Map<String, Object> videoFor(Account viewer, Map<String, Object> video) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(video);
        Account author = accounts.get(String.valueOf(video.get("userid")));
        if (author != null) {
            row.put("nickname", author.nickname);
            row.put("smallheadpho", author.headpho);
            row.put("gender", author.sex);
        }
        Object likers = row.remove("likers");
        row.put("is_up", likers instanceof List && ((List<?>) likers).contains(viewer.userid) ? "Y" : "N");
        row.put("isfollow", viewer.following.contains(String.valueOf(video.get("userid"))) ? "Y" : "N");
        row.put("share", Json.obj("title", row.get("nickname") + "的短视频", "body", row.get("title"), "imgurl",
                row.get("video_imgurl"), "url", row.get("video_url"), "wx_shareappid", "", "qq_shareappid", ""));
        return row;
    }

    /** One page (pagenum from 0) of a list. */
    static List<Object> pageOf(List<Object> rows, Request request) {
        int page;
        try {
            page = Math.max(0, Integer.parseInt(request.param("pagenum")));
        } catch (NumberFormatException e) {
            page = 0;
        }
        int from = Math.min(rows.size(), page * PAGE_SIZE);
        return new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
    }

    /** Keeps an uploaded part and gives the address it is served at. */
    String store(Request request, String part) {
        String id = String.valueOf(nextUploadId++);
        uploads.put(id, request.files.get(part));
        String fileName = request.fileNames.get(part);
        String lower = fileName == null ? "" : fileName.toLowerCase();
        String type = "application/octet-stream";
        if (lower.endsWith(".png")) {
            type = "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (lower.endsWith(".mp4")) {
            type = "video/mp4";
        } else if (lower.endsWith(".aac") || lower.endsWith(".m4a")) {
            type = "audio/aac";
        } else if (lower.endsWith(".wav")) {
            type = "audio/wav";
        }
        uploadTypes.put(id, type);
        return baseUrl(request) + "/file/get.php?id=" + id;
    }

    static String maskPhone(String phone) {
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static RawReply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
        return new RawReply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
