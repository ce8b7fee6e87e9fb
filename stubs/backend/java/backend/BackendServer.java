// Stand-in for the app's backend (only what the app calls): an HTTP server on 127.0.0.1 that takes the
// app's multipart/form-data POSTs, checks their sign the way model/JiaMi makes it, answers {code,msg,data}
// from Store, keeps uploaded pictures and serves them back, and serves the agreement page WaiActivity loads.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final Store store;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port) with the data of dataFile. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(Store.load(dataFile), port);
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that phone, null when none. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** args: [data file, default stubs/backend/data.json] [port, default 0 = free]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/backend/data.json");
        BackendServer server = start(args.length > 1 ? Integer.parseInt(args[1]) : 0, data);
        System.out.println("coach backend stand-in at " + server.url() + " (data " + data + "; SMS codes print here)");
        System.out.flush();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (method.equals("GET") && path.equals("/appH5/agreement/index.html")) {
            send(ex, 200, "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (method.equals("GET") && path.startsWith("/uploads/") && uploads.containsKey(path.substring(9))) {
            byte[] bytes = uploads.get(path.substring(9));
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            if (type == null) {
                type = URLConnection.guessContentTypeFromName(path);
            }
            send(ex, 200, type == null ? "application/octet-stream" : type, bytes);
            return;
        }
        if (!method.equals("POST")) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String[]> text = new ArrayList<>();          // {name, value}, in order
        Map<String, Object[]> files = new HashMap<>();    // name -> {filename, bytes}
        if (!parseMultipart(ex, text, files)) {
            reply(ex, Store.fail("请求格式错误，需要 multipart/form-data"));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String[] p : text) {
            if (!fields.containsKey(p[0])) {
                fields.put(p[0], p[1]);
            }
        }
        if (fields.get("sign") == null || !fields.get("sign").equals(sign(text))) {
            reply(ex, new Store.Reply(401, "签名错误", null));
            return;
        }
        if (path.equals("/api/system/uploadImg")) {
            reply(ex, upload(files.get("image"), fields.get("path")));
            return;
        }
        Store.Reply r = store.call(path, fields);
        if (r == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            reply(ex, r);
        }
    }

    private Store.Reply upload(Object[] image, String path) {
        if (image == null || ((byte[]) image[1]).length == 0) {
            return Store.fail("请选择图片");
        }
        String from = ((String) image[0]).contains(".") ? (String) image[0] : String.valueOf(path);
        String ext = from.contains(".") ? from.substring(from.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(name, (byte[]) image[1]);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("image", url() + "/uploads/" + name);
        return Store.ok("上传成功", data);
    }

    /** As model/JiaMi: text fields but sign, keys sorted, "k=v&" each, then "key=" + the key; MD5, upper hex. */
    private static String sign(List<String[]> text) {
        List<String> keys = new ArrayList<>();
        for (String[] p : text) {
            if (!p[0].equals("sign")) {
                keys.add(p[0]);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            for (String[] p : text) {
                if (p[0].equals(k)) {
                    sb.append(k).append('=').append(p[1]).append('&');
                }
            }
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a multipart/form-data body into text parts and file parts; false when it is not one. */
    private static boolean parseMultipart(HttpExchange ex, List<String[]> text, Map<String, Object[]> files)
            throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !bm.find()) {
            return false;
        }
        byte[] body = readAll(ex.getRequestBody());
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            return false;
        }
        pos += delim.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int end = head < 0 ? -1 : indexOf(body, next, head + 4);
            if (end < 0) {
                return false;
            }
            String name = null;
            String filename = null;
            for (String line : new String(body, pos, head - pos, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    Matcher m = PARAM.matcher(line);
                    while (m.find()) {
                        if (m.group(1).equals("name")) {
                            name = m.group(2);
                        } else if (m.group(1).equals("filename")) {
                            filename = m.group(2);
                        }
                    }
                }
            }
            byte[] content = new byte[end - head - 4];
            System.arraycopy(body, head + 4, content, 0, content.length);
            if (name != null && filename != null) {
                files.put(name, new Object[]{filename, content});
            } else if (name != null) {
                text.add(new String[]{name, new String(content, StandardCharsets.UTF_8)});
            }
            pos = end + next.length;
        }
        return true;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, Store.Reply r) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final String AGREEMENT = "<!DOCTYPE html>\n<html lang=\"zh-CN\"><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>乐冰雪协议</title></head>\n"
            + "<body>\n<h1>乐冰雪协议</h1>\n"
            + "<section id=\"coach_user\"><h2>乐冰雪用户政策</h2><p>本应用供滑雪场、赛事、酒店、场馆及考评机构的工作人员核销订单、"
            + "记录考评结果使用。账号由所属机构开通，请妥善保管密码，不得转借他人。</p></section>\n"
            + "<section id=\"coach\"><h2>隐私政策</h2><p>为完成核销与考评，应用会读取订单中的姓名、证件号与手机号，"
            + "仅用于核对身份；扫码需要相机权限，意见反馈上传图片需要存储权限。</p></section>\n"
            + "<section id=\"company\"><h2>公司简介</h2><p>乐冰雪为冰雪场馆与赛事提供票务、核销与考评服务。</p></section>\n"
            + "<section id=\"match\"><h2>赛事协议</h2><p>参赛者须按赛事规程报名并持本人证件检录。</p></section>\n"
            + "<section id=\"refund\"><h2>条件退款 | 预定须知</h2><p>已核销的订单不予退款；未使用的订单按商家规则办理。</p></section>\n"
            + "<script>var m=/type=(\\w+)/.exec(location.hash);if(m&&document.getElementById(m[1])){"
            + "var s=document.getElementsByTagName('section');for(var i=0;i<s.length;i++)"
            + "if(s[i].id!==m[1])s[i].style.display='none';}</script>\n</body></html>\n";
}
