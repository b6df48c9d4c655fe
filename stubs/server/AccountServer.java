/*
 * Stand-in for the LTT account server (the "nser/" web pages behind LttClient's base URL, paths in
 * LttApi), which can't be reached here. It holds real state - accounts, sessions, captcha codes,
 * balances, vouchers, payments and call records - and computes every page from it, in the shapes
 * the app's converters read (shared/SERVER.md).
 *
 * Run alone:  java stubs/server/AccountServer.java [port] [data file]
 *             (port 8080 by default; listens on 127.0.0.1 and prints each new captcha code)
 * In tests:   AccountServer s = AccountServer.start(0); ... s.baseUrl() ... s.stop();
 * Data file:  the path given (2nd argument or start(port, path)), else stubs/server/accounts.txt
 *             under the working directory. Dates in it are relative to today, so the app's
 *             30/90/180-day ranges always hold rows.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class AccountServer {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final DateTimeFormatter CELL = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String BAD_CAPTCHA = "Verification code is error.";
    private static final String BAD_VOUCHER = "Recharging by voucher card is failed or your number is in blacklist";
    private static final String BAD_LOGIN = "Your account or password is error.";
    private static final String NO_CDR = "No CDR can be obtained.";
    private static final String INACTIVE = "Your status is inactive, you can not login.";
    private static final String BLACKLIST = "CallingNumber is blacklist";
    private static final String ACCEPTED = "Your request to recharge by voucher card is accepted";

    private static final class Account {
        String ecid, loginType, password, pin, status, plan, name, memo;
        long balance; // thousandths
        LocalDateTime opened, expires;
    }

    private static final class Payment {
        String ecid, type;
        LocalDateTime time;
        long amount; // thousandths
    }

    private static final class CallRecord {
        String ecid;
        LocalDateTime start, end;
        long amount; // thousandths
        int megabytes;
    }

    private static final class Session {
        final String id;
        String captcha;
        Account account;

        Session(String id) {
            this.id = id;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> vouchers = new LinkedHashMap<>();
    private final Set<String> usedVouchers = new HashSet<>();
    private final List<Payment> payments = new ArrayList<>();
    private final List<CallRecord> calls = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private Session latestCaptchaSession;
    private HttpServer http;

    /** Builds the state from the data file's lines (see accounts.txt for the format). */
    private AccountServer(List<String> lines) {
        LocalDate today = LocalDate.now();
        for (String line : lines) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "account": {
                    Account a = new Account();
                    a.ecid = f[1];
                    a.loginType = f[2];
                    a.password = f[3];
                    a.pin = f[4];
                    a.status = f[5];
                    a.balance = thousandths(f[6]);
                    a.plan = f[7];
                    a.name = f[8];
                    a.opened = today.minusDays(Long.parseLong(f[9])).atTime(9, 0);
                    a.expires = today.plusDays(Long.parseLong(f[10])).atTime(23, 59, 59);
                    a.memo = f[11];
                    accounts.put(a.ecid, a);
                    break;
                }
                case "voucher":
                    vouchers.put(f[1], thousandths(f[2]));
                    break;
                case "payment": {
                    Payment p = new Payment();
                    p.ecid = f[1];
                    p.time = today.minusDays(Long.parseLong(f[2])).atTime(LocalTime.parse(f[3]));
                    p.amount = thousandths(f[4]);
                    p.type = f[5];
                    payments.add(p);
                    break;
                }
                case "call": {
                    CallRecord c = new CallRecord();
                    c.ecid = f[1];
                    c.start = today.minusDays(Long.parseLong(f[2])).atTime(LocalTime.parse(f[3]));
                    c.end = c.start.plusMinutes(Long.parseLong(f[4]));
                    c.amount = thousandths(f[5]);
                    c.megabytes = Integer.parseInt(f[6]);
                    calls.add(c);
                    break;
                }
                default:
                    throw new IllegalArgumentException("unknown data line: " + line);
            }
        }
    }

    // ---------------------------------------------------------------- starting and stopping

    /** Starts on 127.0.0.1:port (0 = a free port) with the default data file. */
    public static AccountServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the given data file (null = default). */
    public static AccountServer start(int port, Path data) throws IOException {
        AccountServer server = new AccountServer(readData(data));
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    private static List<String> readData(Path data) throws IOException {
        return Files.readAllLines(data != null ? data : Path.of("stubs", "server", "accounts.txt"), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        AccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Path.of(args[1]) : null);
        System.out.println("Account server stand-in listening on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- state for tests

    /** The captcha code last drawn for any session, or null before the first verifycode. */
    public synchronized String captcha() {
        return latestCaptchaSession == null ? null : latestCaptchaSession.captcha;
    }

    /** The account's balance in thousandths (12.5 is 12500). */
    public synchronized long balance(String ecid) {
        return accounts.get(ecid).balance;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
        Map<String, String> form = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String method = query.getOrDefault("method", "");
        Session session = sessionOf(ex);

        if (path.equals("/nser/verifycode")) {
            captchaImage(ex, session);
            return;
        }
        if (path.equals("/nser/login/loginToECAction.do") && method.equals("loginToEC")) {
            login(ex, session, form);
            return;
        }
        if (path.equals("/nser/OV/OVLogoutAction.do")) {
            if (session != null) sessions.remove(session.id);
            html(ex, loginPage(null), null);
            return;
        }
        boolean known = path.equals("/nser/") || path.equals("/nser")
                || path.equals("/nser/BusinessInfoQuery/STGetCDRhistoryAction.do")
                || path.equals("/nser/payment/queryPaymentHistory.do")
                || path.equals("/nser/queryProduct/queryOrderProduct.do")
                || path.equals("/nser/VoucherCardAction.do");
        if (!known) {
            send(ex, 404, "text/plain", ("no page " + path).getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        if (session == null || session.account == null) {
            html(ex, loginPage(null), null);
            return;
        }
        Account a = session.account;
        if (path.startsWith("/nser/BusinessInfoQuery/")) {
            html(ex, method.equals("getCDRhis") ? callPage(a, query, form) : callInitPage(), null);
        } else if (path.startsWith("/nser/payment/")) {
            html(ex, paymentPage(a, form), null);
        } else if (path.startsWith("/nser/queryProduct/")) {
            html(ex, productPage(a), null);
        } else if (path.equals("/nser/VoucherCardAction.do")) {
            html(ex, method.equals("rechargeByVoucherCard") ? recharge(session, form) : voucherPage(a, null), null);
        } else {
            html(ex, statusPage(a), null);
        }
    }

    private Session sessionOf(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                    return sessions.get(kv[1]);
                }
            }
        }
        return null;
    }

    private Session newSession() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) id.append(String.format("%02X", b));
        Session s = new Session(id.toString());
        sessions.put(s.id, s);
        return s;
    }

    private static String cookie(Session s) {
        return "JSESSIONID=" + s.id + "; Path=/; HttpOnly";
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String setCookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void html(HttpExchange ex, String page, String setCookie) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), setCookie);
    }

    // ---------------------------------------------------------------- captcha and login

    /** Draws a new 4-digit code for the caller's session (made if it has none). */
    private void captchaImage(HttpExchange ex, Session session) throws IOException {
        String setCookie = null;
        if (session == null) {
            session = newSession();
            setCookie = cookie(session);
        }
        session.captcha = String.format("%04d", random.nextInt(10000));
        latestCaptchaSession = session;
        System.out.println("captcha " + session.captcha + " (session " + session.id + ")");

        BufferedImage image = new BufferedImage(80, 28, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 80, 28);
        Random noise = new Random();
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(noise.nextInt(200), noise.nextInt(200), noise.nextInt(200)));
            g.drawLine(noise.nextInt(80), noise.nextInt(28), noise.nextInt(80), noise.nextInt(28));
        }
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(noise.nextInt(120), noise.nextInt(120), noise.nextInt(120)));
            g.drawString(session.captcha.substring(i, i + 1), 8 + i * 17, 21 + noise.nextInt(5) - 2);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray(), setCookie);
    }

    /** True when the code matches the session's; each code answers one check only. */
    private static boolean checkCaptcha(Session session, String typed) {
        if (session == null || session.captcha == null) return false;
        boolean ok = session.captcha.equalsIgnoreCase(typed == null ? "" : typed.trim());
        session.captcha = null;
        return ok;
    }

    private void login(HttpExchange ex, Session session, Map<String, String> form) throws IOException {
        if (!checkCaptcha(session, form.get("checkNum"))) {
            html(ex, loginPage(BAD_CAPTCHA), null);
            return;
        }
        String ecid = form.getOrDefault("ecid", "").trim();
        if (ecid.contains("@")) ecid = ecid.substring(0, ecid.indexOf('@'));
        String type = form.getOrDefault("loginType", "uri");
        Account a = accounts.get(ecid);
        boolean ok = a != null && a.loginType.equals(type)
                && (type.equals("lte") ? a.pin.equals(form.get("pinPassword")) : a.password.equals(form.get("password")));
        if (!ok) {
            html(ex, loginPage(BAD_LOGIN), null);
            return;
        }
        if (a.status.equals("inactive")) {
            html(ex, loginPage(INACTIVE), null);
            return;
        }
        if (a.status.equals("blacklisted")) {
            html(ex, loginPage(BLACKLIST), null);
            return;
        }
        sessions.remove(session.id);
        Session fresh = newSession();
        fresh.account = a;
        System.out.println("login " + a.ecid + " (session " + fresh.id + ")");
        ex.getResponseHeaders().set("Location", "/nser/");
        send(ex, 302, "text/html", new byte[0], cookie(fresh));
    }

    // ---------------------------------------------------------------- pages

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String money(long thousandths) {
        return BigDecimal.valueOf(thousandths, 3).toPlainString();
    }

    private static long thousandths(String amount) {
        return new BigDecimal(amount.trim()).movePointRight(3).longValueExact();
    }

    /** One errormessage element means no error; an error is a second one, its text first. */
    private static String errorSlot(String error) {
        return error == null ? "<div class=\"errormessage\"></div>\n"
                : "<div class=\"errormessage\">" + esc(error) + "</div>\n<div class=\"errormessage\"></div>\n";
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><title>" + esc(title) + "</title></head><body>\n<h2>"
                + esc(title) + "</h2>\n" + body + "</body></html>\n";
    }

    private static String row(String... cells) {
        StringBuilder tr = new StringBuilder("<tr>");
        for (String cell : cells) tr.append("<td>").append(esc(cell)).append("</td>");
        return tr.append("</tr>\n").toString();
    }

    private static String table(String rows) {
        return "<table class=\"commontable_list\">\n" + rows + "</table>\n";
    }

    private static String loginPage(String error) {
        return page("Customer Self Service - Login", errorSlot(error)
                + "<form name=\"loginToECForm\" method=\"post\" action=\"/nser/login/loginToECAction.do?method=loginToEC\">\n"
                + "<div><label><input type=\"radio\" name=\"loginType\" value=\"uri\" checked> Account</label>"
                + " <label><input type=\"radio\" name=\"loginType\" value=\"lte\"> LTE</label></div>\n"
                + "<div>Account: <input name=\"ecid\"> @ <input name=\"domain\" value=\"ltt.ly\"></div>\n"
                + "<div>Password: <input type=\"password\" name=\"password\"></div>\n"
                + "<div>PIN: <input type=\"password\" name=\"pinPassword\"></div>\n"
                + "<div>Verification code: <input name=\"checkNum\" maxlength=\"4\"> <img src=\"/nser/verifycode?\"></div>\n"
                + "<div><input type=\"submit\" value=\"Login\"></div>\n</form>\n");
    }

    private String lastRecharge(Account a) {
        return payments.stream().filter(p -> p.ecid.equals(a.ecid)).map(p -> p.time)
                .max(Comparator.naturalOrder()).map(CELL::format).orElse("-");
    }

    private String statusPage(Account a) {
        String status = a.status.substring(0, 1).toUpperCase() + a.status.substring(1);
        String rows = row("Subscriber Type", a.loginType.equals("lte") ? "4G LTE" : "Fixed broadband")
                + row("Customer Name", a.name)
                + row("Service Number", a.ecid)
                + row("Login Type", a.loginType)
                + row("Language", "English")
                + row("Product", a.plan)
                + row("Activation Date", CELL.format(a.opened))
                + row("Last Recharge", lastRecharge(a))
                + row("Currency", "LYD")
                + row("Expiry Date", CELL.format(a.expires))
                + row("Status", status)
                + row("Balance (LYD)", money(a.balance))
                + row("Memo", a.memo);
        return page("Account Information", errorSlot(null) + table(rows)
                + "<input type=\"hidden\" id=\"catalogid0\" name=\"catalogid0\" value=\"" + esc(a.plan) + "\">\n"
                + "<input type=\"hidden\" id=\"showextra0\" name=\"showextra0\" value=\"LYD\">\n");
    }

    private static final String CDR_HEADER = row("No.", "Service Number", "Type", "Duration (min)",
            "Start Time", "End Time", "Amount (LYD)", "Volume (MB)", "Balance (LYD)");

    private static String callInitPage() {
        return page("Call History", errorSlot(null)
                + "<form name=\"cdrForm\" method=\"post\" action=\"/nser/BusinessInfoQuery/STGetCDRhistoryAction.do?method=getCDRhis\">"
                + "<input name=\"startTime\"> <input name=\"endTime\"> <input type=\"submit\" value=\"Query\"></form>\n"
                + table(CDR_HEADER));
    }

    /** Reads a "dd-MM-yyyy" day from the first field present; null when absent or unreadable. */
    private static LocalDate day(Map<String, String> form, String... names) {
        for (String name : names) {
            String value = form.get(name);
            if (value != null && !value.isBlank()) {
                try {
                    return LocalDate.parse(value.trim(), DAY);
                } catch (RuntimeException ignored) {
                    // try the next field
                }
            }
        }
        return null;
    }

    private static boolean within(LocalDateTime t, LocalDate from, LocalDate to) {
        return (from == null || !t.toLocalDate().isBefore(from)) && (to == null || !t.toLocalDate().isAfter(to));
    }

    /** The balance right after a call: today's balance plus later calls, less later payments. */
    private long balanceAfter(Account a, CallRecord call) {
        long balance = a.balance;
        for (CallRecord c : calls) if (c.ecid.equals(a.ecid) && c.start.isAfter(call.start)) balance += c.amount;
        for (Payment p : payments) if (p.ecid.equals(a.ecid) && p.time.isAfter(call.start)) balance -= p.amount;
        return balance;
    }

    private String callPage(Account a, Map<String, String> query, Map<String, String> form) {
        LocalDate from = day(form, "startTime", "date-1"), to = day(form, "endTime", "date-2");
        List<CallRecord> found = calls.stream().filter(c -> c.ecid.equals(a.ecid) && within(c.start, from, to))
                .sorted(Comparator.comparing((CallRecord c) -> c.start).reversed()).collect(Collectors.toList());
        int size = Math.max(1, parseInt(query.get("pagesize"), 20));
        int pageNo = Math.max(1, parseInt(query.get("pageno"), 1));
        int first = Math.min(found.size(), (pageNo - 1) * size);
        List<CallRecord> shown = found.subList(first, Math.min(found.size(), first + size));
        StringBuilder rows = new StringBuilder(CDR_HEADER);
        int n = first;
        for (CallRecord c : shown) {
            rows.append(row(String.valueOf(++n), a.ecid, "Data",
                    String.valueOf(java.time.Duration.between(c.start, c.end).toMinutes()),
                    CELL.format(c.start), CELL.format(c.end), money(c.amount),
                    String.valueOf(c.megabytes), money(balanceAfter(a, c))));
        }
        String pages = "<div>Page " + pageNo + " of " + Math.max(1, (found.size() + size - 1) / size)
                + ", " + found.size() + " records</div>\n";
        return page("Call History", errorSlot(shown.isEmpty() ? NO_CDR : null) + table(rows.toString()) + pages);
    }

    private static int parseInt(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String paymentPage(Account a, Map<String, String> form) {
        LocalDate from = day(form, "startDate", "date-1"), to = day(form, "endDate", "date-2");
        StringBuilder rows = new StringBuilder(row("Payment Time", "Service Number", "Amount (1/1000 LYD)", "Payment Type", "Result"));
        payments.stream().filter(p -> p.ecid.equals(a.ecid) && within(p.time, from, to))
                .sorted(Comparator.comparing((Payment p) -> p.time).reversed())
                .forEach(p -> rows.append(row(CELL.format(p.time), a.ecid, String.valueOf(p.amount), p.type, "Success")));
        return page("Payment History", errorSlot(null) + table(rows.toString()));
    }

    private static String productPage(Account a) {
        return page("Ordered Products", errorSlot(null) + table(row("Product Name", "Status", "Effective Date")
                + row(a.plan, a.status, CELL.format(a.opened))));
    }

    private static String voucherPage(Account a, String error) {
        String rows = row("No.", "Type", "Service Number", "Status", "Balance (1/1000 LYD)", "Note")
                + row("1", a.loginType.equals("lte") ? "4G LTE" : "Fixed broadband", a.ecid, a.status,
                String.valueOf(a.balance), "Enter the 13-digit voucher card number and the verification code.");
        return page("Recharge by Voucher Card", errorSlot(error)
                + "<form name=\"voucherCardForm\" method=\"post\" action=\"/nser/VoucherCardAction.do?method=rechargeByVoucherCard\">"
                + "<input type=\"hidden\" name=\"msisdn\" value=\"" + esc(a.ecid) + "\"> <input name=\"cardNo\" maxlength=\"13\">"
                + " <input name=\"verifyCode\" maxlength=\"4\"> <img src=\"/nser/verifycode?\"></form>\n" + table(rows));
    }

    /** Recharges the session's account with a known, unused 13-character voucher. */
    private String recharge(Session session, Map<String, String> form) {
        Account a = session.account;
        if (!checkCaptcha(session, form.get("verifyCode"))) return voucherPage(a, BAD_CAPTCHA);
        String cardNo = form.getOrDefault("cardNo", "").trim();
        Long value = vouchers.get(cardNo);
        if (cardNo.length() != 13 || value == null || usedVouchers.contains(cardNo) || !a.status.equals("active")) {
            return voucherPage(a, BAD_VOUCHER);
        }
        usedVouchers.add(cardNo);
        a.balance += value;
        Payment p = new Payment();
        p.ecid = a.ecid;
        p.time = LocalDateTime.now().withNano(0);
        p.amount = value;
        p.type = "Voucher card";
        payments.add(p);
        System.out.println("recharge " + a.ecid + " +" + money(value) + " = " + money(a.balance));
        return page("Recharge by Voucher Card", errorSlot(null) + "<p>" + ACCEPTED + ".</p>\n"
                + table(row("Service Number", "Recharged (LYD)", "Balance (LYD)") + row(a.ecid, money(value), money(a.balance))));
    }
}
