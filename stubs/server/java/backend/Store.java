/*
 * Stand-in for the app's backend services (the :8081 app service and the /api/ service), for tests and the
 * README's start command; not part of the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data behind the stand-in services: the seed (seed.json) loaded into live tables, plus what the app
 * writes (kept in memory). Every reply is worked out from these tables. Records are plain maps whose keys
 * are the JSON field names the app reads.
 */
public class Store {
    /** Base of every address this server hands out (images, documents, uploads). */
    static final String WEB = "http://203.0.113.10:8081";
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final List<String> AUTH = Arrays.asList("account/logout", "appoint/appoint", "appoint/list",
            "appoint/detail", "convenience/consult", "convenience/myconsult", "convenience/detail");

    /** An uploaded (or produced) file. */
    public static class Upload {
        public final String name;
        public final String type;
        public final byte[] data;

        public Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private final Map<String, Object> seed;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Random random = new Random();
    private int lastId = 2000;

    Store(File seedFile) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(r, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        }
    }

    // ------------------------------------------------------------------ accessors (tests)

    /**
     * A live table: users, notices, guides, stations, offices, vehicles, licences, lostItems, strayMen, traffic,
     * news, appeals, reports, audits, bookings, moveCars, feedbacks, hzBranches, hzStations, hzClasses,
     * hzBusiness, hzPeriods, hzAppointments, consults.
     */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> table(String name) {
        Object t = seed.get(name);
        if (!(t instanceof List)) {
            t = new ArrayList<Map<String, Object>>();
            seed.put(name, t);
        }
        return (List<Map<String, Object>>) t;
    }

    /** The last sms code sent to a phone (null if none is pending). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** Live login tokens: token to user_id. */
    public synchronized Map<String, String> tokens() {
        return tokens;
    }

    synchronized void setVersion(String version) {
        map(seed, "version").put("version", version);
    }

    String signKey() {
        return str(seed, "signKey");
    }

    // ------------------------------------------------------------------ the :8081 app service

    synchronized Object app(String svc, Map<String, String> p, Map<String, Upload> f) {
        switch (svc) {
            case "validate/registe/validateCode/getYzm": {
                String phone = str(p, "phone");
                if (!MOBILE.matcher(phone).matches()) return fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                return ok("message", "验证码已发送", "verify_code", code);
            }
            case "jnga/jnuser/jnUser/phoneReg": return register(p);
            case "jnga/jnuser/jnUser/phoneLogin": {
                Map<String, Object> u = find(table("users"), "phone", str(p, "phone"));
                if (u == null) return fail("该手机号未注册");
                if (!str(u, "password").equals(str(p, "password"))) return fail("密码错误");
                return ok("message", "登录成功", "token", newToken(u), "user_id", str(u, "user_id"), "phone", str(u, "phone"),
                        "verify_code", str(u, "verify_code"), "code_id", str(u, "usercard"), "fname", str(u, "name"));
            }
            case "jnga/jnuser/jnUser/ForgotPassword": {
                String phone = str(p, "phone");
                Map<String, Object> u = find(table("users"), "phone", phone);
                if (u == null) return fail("该手机号未注册");
                if (codes.get(phone) == null) return fail("请先获取验证码");
                if (!str(p, "verify_code").equals(codes.remove(phone))) return fail("验证码错误");
                u.put("password", "123456");
                return ok("message", "密码已重置为123456");
            }
            case "jnga/jnuser/jnUser/ChangePassword": {
                Map<String, Object> u = find(table("users"), "phone", str(p, "phone"));
                if (u == null || !str(u, "user_id").equals(tokens.get(str(p, "token")))) return fail("登录已失效，请重新登录");
                if (!str(u, "password").equals(str(p, "origPwd"))) return fail("原密码错误");
                if (str(p, "newPwd").isEmpty()) return fail("请填写新密码");
                u.put("password", str(p, "newPwd"));
                return ok("message", "密码修改成功");
            }
            case "jnga/jnuser/jnUser/ChangePhone": {
                String old = str(p, "oldPhone"), neu = str(p, "newPhone");
                Map<String, Object> u = find(table("users"), "phone", old);
                if (u == null) return fail("原手机号未注册");
                if (!str(p, "verify_code").equals(codes.get(old))) return fail("验证码错误");
                if (!MOBILE.matcher(neu).matches()) return fail("新手机号格式不正确");
                if (find(table("users"), "phone", neu) != null) return fail("该手机号已注册");
                codes.remove(old);
                u.put("phone", neu);
                return ok("message", "手机号变更成功");
            }
            case "app/sysupdateconfig/appsysupdateConfig/getSysupdateConfig":
                return ok("data", new LinkedHashMap<>(map(seed, "version")));
            case "notice/appNotice/noticeList":
                return page(sorted(table("notices"), "createDate"), p);
            case "notice/appNotice/getNotice": {
                Map<String, Object> n = find(table("notices"), "id", str(p, "id"));
                return n == null ? fail("公告不存在") : ok("data", n);
            }
            case "convenience/menu/menuTJn/search": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> g : table("guides")) {
                    if (!str(g, "itemName").isEmpty() && (str(g, "name") + str(g, "itemName")).contains(str(p, "name").trim())) out.add(g);
                }
                return ok("data", out);
            }
            case "convenience/guide/guideTJn/guideList":
                return ok("data", where(table("guides"), "parentid", str(p, "parentid")));
            case "convenience/policemap/policeMap/wrapList": return policeMap(p);
            case "app/dict/getDict": {
                Object d = map(seed, "dicts").get(str(p, "type"));
                return ok("data", d == null ? new ArrayList<>() : d);
            }
            case "peopleappeal/most/peopleappealMost/appSave": return saveAppeal(p);
            case "peopleappeal/most/peopleappealMost/appListByPhoneZt": {
                List<Map<String, Object>> l = where(table("appeals"), "phone", str(p, "phone"));
                return page(sorted(str(p, "ztdm").isEmpty() ? l : where(l, "ztdm", str(p, "ztdm")), "cjsj"), p);
            }
            case "peopleappeal/most/peopleappealMost/delByApp": return remove("appeals", str(p, "id"));
            case "convenience/awardreport/awardReport/save": return saveReport(p, f);
            case "convenience/awardreport/awardReport/query": {
                Map<String, Object> r = find(table("reports"), "verifyCode", str(p, "verificationCode").trim().toUpperCase());
                if (r == null) return fail("受理密码不存在，请核对后查询");
                return ok("data", obj("verificationCode", str(r, "verifyCode"), "auditOption", str(r, "auditOption")));
            }
            case "convenience/awardreport/awardReport/fillAwardInfo": return claimReward(p);
            case "onlinebooking/bookingmanage/onlineBookingRecord/wrapBookingPageData": {
                Map<String, Object> bp = map(map(seed, "bookingPages"), str(p, "code"));
                if (bp.isEmpty()) return fail("暂无该预约业务");
                return ok("data", obj("business_id", bp.get("business_id"), "compList", bp.get("compList"),
                        "departList", bp.get("departList"), "departtimeList", bp.get("departtimeList")));
            }
            case "convenience/businessnotes/businessNotesTJn/businessList": {
                Map<String, Object> bp = map(map(seed, "bookingPages"), str(p, "keyword"));
                if (bp.isEmpty()) return fail("暂无该业务的须知");
                return ok("data", Collections.singletonList(obj("businesscontent", bp.get("notes"))));
            }
            case "onlinebooking/bookingmanage/onlineBookingRecord/wrapsave": return saveBooking(p);
            case "onlinebooking/bookingmanage/onlineBookingRecord/wrapMyBookingList":
                return page(sorted(where(table("bookings"), "userId", str(p, "userId")), "createDate"), p);
            case "onlinebooking/bookingmanage/onlineBookingRecord/cancelBooking": {
                Map<String, Object> b = find(table("bookings"), "id", str(p, "id"));
                if (b == null) return fail("预约记录不存在");
                if (!"1".equals(b.get("status")) && !"2".equals(b.get("status"))) return fail("该预约已办结或已取消");
                b.put("status", "4");
                return ok("message", "取消预约成功");
            }
            case "onlinebooking/bookingmanage/onlineBookingRecord/delBooking": return remove("bookings", str(p, "id"));
            case "move/car/moveCar/getByApi": return saveMoveCar(p, f);
            case "move/yiche/yiche/wapList":
                return page(sorted(where(table("moveCars"), "myPhone", str(p, "myphone")), "createTime"), p);
            case "move/yiche/yiche/delete": return remove("moveCars", str(p, "id"));
            case "convenience/motorvehice/motorvehiceIllegal/query": {
                if (label("plate_type", str(p, "type")) == null) return fail("请选择车辆类型");
                String engine = str(p, "engineNumber").trim().toUpperCase();
                for (Map<String, Object> v : table("vehicles")) {
                    String e = str(v, "engineNumber").toUpperCase();
                    if (str(v, "type").equals(str(p, "type")) && plate(str(v, "plateNumber")).equals(plate(str(p, "plateNumber")))
                            && engine.length() >= 4 && e.endsWith(engine)) {
                        return ok("data", v.get("violations"));
                    }
                }
                return fail("未查询到该车辆信息，请核对号牌号码和发动机号");
            }
            case "convenience/drivinglicense/drivinglicenseScore/query":
                for (Map<String, Object> l : table("licences")) {
                    if (str(l, "drivinglicenseNumber").equalsIgnoreCase(str(p, "drivinglicenseNumber").trim())
                            && str(l, "fileNumber").equals(str(p, "drivinglinceseFilenumber").trim())) {
                        return ok("data", l.get("records"));
                    }
                }
                return fail("驾驶证号与档案编号不匹配");
            case "convenience/lostitem/lostItem/wrapList":
                return page(search(table("lostItems"), p, "loser", "lostItemName", "lostItemAdress", "lostItemDetails"), p);
            case "convenience/strayman/strayMan/wrapList":
                return page(search(table("strayMen"), p, "strayMan", "characteristic", "dress", "personalEffects", "lostPlace"), p);
            case "convenience/officeaddrestelinquiries/officeaddresTelinquiries/querySubdivisionProject":
                return ok("data", distinct(table("offices"), "subdivisionProject"));
            case "convenience/officeaddrestelinquiries/officeaddresTelinquiries/queryCounties":
                return ok("data", distinct(where(table("offices"), "subdivisionProject", str(p, "subdivisionProject")), "counties"));
            case "convenience/officeaddrestelinquiries/officeaddresTelinquiries/queryAddressTel": {
                List<Map<String, Object>> l = where(table("offices"), "subdivisionProject", str(p, "subdivisionProject"));
                return ok("data", str(p, "counties").isEmpty() ? l : where(l, "counties", str(p, "counties")));
            }
            case "convenience/highwaytrafficinfo/highwayTrafficInfo/queryHighwayTrafficInfo":
                return page(sorted(table("traffic"), "createTime"), p);
            case "audit/presence/saveAudit": return saveAudit(p);
            case "audit/presence/getListByPhone": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> a : sorted(where(table("audits"), "phone", str(p, "phone")), "createtime")) {
                    Map<String, Object> c = new LinkedHashMap<>(a);
                    c.put("fileaddress", WEB + "/jnga/audit/doc/" + str(a, "id") + ".doc");
                    out.add(c);
                }
                return ok("data", out);
            }
            case "police/message/policeMessage/listByType":
                return page(sorted(where(table("news"), "type", str(p, "type")), "issueDate"), p);
            case "police/message/policeMessage/getTopList": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> n : sorted(table("news"), "issueDate")) {
                    if (!str(n, "image").isEmpty() && out.size() < 5) out.add(n);
                }
                return ok("data", out);
            }
            case "feedback/answer/feedback/apiSave": {
                if (str(p, "content").trim().isEmpty()) return fail("请输入意见或建议");
                table("feedbacks").add(obj("id", newId(), "phone", str(p, "phone"), "content", str(p, "content"),
                        "pic", upload(f.get("picfile")), "createTime", now()));
                return ok("message", "提交成功");
            }
            default:
                return null;
        }
    }

    private Object register(Map<String, String> p) {
        String phone = str(p, "phone"), card = str(p, "usercard").trim().toUpperCase();
        if (!MOBILE.matcher(phone).matches()) return fail("请输入正确的手机号");
        if (find(table("users"), "phone", phone) != null) return fail("该手机号已注册");
        if (codes.get(phone) == null || !codes.get(phone).equals(str(p, "verify_code"))) return fail("验证码错误");
        if (str(p, "password").isEmpty()) return fail("请输入密码");
        if (!card.isEmpty() && !card.matches("\\d{17}[\\dX]")) return fail("身份证号格式不正确");
        Map<String, Object> u = obj("user_id", "u" + newId(), "phone", phone, "password", str(p, "password"), "name", str(p, "name"),
                "usercard", card, "verify_code", codes.remove(phone), "device_id", str(p, "device_id"));
        table("users").add(u);
        return ok("message", "注册成功", "token", newToken(u), "user_id", u.get("user_id"));
    }

    private Object policeMap(Map<String, String> p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : table("stations")) {
            l.add(new LinkedHashMap<>(s));
        }
        try {
            double lat = Double.parseDouble(str(p, "latitude")), lng = Double.parseDouble(str(p, "longitude"));
            for (Map<String, Object> s : l) {
                s.put("distance", String.valueOf(Math.round(distance(lat, lng, s))));
            }
            l.sort((a, b) -> Double.compare(Double.parseDouble(str(a, "distance")), Double.parseDouble(str(b, "distance"))));
        } catch (NumberFormatException e) {
            // no position given: stations in seed order
        }
        return page(l, p);
    }

    /** Metres between a point and a station (haversine). */
    private static double distance(double lat, double lng, Map<String, Object> s) {
        double la = Math.toRadians(Double.parseDouble(str(s, "latitude"))), lb = Math.toRadians(lat);
        double dl = Math.toRadians(Double.parseDouble(str(s, "longitude")) - lng);
        double h = Math.pow(Math.sin((la - lb) / 2), 2) + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private Object saveAppeal(Map<String, String> p) {
        String type = str(p, "type");
        if (!type.matches("[1-7]")) return fail("诉求类型不正确");
        if (str(p, "name").trim().isEmpty()) return fail("请输入姓名");
        if (!MOBILE.matcher(str(p, "phone")).matches()) return fail("请输入正确电话号码");
        if (str(p, "place").isEmpty()) return fail("请选择地区");
        if (!"6".equals(type) && label("people_appeal_business", str(p, "business")) == null) return fail("请选择业务分类");
        if (str(p, "content").trim().isEmpty()) return fail("请输入内容");
        Map<String, Object> a = obj("id", newId(), "type", type, "cjsj", now(), "finishTime", "", "ztdm", "0", "answer", "");
        for (String k : new String[]{"name", "phone", "idcard", "location", "place", "business", "commentName", "content"}) {
            a.put(k, str(p, k));
        }
        table("appeals").add(a);
        return ok("message", "提交成功");
    }

    private Object saveReport(Map<String, String> p, Map<String, Upload> f) {
        if (str(p, "content").trim().isEmpty()) return fail("举报内容不可为空");
        Upload pic = f.get("picfile");
        if (pic == null || pic.data.length == 0) return fail("举报图片不可为空");
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            }
            code = sb.toString();
        } while (find(table("reports"), "verifyCode", code) != null);
        table("reports").add(obj("id", newId(), "verifyCode", code, "informer", str(p, "informer"), "informer_phone", str(p, "informer_phone"),
                "id_number", str(p, "id_number"), "content", str(p, "content"), "createTime", now(), "auditOption", "",
                "pic", upload(pic), "video", upload(f.get("videosfile"))));
        return ok("message", "提交成功", "verifyCode", code);
    }

    private Object claimReward(Map<String, String> p) {
        Map<String, Object> r = find(table("reports"), "verifyCode", str(p, "verification_code").trim().toUpperCase());
        if (r == null) return fail("兑奖码不存在");
        if (str(r, "auditOption").isEmpty()) return fail("该举报尚未审核通过，暂不能兑奖");
        if (!str(r, "award_way").isEmpty()) return fail("该举报已兑奖，请勿重复提交");
        String way = str(p, "award_way");
        if ("1".equals(way) && !MOBILE.matcher(str(p, "recharge_phone")).matches()) return fail("请输入正确的充值手机号");
        if ("2".equals(way) && str(p, "weixinnum").trim().isEmpty()) return fail("请输入微信号");
        if ("3".equals(way) && !str(p, "bankcard").matches("\\d{12,19}")) return fail("请输入正确的银行卡号");
        if ("3".equals(way) && str(p, "name").trim().isEmpty()) return fail("请输入真实姓名");
        if (!way.matches("[123]")) return fail("请选择兑奖方式");
        for (String k : new String[]{"award_way", "recharge_phone", "weixinnum", "bankcard", "name"}) {
            r.put(k, str(p, k));
        }
        r.put("claimPhone", str(p, "phone"));
        r.put("claimTime", now());
        return ok("message", "提交成功");
    }

    private Object saveBooking(Map<String, String> p) {
        Map<String, Object> u = find(table("users"), "user_id", str(p, "user_id"));
        if (u == null) return fail("请先登录");
        for (Map.Entry<String, Object> e : map(seed, "bookingPages").entrySet()) {
            @SuppressWarnings("unchecked") Map<String, Object> bp = (Map<String, Object>) e.getValue();
            Map<String, Object> depart = find(list(bp, "departList"), "id", str(p, "depart_id"));
            if (depart == null) continue;
            if (!str(bp, "business_id").equals(str(p, "business_id"))) return fail("预约业务不存在");
            Map<String, Object> time = find(list(bp, "departtimeList"), "id", str(p, "book_depart_time_id"));
            if (time == null || !str(time, "depart_id").equals(str(depart, "id"))) return fail("请选择时间段");
            LocalDate date = date(str(p, "book_date"));
            if (date == null) return fail("请选择时间");
            int days = num(str(time, "ahead_schedule_days"), 7);
            if (date.isBefore(LocalDate.now())) return fail("预约日期不能早于今天");
            if (date.isAfter(LocalDate.now().plusDays(days))) return fail("只能预约" + days + "天内的日期");
            String type = label(e.getKey(), str(p, "func_classification"));
            if (type == null) return fail("请选择业务类型");
            for (Map<String, Object> b : where(table("bookings"), "userId", str(u, "user_id"))) {
                if (str(b, "timeId").equals(str(time, "id")) && str(b, "bookDate").equals(date.toString()) && str(b, "status").matches("[12]")) {
                    return fail("您已预约该时段，请勿重复预约");
                }
            }
            table("bookings").add(obj("id", newId(), "code", e.getKey(), "status", "1", "businessType", type,
                    "func_classification", str(p, "func_classification"), "business_id", str(p, "business_id"),
                    "compName", str(find(list(bp, "compList"), "id", str(depart, "parent_id")), "name"),
                    "depart", obj("id", str(depart, "id"), "name", str(depart, "name")), "timeId", str(time, "id"),
                    "period", str(time, "start_time") + "-" + str(time, "end_time"), "bookDate", date.toString(),
                    "createDate", now(), "userId", str(u, "user_id"),
                    "user", obj("name", str(u, "name"), "phone", str(u, "phone"), "usercard", str(u, "usercard"))));
            return ok("message", "预约成功");
        }
        return fail("请选择单位");
    }

    private Object saveMoveCar(Map<String, String> p, Map<String, Upload> f) {
        if (label("plate_type", str(p, "cartype")) == null) return fail("请选择车辆类型");
        String carnum = str(p, "carnum").trim().toUpperCase();
        if (!carnum.matches("H[A-Z0-9]{5,6}")) return fail("请输入正确的车牌号码");
        if (str(p, "myPhone").isEmpty()) return fail("请先登录");
        Map<String, Object> car = null;
        for (Map<String, Object> v : table("vehicles")) {
            if (plate(str(v, "plateNumber")).equals(carnum)) car = v;
        }
        if (car == null) return fail("未查询到该车辆的登记信息");
        String address = "未获取到位置";
        try {
            double lat = Double.parseDouble(str(p, "lat")), lng = Double.parseDouble(str(p, "lng"));
            Map<String, Object> best = null;
            for (Map<String, Object> s : table("stations")) {
                if (best == null || distance(lat, lng, s) < distance(lat, lng, best)) best = s;
            }
            address = str(best, "address") + "附近";
        } catch (NumberFormatException | NullPointerException e) {
            // no position sent
        }
        table("moveCars").add(obj("id", newId(), "cartype", str(p, "cartype"), "cphm", carnum, "imei", str(p, "imei"),
                "lat", str(p, "lat"), "lng", str(p, "lng"), "address", address, "myPhone", str(p, "myPhone"),
                "ownerPhone", str(car, "ownerPhone"), "pic", upload(f.get("picfile")), "createTime", now()));
        return ok("message", "您的请求已受理，已向车主登记号码发送短信");
    }

    private Object saveAudit(Map<String, String> p) {
        String[][] need = {{"unit", "申请单位"}, {"principal", "单位负责人"}, {"phone", "联系电话"}, {"content", "申请内容"},
                {"reason", "申请理由"}, {"roadconstruction", "施工路段"}, {"timeconstruction", "施工时间"}};
        for (String[] n : need) {
            if (str(p, n[0]).trim().isEmpty()) return fail("请填写" + n[1]);
        }
        if (!str(p, "phone").matches("[0-9-]{7,20}")) return fail("请填写正确的联系电话");
        if (date(str(p, "timeconstruction")) == null) return fail("请选择施工时间");
        Map<String, Object> a = obj("id", newId(), "createtime", now());
        for (String[] n : need) {
            a.put(n[0], str(p, n[0]));
        }
        table("audits").add(a);
        return ok("message", "申报成功");
    }

    // ------------------------------------------------------------------ the signed /api/ service

    synchronized Object api(String t, Map<String, String> p) {
        switch (t) {
            case "arch/police": return bok(pairs(table("hzBranches")));
            case "convenience/station":
                if (find(table("hzBranches"), "value", str(p, "id")) == null) return bfail(1003, "请先选择分局");
                return bok(pairs(where(table("hzStations"), "branch", str(p, "id"))));
            case "arch/busiclass": return bok(pairs(table("hzClasses")));
            case "arch/business":
                if (find(table("hzClasses"), "value", str(p, "id")) == null) return bfail(1003, "请先选择业务大类");
                return bok(pairs(where(table("hzBusiness"), "cls", str(p, "id"))));
            case "arch/period": return bok(pairs(table("hzPeriods")));
            case "convenience/namenum": {
                String name = str(p, "id").trim();
                if (name.isEmpty()) return bfail(1003, "请输入姓名");
                int n = 0;
                for (Object r : (List<?>) seed.get("residents")) {
                    if (name.equals(r)) n++;
                }
                return bok(String.valueOf(n));
            }
            case "convenience/uncommon": {
                String name = str(p, "id").trim(), common = str(seed, "commonChars");
                if (name.isEmpty()) return bfail(1003, "请输入姓名");
                StringBuilder rare = new StringBuilder();
                for (int i = 0; i < name.length(); i = name.offsetByCodePoints(i, 1)) {
                    int cp = name.codePointAt(i);
                    String c = new String(Character.toChars(cp));
                    if (cp == '·') continue;
                    if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN) return bfail(1003, "请输入中文姓名");
                    if (!common.contains(c) && rare.indexOf(c) < 0) rare.append(c);
                }
                return bok(rare.toString());
            }
            default:
                break;
        }
        if (!AUTH.contains(t)) return null;
        String uid = tokens.get(str(p, "token"));
        Map<String, Object> u = uid == null ? null : find(table("users"), "user_id", uid);
        if (u == null) return bfail(1002, "登录已失效，请重新登录");
        switch (t) {
            case "account/logout":
                tokens.remove(str(p, "token"));
                return bok(null);
            case "appoint/appoint": {
                Map<String, Object> st = find(table("hzStations"), "value", str(p, "fstation"));
                Map<String, Object> bu = find(table("hzBusiness"), "value", str(p, "fbusi"));
                Map<String, Object> pe = find(table("hzPeriods"), "value", str(p, "fperiod"));
                LocalDate date = date(str(p, "fdate"));
                if (st == null) return bfail(1003, "请选择派出所");
                if (bu == null) return bfail(1003, "请选择业务类型");
                if (date == null) return bfail(1003, "请选择预约日期");
                if (date.isBefore(LocalDate.now())) return bfail(1003, "预约日期不能早于今天");
                if (pe == null) return bfail(1003, "请选择时间段");
                for (Map<String, Object> a : where(table("hzAppointments"), "userId", uid)) {
                    if (str(a, "fdate").equals(date.toString()) && str(a, "fperiod").equals(str(pe, "text")) && "待办理".equals(a.get("fstate"))) {
                        return bfail(1003, "您已预约该时段，请勿重复预约");
                    }
                }
                Map<String, Object> a = obj("id", newId(), "userId", uid, "fcard", str(p, "fcard"), "fstation", str(st, "text"),
                        "fbusioness", str(bu, "text"), "fdate", date.toString(), "fperiod", str(pe, "text"), "fstate", "待办理",
                        "ftime", now(), "ftimeR", "", "fdetail", "");
                table("hzAppointments").add(a);
                return bok(obj("id", a.get("id")));
            }
            case "appoint/list": return bok(sorted(where(table("hzAppointments"), "userId", uid), "ftime"));
            case "convenience/myconsult": return bok(sorted(where(table("consults"), "userId", uid), "ftime"));
            case "appoint/detail":
            case "convenience/detail": {
                Map<String, Object> r = find(table(t.startsWith("appoint") ? "hzAppointments" : "consults"), "id", str(p, "id"));
                return r == null || !uid.equals(r.get("userId")) ? bfail(1004, "记录不存在") : bok(r);
            }
            case "convenience/consult": {
                Map<String, Object> st = find(table("hzStations"), "value", str(p, "id"));
                if (st == null) return bfail(1003, "请选择单位");
                if (str(p, "fdetail").trim().isEmpty()) return bfail(1003, "请输入内容");
                table("consults").add(obj("id", newId(), "userId", uid, "faPersonN", str(u, "name").isEmpty() ? str(u, "phone") : str(u, "name"),
                        "fdName", str(st, "text"), "ftitle", str(p, "ftitle"), "fdetail", str(p, "fdetail"), "ftime", now(),
                        "frPersonN", "", "frDetail", "", "ftimeR", ""));
                return bok(null);
            }
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ plain files produced from the store

    /** Uploaded files (/jnga/upload/...) and the lane-occupation documents (/jnga/audit/doc/ID.doc). */
    synchronized Upload file(String path) {
        Matcher m = Pattern.compile("/jnga/audit/doc/(\\w+)\\.doc").matcher(path);
        if (m.matches()) {
            Map<String, Object> a = find(table("audits"), "id", m.group(1));
            if (a == null) return null;
            String html = "<html><head><meta charset=\"UTF-8\"></head><body><h2>高速公路占道施工审批申报表</h2>"
                    + "<p>申请单位：" + str(a, "unit") + "</p><p>单位负责人：" + str(a, "principal") + "</p><p>联系电话：" + str(a, "phone")
                    + "</p><p>施工路段：" + str(a, "roadconstruction") + "</p><p>施工时间：" + str(a, "timeconstruction")
                    + "</p><p>申请内容：" + str(a, "content") + "</p><p>申请理由：" + str(a, "reason") + "</p><p>申报时间：" + str(a, "createtime")
                    + "</p></body></html>";
            return new Upload(m.group(1) + ".doc", "application/msword", html.getBytes(StandardCharsets.UTF_8));
        }
        return uploads.get(path);
    }

    /** The police news page the app opens in a WebView (pm_html5.html?id=). */
    synchronized byte[] newsPage(String id) {
        Map<String, Object> n = find(table("news"), "id", id == null ? "" : id);
        if (n == null) return null;
        String img = str(n, "image").isEmpty() ? "" : "<img src=\"" + str(n, "image") + "\"/>";
        return ("<html><head><meta charset=\"UTF-8\"><title>" + str(n, "title") + "</title></head><body><h3>" + str(n, "title")
                + "</h3><p>" + str(n, "issueDate") + "</p>" + img + "<p>" + str(n, "content") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private String upload(Upload u) {
        if (u == null || u.data.length == 0) return "";
        String ext = u.name.lastIndexOf('.') < 0 ? "" : u.name.substring(u.name.lastIndexOf('.')).toLowerCase().replaceAll("[^.a-z0-9]", "");
        String path = "/jnga/upload/" + newId() + ext;
        uploads.put(path, u);
        return WEB + path;
    }

    // ------------------------------------------------------------------ helpers

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("code", 1, "message", "操作成功");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> fail(String message) {
        return obj("code", 0, "message", message);
    }

    static Map<String, Object> bok(Object data) {
        Map<String, Object> m = obj("status", true, "error_code", 0, "error", "");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> bfail(int code, String error) {
        return obj("status", false, "error_code", code, "error", error);
    }

    /** A page of a list: {count:"n", list:[...]} with pageNo (from 1) and pageSize (default 10). */
    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        int size = Math.max(1, num(p.get("pageSize"), 10)), from = Math.max(0, (num(p.get("pageNo"), 1) - 1) * size);
        List<Map<String, Object>> l = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return ok("data", obj("count", String.valueOf(all.size()), "list", l));
    }

    /** Items matching queryInfo (in any of the text fields) and every item field given as a non-empty parameter. */
    private static List<Map<String, Object>> search(List<Map<String, Object>> items, Map<String, String> p, String... textFields) {
        String q = str(p, "queryInfo").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        next:
        for (Map<String, Object> it : items) {
            boolean hit = q.isEmpty();
            for (String f : textFields) {
                hit |= str(it, f).contains(q);
            }
            if (!hit) continue;
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey(), v = e.getValue() == null ? "" : e.getValue().trim();
                if (v.isEmpty() || "id".equals(k) || !it.containsKey(k)) continue;
                if ("sex".equals(k) ? !sex(str(it, k)).equals(sex(v)) : !str(it, k).contains(v)) continue next;
            }
            out.add(it);
        }
        return out;
    }

    private static String sex(String s) {
        return "男".equals(s) || "1".equals(s) ? "1" : "女".equals(s) || "2".equals(s) || "0".equals(s) ? "2" : s;
    }

    private static List<Map<String, Object>> pairs(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) {
            out.add(obj("text", str(m, "text"), "value", str(m, "value")));
        }
        return out;
    }

    private static List<String> distinct(List<Map<String, Object>> l, String key) {
        LinkedHashSet<String> s = new LinkedHashSet<>();
        for (Map<String, Object> m : l) {
            s.add(str(m, key));
        }
        return new ArrayList<>(s);
    }

    private Object remove(String table, String id) {
        for (Iterator<Map<String, Object>> it = table(table).iterator(); it.hasNext(); ) {
            if (id.equals(str(it.next(), "id"))) {
                it.remove();
                return ok("message", "删除成功");
            }
        }
        return fail("记录不存在");
    }

    /** The label of a dictionary value, or null. */
    private String label(String type, String value) {
        Object d = map(seed, "dicts").get(type);
        if (d instanceof List) {
            for (Object o : (List<?>) d) {
                if (o instanceof Map && value.equals(((Map<?, ?>) o).get("value"))) return String.valueOf(((Map<?, ?>) o).get("label"));
            }
        }
        return null;
    }

    private String newToken(Map<String, Object> u) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(t, str(u, "user_id"));
        return t;
    }

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A plate without province character, spaces and case: "鲁H12345" and "h12345" give "H12345". */
    private static String plate(String s) {
        return s.toUpperCase().replaceAll("[^A-Z0-9]", "");
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String str(Map<String, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) {
            if (value.equals(str(m, key))) return m;
        }
        return null;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> l, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : l) {
            if (value.equals(str(m, key))) out.add(m);
        }
        return out;
    }

    /** A copy, newest first by a date-time text field (and, for equal times, the last added first). */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        Collections.reverse(out);
        out.sort((a, b) -> str(b, key).compareTo(str(a, key)));
        return out;
    }
}
