// Stand-in for the app's backend (only what the app calls): the data read from the data file, the
// in-memory state (tokens, SMS codes, write-offs, evaluation results, feedback) and the business rules.
package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Loads the JSON data file with Gson and answers the app's POST paths from that data and from
 * state held only in memory. On load, an empty file fails, and so does any repeated account name,
 * phone, order id, order serial number or person id, since all of them are checked in one shared
 * set under prefixed keys. call sends login, SMS and password-reset paths straight to their
 * handlers. Every other known path first needs the token that the account's latest login stored,
 * or it gets a 400 reply, and a path that is not known gives null. Write-offs, evaluation results,
 * SMS codes and feedback change only the loaded objects and maps, and synchronized entry points
 * keep those changes in order.
 */
final class Store {

    private static final String BAD_TOKEN = "用户唯一标识错误";

    // ---- the data file's shapes (field names as in data.json) ----

    static final class Data {
        List<Account> accounts = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<EvalOrder> evaluation_orders = new ArrayList<>();
    }

    static final class Account {
        String account, password, name, phone, company_type;
        String resort_name, match_name, school_name, hotel_name, venue_name, rink_name;
        String kp_resort_name, kp_rink_name, rating_name, kp_rating_name;
    }

    static final class Order {
        int id, is_many_people;
        String ordersn, goods_type, goods_type_name, goods_name, business_name, business_address, use_date;
        String status_name, total_money, coupon_money, pay_money, add_time, year;
        List<Person> people = new ArrayList<>();
    }

    static final class Person {
        int id, write_off_num, current_write_off_num;
        String name, id_number, phone;
        List<WriteOff> write_offs = new ArrayList<>();
    }

    static final class WriteOff {
        String account, time;

        WriteOff(String account, String time) {
            this.account = account;
            this.time = time;
        }
    }

    static final class EvalOrder {
        int kind, is_many_people;
        String ordersn, project_name, add_time, appraisal_location, coupon_money, pay_money;
        String name, id_number, use_date, level_name;
        List<EvalPerson> people = new ArrayList<>();
    }

    static final class EvalPerson {
        int id, is_adult, certificate_status;
        String name, id_number, phone, examiner, judge_time;
    }

    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private final Data data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokenOfAccount = new HashMap<>();
    private final Map<String, String> lastCode = new HashMap<>();   // phone -> last code sent
    private final Map<String, String> usableCode = new HashMap<>(); // phone -> code not yet used
    private final List<Map<String, String>> proposals = new ArrayList<>();

    private Store(Data data) {
        this.data = data;
    }

    static Store load(File file) throws IOException {
        Data d;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(in, Data.class);
        } catch (RuntimeException e) {
            throw new IOException("data file " + file + ": " + e.getMessage(), e);
        }
        if (d == null) {
            throw new IOException("data file " + file + " is empty");
        }
        Set<String> seen = new HashSet<>();
        for (Account a : list(d.accounts)) {
            check(seen.add("account " + a.account) && seen.add("phone " + a.phone), file, "account " + a.account);
        }
        for (Order o : list(d.orders)) {
            check(seen.add("order " + o.id) && seen.add("ordersn " + o.ordersn), file, "order " + o.ordersn);
            for (Person p : list(o.people)) {
                check(seen.add("person " + p.id), file, "order people id " + p.id);
            }
        }
        for (EvalOrder o : list(d.evaluation_orders)) {
            check(seen.add("evaluation " + o.ordersn), file, "evaluation order " + o.ordersn);
            for (EvalPerson p : list(o.people)) {
                check(seen.add("evaluation person " + p.id), file, "evaluation people id " + p.id);
            }
        }
        return new Store(d);
    }

    private static void check(boolean unique, File file, String what) throws IOException {
        if (!unique) {
            throw new IOException("data file " + file + ": duplicate " + what);
        }
    }

    synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    /** Answers one POST of the app (sign already checked); null when the path is not one of the backend's. */
    synchronized Reply call(String path, Map<String, String> f) {
        switch (path) {
            case "/staff/login/accountLogin":
                return login(f);
            case "/staff/login/getSms":
                return getSms(f);
            case "/staff/login/setPassword":
                return setPassword(f);
            case "/staff/verification/index":
            case "/staff/verification/codeRes":
            case "/staff/verification/submit":
            case "/staff/order/lists":
            case "/staff/order/info":
            case "/staff/evaluation/codeRes":
            case "/staff/evaluation/submit":
            case "/staff/evaluation/lists":
            case "/api/userProposal/add":
                break;
            default:
                return null;
        }
        Account me = byToken(f.get("token"));
        if (me == null) {
            return fail(BAD_TOKEN);
        }
        switch (path) {
            case "/staff/verification/index":
                return ok("获取成功", profile(me, false));
            case "/staff/verification/codeRes":
                return codeRes(f);
            case "/staff/verification/submit":
                return submit(me, f);
            case "/staff/order/lists":
                return orderLists(me, f);
            case "/staff/order/info":
                return orderInfo(f);
            case "/staff/evaluation/codeRes":
                return evaluationCodeRes(f);
            case "/staff/evaluation/submit":
                return evaluationSubmit(me, f);
            case "/staff/evaluation/lists":
                return evaluationLists(me, f);
            default:
                return proposal(me, f);
        }
    }

    // ---- login ----

    private Reply login(Map<String, String> f) {
        Account a = account(f.get("account"));
        if (s(f.get("account")).isEmpty() || s(f.get("password")).isEmpty()) {
            return fail("请输入账号和密码");
        }
        if (a == null || !s(a.password).equals(f.get("password"))) {
            return fail("账号或密码错误");
        }
        String token = hex(16);
        tokenOfAccount.put(a.account, token); // replaces the account's earlier token
        Map<String, Object> info = profile(a, true);
        info.put("token", token);
        return ok("登录成功", one("info", info));
    }

    private Reply getSms(Map<String, String> f) {
        String phone = s(f.get("phone"));
        if (byPhone(phone) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        lastCode.put(phone, code);
        usableCode.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code);
        System.out.flush();
        return ok("验证码已发送", null);
    }

    private Reply setPassword(Map<String, String> f) {
        Account a = account(f.get("account"));
        String phone = s(f.get("phone"));
        if (a == null) {
            return fail("账号不存在");
        }
        if (!phone.equals(a.phone)) {
            return fail("手机号与账号不匹配");
        }
        if (s(f.get("sms_code")).isEmpty() || !s(f.get("sms_code")).equals(usableCode.get(phone))) {
            return fail("验证码错误");
        }
        if (s(f.get("password")).isEmpty()) {
            return fail("请输入新密码");
        }
        usableCode.remove(phone);
        a.password = f.get("password");
        return ok("密码设置成功", null);
    }

    private Map<String, Object> profile(Account a, boolean who) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (who) {
            m.put("account", a.account);
            m.put("name", s(a.name));
            m.put("phone", s(a.phone));
        }
        m.put("company_type", s(a.company_type));
        m.put("resort_name", s(a.resort_name));
        m.put("match_name", s(a.match_name));
        m.put("school_name", s(a.school_name));
        m.put("hotel_name", s(a.hotel_name));
        m.put("venue_name", s(a.venue_name));
        m.put("rink_name", s(a.rink_name));
        m.put("kp_resort_name", s(a.kp_resort_name));
        m.put("kp_rink_name", s(a.kp_rink_name));
        m.put("rating_name", s(a.rating_name));
        m.put("kp_rating_name", s(a.kp_rating_name));
        return m;
    }

    // ---- write-off (verification) ----

    private Reply codeRes(Map<String, String> f) {
        Order o = orderBySn(f.get("ordersn"));
        if (o == null) {
            return fail("订单不存在");
        }
        List<Object> people = new ArrayList<>();
        for (Person p : list(o.people)) {
            people.add(person(p));
        }
        Map<String, Object> d = one("order", order(o));
        d.put("people", people);
        return ok("获取成功", d);
    }

    private Reply submit(Account me, Map<String, String> f) {
        Order o = null;
        for (Order x : list(data.orders)) {
            if (String.valueOf(x.id).equals(s(f.get("order_id")).trim())) {
                o = x;
            }
        }
        if (o == null) {
            return fail("订单不存在");
        }
        List<Person> chosen = new ArrayList<>();
        for (String id : ids(f.get("order_people_ids"))) {
            Person p = null;
            for (Person x : list(o.people)) {
                if (String.valueOf(x.id).equals(id)) {
                    p = x;
                }
            }
            if (p == null) {
                return fail("核销人员不存在：" + id);
            }
            if (p.current_write_off_num >= p.write_off_num) {
                return fail(s(p.name) + "的核销次数已用完");
            }
            chosen.add(p);
        }
        if (chosen.isEmpty()) {
            return fail("请选择核销人员");
        }
        String now = now();
        for (Person p : chosen) {
            p.current_write_off_num++;
            writeOffs(p).add(new WriteOff(me.account, now));
        }
        return ok("核销成功", null);
    }

    private Reply orderLists(Account me, Map<String, String> f) {
        int limit = number(f.get("limit"), 10);
        int page = number(f.get("page"), 1);
        String goodsType = s(f.get("goods_type"));
        String day = s(f.get("complate_time"));
        String name = s(f.get("name"));
        String today = today();
        int todayNum = 0;
        int totalNum = 0;
        final Map<Person, String> lastMine = new HashMap<>();
        final Map<Person, Order> orderOf = new HashMap<>();
        List<Person> rows = new ArrayList<>();
        for (Order o : list(data.orders)) {
            for (Person p : list(o.people)) {
                boolean onDay = false;
                String last = null;
                for (WriteOff w : writeOffs(p)) {
                    if (me.account.equals(w.account)) {
                        totalNum++;
                        todayNum += s(w.time).startsWith(today) ? 1 : 0;
                        onDay |= s(w.time).startsWith(day);
                        last = s(w.time);
                    }
                }
                if (last == null || !onDay || !s(p.name).contains(name)
                        || !(goodsType.isEmpty() || goodsType.equals(o.goods_type)
                        || (goodsType.equals("hotel") && "hotel_resort".equals(o.goods_type)))) {
                    continue;
                }
                lastMine.put(p, last);
                orderOf.put(p, o);
                rows.add(p);
            }
        }
        Collections.sort(rows, new Comparator<Person>() { // newest write-off first
            @Override
            public int compare(Person a, Person b) {
                int c = lastMine.get(b).compareTo(lastMine.get(a));
                return c != 0 ? c : b.id - a.id;
            }
        });
        List<Object> out = new ArrayList<>();
        for (Person p : page(rows, page, limit)) {
            Order o = orderOf.get(p);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", p.id);
            r.put("year", s(o.year));
            r.put("goods_name", s(o.goods_name));
            r.put("write_off_time1", writeOffs(p).get(0).time);
            r.put("write_off_time2", writeOffs(p).get(writeOffs(p).size() - 1).time);
            r.put("is_many_people", o.is_many_people);
            r.put("ordersn", s(o.ordersn));
            r.put("name", s(p.name));
            r.put("current_write_off_num", p.current_write_off_num);
            r.put("write_off_num", p.write_off_num);
            out.add(r);
        }
        Map<String, Object> total = one("current_page", page);
        total.put("max_page", maxPage(rows.size(), limit));
        Map<String, Object> staff = one("today_num", todayNum);
        staff.put("total_num", totalNum);
        Map<String, Object> d = one("list", out);
        d.put("total", total);
        d.put("staff", staff);
        return ok("获取成功", d);
    }

    private Reply orderInfo(Map<String, String> f) {
        String year = s(f.get("year"));
        for (Order o : list(data.orders)) {
            for (Person p : list(o.people)) {
                if (String.valueOf(p.id).equals(s(f.get("order_people_id")).trim())
                        && (year.isEmpty() || year.equals(o.year))) {
                    Map<String, Object> d = one("order", order(o));
                    d.put("people", person(p));
                    return ok("获取成功", d);
                }
            }
        }
        return fail("订单不存在");
    }

    private static Map<String, Object> order(Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("ordersn", s(o.ordersn));
        m.put("goods_type", s(o.goods_type));
        m.put("goods_type_name", s(o.goods_type_name));
        m.put("goods_name", s(o.goods_name));
        m.put("business_name", s(o.business_name));
        m.put("business_address", s(o.business_address));
        m.put("use_date", s(o.use_date));
        m.put("is_many_people", o.is_many_people);
        m.put("status_name", s(o.status_name));
        m.put("total_money", s(o.total_money));
        m.put("coupon_money", s(o.coupon_money));
        m.put("pay_money", s(o.pay_money));
        m.put("add_time", s(o.add_time));
        m.put("year", s(o.year));
        return m;
    }

    private static Map<String, Object> person(Person p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", s(p.name));
        m.put("id_number", s(p.id_number));
        m.put("phone", s(p.phone));
        m.put("current_write_off_num", p.current_write_off_num);
        m.put("write_off_num", p.write_off_num);
        if (!writeOffs(p).isEmpty()) {
            m.put("write_off_time1", writeOffs(p).get(0).time);
            m.put("write_off_time2", writeOffs(p).get(writeOffs(p).size() - 1).time);
        }
        return m;
    }

    // ---- evaluation ----

    private Reply evaluationCodeRes(Map<String, String> f) {
        EvalOrder o = evalBySn(f.get("ordersn"));
        if (o == null) {
            return fail("考评订单不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordersn", s(o.ordersn));
        m.put("project_name", s(o.project_name));
        m.put("add_time", s(o.add_time));
        m.put("is_many_people", o.is_many_people);
        m.put("appraisal_location", s(o.appraisal_location));
        m.put("coupon_money", s(o.coupon_money));
        m.put("pay_money", s(o.pay_money));
        m.put("name", s(o.name));
        m.put("id_number", s(o.id_number));
        m.put("kind", o.kind);
        m.put("use_date", s(o.use_date));
        m.put("level_name", s(o.level_name));
        List<Object> people = new ArrayList<>();
        for (EvalPerson p : list(o.people)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", p.id);
            r.put("name", s(p.name));
            r.put("id_number", s(p.id_number));
            r.put("phone", s(p.phone));
            r.put("is_adult", p.is_adult);
            r.put("certificate_status", p.certificate_status);
            people.add(r);
        }
        Map<String, Object> d = one("order", m);
        d.put("people", people);
        return ok("获取成功", d);
    }

    private Reply evaluationSubmit(Account me, Map<String, String> f) {
        EvalOrder o = evalBySn(f.get("ordersn"));
        if (o == null) {
            return fail("考评订单不存在");
        }
        String status = s(f.get("certificate_status")).trim();
        if (!status.equals("1") && !status.equals("2")) {
            return fail("考评结果错误");
        }
        List<EvalPerson> chosen = new ArrayList<>();
        for (String id : ids(f.get("order_people_ids"))) {
            EvalPerson p = null;
            for (EvalPerson x : list(o.people)) {
                if (String.valueOf(x.id).equals(id)) {
                    p = x;
                }
            }
            if (p == null) {
                return fail("参评人员不存在：" + id);
            }
            chosen.add(p);
        }
        if (chosen.isEmpty()) {
            return fail("请选择参评人员");
        }
        String now = now();
        for (EvalPerson p : chosen) {
            p.certificate_status = Integer.parseInt(status);
            p.examiner = me.account;
            p.judge_time = now;
        }
        return ok("提交成功", null);
    }

    private Reply evaluationLists(Account me, Map<String, String> f) {
        String type = s(f.get("type")).trim();
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            return fail("列表类型错误");
        }
        int limit = number(f.get("limit"), 10);
        int page = number(f.get("page"), 1);
        String date = s(f.get("use_date"));
        String name = s(f.get("name"));
        Set<String> places = new HashSet<>();
        places.addAll(names(type.equals("3") ? me.kp_rating_name : me.kp_resort_name));
        if (type.equals("1")) {
            places.addAll(names(me.kp_rink_name));
        }
        String today = today();
        int todayCount = 0;
        final List<Object[]> rows = new ArrayList<>(); // {order, person, day, sort key}
        for (EvalOrder o : list(data.evaluation_orders)) {
            for (EvalPerson p : list(o.people)) {
                String day;
                String key;
                if (type.equals("2")) {
                    if (!me.account.equals(p.examiner)) {
                        continue;
                    }
                    key = s(p.judge_time);
                    day = key.length() >= 10 ? key.substring(0, 10) : key;
                } else {
                    boolean kind = type.equals("3") ? o.kind == 10 : (o.kind == 7 || o.kind == 8);
                    if (!kind || !places.contains(s(o.appraisal_location).trim())) {
                        continue;
                    }
                    day = s(o.use_date);
                    key = day + " " + s(o.add_time);
                }
                todayCount += day.equals(today) ? 1 : 0;
                rows.add(new Object[]{o, p, day, key});
            }
        }
        int totalCount = rows.size();
        List<Object[]> kept = new ArrayList<>();
        for (Object[] r : rows) {
            if ((date.isEmpty() || date.equals(r[2])) && s(((EvalPerson) r[1]).name).contains(name)) {
                kept.add(r);
            }
        }
        Collections.sort(kept, new Comparator<Object[]>() { // newest first
            @Override
            public int compare(Object[] a, Object[] b) {
                int c = ((String) b[3]).compareTo((String) a[3]);
                return c != 0 ? c : ((EvalPerson) a[1]).id - ((EvalPerson) b[1]).id;
            }
        });
        List<Object> out = new ArrayList<>();
        for (Object[] r : page(kept, page, limit)) {
            EvalOrder o = (EvalOrder) r[0];
            EvalPerson p = (EvalPerson) r[1];
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("level_name", s(o.level_name));
            m.put("add_time", s(o.add_time));
            m.put("ordersn", s(o.ordersn));
            m.put("name", s(p.name));
            m.put("phone", s(p.phone));
            m.put("certificate_status", p.certificate_status);
            out.add(m);
        }
        Map<String, Object> total = one("current_page", String.valueOf(page));
        total.put("max_page", maxPage(kept.size(), limit));
        Map<String, Object> d = one("list", out);
        d.put("total", total);
        d.put("today_count", todayCount);
        d.put("total_count", totalCount);
        return ok("获取成功", d);
    }

    // ---- feedback ----

    private Reply proposal(Account me, Map<String, String> f) {
        if (s(f.get("content")).trim().isEmpty()) {
            return fail("请输入建议");
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("account", me.account);
        p.put("content", f.get("content"));
        p.put("package_type", s(f.get("package_type")));
        p.put("package_version", s(f.get("package_version")));
        p.put("image", s(f.get("image")));
        p.put("time", now());
        proposals.add(p);
        return ok("提交成功，感谢您的建议", null);
    }

    // ---- lookups and helpers ----

    private Account byToken(String token) {
        for (Account a : list(data.accounts)) {
            if (token != null && token.equals(tokenOfAccount.get(a.account))) {
                return a;
            }
        }
        return null;
    }

    private Account account(String account) {
        for (Account a : list(data.accounts)) {
            if (a.account != null && a.account.equals(account)) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : list(data.accounts)) {
            if (a.phone != null && a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    private Order orderBySn(String sn) {
        for (Order o : list(data.orders)) {
            if (o.ordersn != null && o.ordersn.equals(s(sn).trim())) {
                return o;
            }
        }
        return null;
    }

    private EvalOrder evalBySn(String sn) {
        for (EvalOrder o : list(data.evaluation_orders)) {
            if (o.ordersn != null && o.ordersn.equals(s(sn).trim())) {
                return o;
            }
        }
        return null;
    }

    private static List<WriteOff> writeOffs(Person p) {
        if (p.write_offs == null) {
            p.write_offs = new ArrayList<>();
        }
        return p.write_offs;
    }

    /** The distinct ids of a comma list ("4,8"); blanks dropped. */
    private static Set<String> ids(String list) {
        Set<String> out = new LinkedHashSet<>();
        for (String id : s(list).split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static List<String> names(String list) {
        List<String> out = new ArrayList<>();
        for (String n : s(list).split(",")) {
            if (!n.trim().isEmpty()) {
                out.add(n.trim());
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = (int) Math.min((long) (page - 1) * limit, rows.size());
        return rows.subList(from, Math.min(from + limit, rows.size()));
    }

    private static int maxPage(int count, int limit) {
        return Math.max(1, (count + limit - 1) / limit);
    }

    private static int number(String v, int fallback) {
        try {
            int n = Integer.parseInt(s(v).trim());
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static <T> List<T> list(List<T> l) {
        return l == null ? Collections.<T>emptyList() : l;
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static Reply ok(String msg, Object data) {
        return new Reply(200, msg, data);
    }

    static Reply fail(String msg) {
        return new Reply(400, msg, null);
    }
}
