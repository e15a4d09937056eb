/*
 * Fixed build constants: application id, release build type, empty flavor, debug off, and version
 * code and name.
 */
package demo2;

public final class BuildInfo {
    public static final String applicationId = "com.qihoo360.replugin.sample.demo2";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final boolean debug = false;
    public static final int versionCode = 104;
    public static final String versionName = "1.1";
}
