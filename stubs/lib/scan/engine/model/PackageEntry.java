// Stand-in for the cloud app-reputation scan SDK's app description (lib.scan.engine, obfuscated as
// c.r.a.b.d_2): what the client knows of one app before judging it.
package lib.scan.engine.model;

import java.util.List;

public class PackageEntry {

    public final String packageName;
    public final String apkPath;
    /** Lower-case hex digests of the APK file; null when the file could not be read. */
    public final String sha256;
    public final String md5;
    public final List<String> permissions;

    public PackageEntry(String packageName, String apkPath, String sha256, String md5,
            List<String> permissions) {
        this.packageName = packageName;
        this.apkPath = apkPath;
        this.sha256 = sha256;
        this.md5 = md5;
        this.permissions = permissions;
    }
}
