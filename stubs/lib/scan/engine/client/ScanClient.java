// Stand-in for the cloud app-reputation scan SDK's client (lib.scan.engine, obfuscated as
// c.r.a.a.d_2), whose servers can't be had. It judges each app on the device from the app's own
// data (package name, SHA-256 and MD5 of its APK, requested permissions) against the plain list
// shipped as res/raw/scan_reputation.txt, and answers as the SDK does: a score, a virus family,
// summaries, or an error code.
package lib.scan.engine.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import lib.scan.engine.model.PackageEntry;
import lib.scan.engine.model.Region;
import lib.scan.engine.model.ScannedApp;

public class ScanClient {

    /** The client was released. */
    public static final int ERROR_RELEASED = 1;
    /** The reputation list is missing or has no rule that can be read. */
    public static final int ERROR_LIST_UNREADABLE = 2;

    private static final String TAG = "ScanClient";
    private static final String LIST_NAME = "scan_reputation";

    private final Context context;
    private final Region region;
    private final int connectTimeout;
    private final int readTimeout;
    private List<Rule> rules;
    private boolean released;

    ScanClient(Builder builder) {
        context = builder.context.getApplicationContext() != null
                ? builder.context.getApplicationContext() : builder.context;
        region = builder.region;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    /** Loads the reputation list and tells the callback whether it could. */
    public void init(InitCallback callback) {
        Log.d(TAG, "init, region " + region + ", timeouts " + connectTimeout + "/" + readTimeout);
        int code = loadRules();
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code);
        }
    }

    /**
     * Describes one app by its package name and APK path. The APK's digests are null when the file
     * can't be read; the permissions come from the APK, or else from the installed package. The
     * stand-in never uploads, so upload is not used.
     */
    public PackageEntry createPackageEntry(String packageName, String apkPath, boolean upload) {
        String[] digests = digests(apkPath);
        return new PackageEntry(packageName, apkPath, digests[0], digests[1],
                permissions(packageName, apkPath));
    }

    /** Judges each entry against the list, in order. */
    public ScanResult scan(List<PackageEntry> entries, boolean upload) {
        if (released) {
            return new ScanResult(null, ERROR_RELEASED);
        }
        int code = loadRules();
        if (code != 0) {
            return new ScanResult(null, code);
        }
        List<ScannedApp> items = new ArrayList<>();
        for (PackageEntry entry : entries) {
            items.add(judge(entry));
        }
        return new ScanResult(items, 0);
    }

    public void release() {
        released = true;
        rules = null;
    }

    private ScannedApp judge(PackageEntry entry) {
        int score = 0;
        String family = "";
        Set<String> summaries = new LinkedHashSet<>();
        for (Rule rule : rules) {
            if (rule.matches(entry)) {
                summaries.add(rule.summary);
                if (rule.score > score) {
                    score = rule.score;
                    family = rule.family;
                }
            }
        }
        return new ScannedApp(entry.packageName, score, family, summaries.toArray(new String[0]));
    }

    private synchronized int loadRules() {
        if (rules != null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(LIST_NAME, "raw", context.getPackageName());
        if (id == 0) {
            return ERROR_LIST_UNREADABLE;
        }
        List<Rule> loaded = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Rule rule = Rule.parse(line.trim());
                if (rule != null) {
                    loaded.add(rule);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "reputation list unreadable", e);
            return ERROR_LIST_UNREADABLE;
        }
        if (loaded.isEmpty()) {
            return ERROR_LIST_UNREADABLE;
        }
        rules = loaded;
        return 0;
    }

    private List<String> permissions(String packageName, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = apkPath == null ? null : pm.getPackageArchiveInfo(apkPath, PackageManager.GET_PERMISSIONS);
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || info.requestedPermissions == null) {
            try {
                info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                info = null;
            }
        }
        if (info == null || info.requestedPermissions == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(info.requestedPermissions);
    }

    /** SHA-256 and MD5 of the file in lower-case hex, or nulls when it can't be read. */
    private static String[] digests(String path) {
        if (path == null) {
            return new String[2];
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                sha256.update(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
            return new String[] {hex(sha256.digest()), hex(md5.digest())};
        } catch (IOException | NoSuchAlgorithmException e) {
            return new String[2];
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** One line of the list: kind|value|score|family|summary. */
    private static class Rule {
        final String kind;
        final String value;
        final int score;
        final String family;
        final String summary;

        Rule(String kind, String value, int score, String family, String summary) {
            this.kind = kind;
            this.value = value;
            this.score = score;
            this.family = family;
            this.summary = summary;
        }

        static Rule parse(String line) {
            if (line.isEmpty() || line.startsWith("#")) {
                return null;
            }
            String[] f = line.split("\\|", -1);
            if (f.length != 5) {
                return null;
            }
            try {
                return new Rule(f[0].trim(), f[1].trim(), Integer.parseInt(f[2].trim()),
                        f[3].trim(), f[4].trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        boolean matches(PackageEntry entry) {
            switch (kind) {
                case "sha256":
                    return value.equalsIgnoreCase(entry.sha256);
                case "md5":
                    return value.equalsIgnoreCase(entry.md5);
                case "package":
                    return value.equals(entry.packageName);
                case "permissions":
                    return entry.permissions.containsAll(Arrays.asList(value.split(",")));
                default:
                    return false;
            }
        }
    }

    public static class Builder {
        private final Context context;
        private Region region = Region.INTL;
        private int connectTimeout;
        private int readTimeout;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRegion(Region region) {
            this.region = region;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder setReadTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public ScanClient build() {
            return new ScanClient(this);
        }
    }
}
