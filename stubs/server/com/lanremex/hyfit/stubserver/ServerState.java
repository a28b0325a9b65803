// Stand-in for the app's backend: the state every area shares (accounts, logins, signing keys).
package com.lanremex.hyfit.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Accounts (found by e-mail, account name, guest UUID or third-party id), the authcodes they are
 * logged in with, and the signing secret of each app id. Public so tests can read and set it.
 */
public class ServerState {

    /** One user. profile holds the encoded field values exactly as the app uploaded them. */
    public static class Account {
        public String uid;
        public String account;
        public String email;
        public String passwordMd5;
        public String uuid;
        public String google;
        public String facebook;
        public final Map<String, String> profile = new HashMap<>();
        public int institution = 1;
        /** Points balance, points spent, and the history newest last. */
        public double cash;
        public double usedCash;
        public final List<Map<String, Object>> records = new ArrayList<>();
        /** Check-in streak (1..7) and the day of the last check-in. */
        public int clockInDays;
        public LocalDate lastClockIn;
        /** Rewarded videos watched and bonus videos earned, on {@link #videoDay}. */
        public int videosWatched;
        public int videosAdded;
        public LocalDate videoDay;
        public final Set<Integer> finishedTasks = new HashSet<>();

        /** Adds (or, negative, takes) points and records why. */
        public void credit(double amount, String title) {
            cash += amount;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("title", title);
            record.put("money", amount);
            record.put("insert_time", System.currentTimeMillis() / 1000);
            records.add(record);
        }

        /** Resets the video counters when a new day has begun. */
        public void rollVideoDay() {
            if (!LocalDate.now().equals(videoDay)) {
                videoDay = LocalDate.now();
                videosWatched = 0;
                videosAdded = 0;
            }
        }
    }

    /** A login: whose it is and until when (ms). */
    public static class Session {
        public final Account account;
        public long expiresAt;

        Session(Account account, long expiresAt) {
            this.account = account;
            this.expiresAt = expiresAt;
        }
    }

    /** App id to signing secret (Constans.getQueryMap ids, SignUtils secrets). */
    public final Map<String, String> signKeys = new HashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Lifetime of an authcode, in seconds (sent as expires_in). */
    public int sessionSeconds = 7 * 24 * 60 * 60;
    private final Random random = new Random();

    ServerState() {
        signKeys.put("YOUR_APP_ID", "YOUR_SIGN_KEY");
        signKeys.put("YOUR_WEATHER_APP_ID", "YOUR_WEATHER_SIGN_SECRET");
    }

    /**
     * Checks "sign" the way SignUtils makes it: the other parameters sorted by name, "k=v&" for
     * every value that is neither empty nor "0", then "key=" + the app id's secret, MD5 in hex.
     */
    void checkSign(Map<String, String> params) {
        String secret = signKeys.get(params.get("appid"));
        String sign = params.get("sign");
        if (secret == null || sign == null || !sign.equalsIgnoreCase(sign(params, secret))) {
            throw new LocalServer.Fail(403, "bad signature");
        }
    }

    static String sign(Map<String, String> params, String secret) {
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.isEmpty() && !"0".equals(v)) {
                builder.append(k).append("=").append(v).append("&");
            }
        }
        builder.append("key=").append(secret);
        return md5(builder.toString());
    }

    /** Upper-case hex MD5, as StringUtils.md5Encode32. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account logged in with this authcode; 401 when it is unknown or expired. */
    Account accountOf(String authcode) {
        Session session = authcode == null ? null : sessions.get(authcode);
        if (session == null || session.expiresAt < System.currentTimeMillis()) {
            throw new LocalServer.Fail(401, "not logged in");
        }
        return session.account;
    }

    /** A new account with a fresh user id and a numeric account name. */
    public Account newAccount() {
        Account account = new Account();
        account.uid = String.valueOf(100000 + accounts.size() + 1);
        account.account = String.valueOf(10000000 + random.nextInt(90000000));
        accounts.put(account.uid, account);
        return account;
    }

    public Account findByEmail(String email) {
        for (Account a : accounts.values()) {
            if (email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Logs the account in: a new authcode valid for {@link #sessionSeconds}, answered in the shape of
     * network.bean.UUIDLoginBean. password is sent only when non-null (a guest's first login).
     */
    public Map<String, Object> login(Account account, String password) {
        String authcode = UUID.randomUUID().toString().replace("-", "");
        sessions.put(authcode, new Session(account, System.currentTimeMillis() + sessionSeconds * 1000L));
        return loginAnswer(account, authcode, password);
    }

    Map<String, Object> loginAnswer(Account account, String authcode, String password) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("authcode", authcode);
        data.put("expires_in", sessionSeconds);
        data.put("account", account.account);
        data.put("uid", account.uid);
        data.put("password", password == null ? "" : password);
        return data;
    }
}
