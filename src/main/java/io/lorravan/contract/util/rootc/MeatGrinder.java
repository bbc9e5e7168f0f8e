/*
 * Each public check probes one sign of a rooted or modified device and returns true when it finds
 * that sign; callers combine the results themselves. The checks read Build.TAGS, system properties
 * through getprop, the SELinux enforce file, /proc/mounts and /proc/self/maps, test fixed file
 * paths, or run a command through exec. An I/O failure makes a check report false, so an
 * unreadable source counts as no finding. getInstance returns the one shared instance, which holds
 * nothing beyond constant path lists.
 */
package io.lorravan.contract.util.rootc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.os.Build;

/**
 * Looks for traces of a rooted or hooked device: su and busybox binaries, superuser apps,
 * dangerous build properties, a permissive SELinux, Xposed, resetprop, writable system
 * partitions and hooking libraries in this process.
 */
public class MeatGrinder {

    private static final MeatGrinder INSTANCE = new MeatGrinder();

    /**
     * Directories probed by isFoundBinary; the binary name is appended directly, so each entry
     * ends with a slash.
     */
    private static final String[] BIN_PATHS = {
            "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
            "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/", "/su/bin/"
    };

    private static final String[] SUPERUSER_APKS = {
            "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/app/Magisk.apk"
    };

    private static final String[] SYSTEM_PATHS = {
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
    };

    /**
     * Matched as "lib" plus the name, ignoring case, against each mapped line, so a path
     * containing "libfrida-agent.so" counts.
     */
    private static final String[] HOOK_LIBRARIES = {"frida", "substrate", "xposed", "lsposed"};

    public static MeatGrinder getInstance() {
        return INSTANCE;
    }

    /** The checks need no native part, so they can always run. */
    public boolean isReady() {
        return true;
    }

    public boolean isDetectedTestKeys() {
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public boolean isDetectedDevKeys() {
        return Build.TAGS != null && Build.TAGS.contains("dev-keys");
    }

    /**
     * Also true when Build.TAGS is null, unlike the two checks above, which need the tag to be
     * present.
     */
    public boolean isNotFoundReleaseKeys() {
        return Build.TAGS == null || !Build.TAGS.contains("release-keys");
    }

    /** ro.debuggable=1 or ro.secure=0. */
    public boolean isFoundDangerousProps() {
        // Each getprop call starts a process; a missing property yields an empty line or null, and
        // neither matches.
        return "1".equals(getProp("ro.debuggable")) || "0".equals(getProp("ro.secure"));
    }

    public boolean isPermissiveSelinux() {
        // The file holds 1 while enforcing and 0 while permissive; an unreadable file yields null
        // and the check returns false.
        String enforce = readFirstLine(new File("/sys/fs/selinux/enforce"));
        return "0".equals(enforce);
    }

    /** Android's which finds su on the path. */
    public boolean isSuExists() {
        // Only the first output line counts; which prints nothing when su is absent, and a missing
        // which binary makes exec throw IOException and return null.
        String out = exec("/system/xbin/which", "su");
        return out != null && !out.isEmpty();
    }

    public boolean isAccessedSuperuserApk() {
        for (String apk : SUPERUSER_APKS) {
            if (new File(apk).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isFoundSuBinary() {
        return isFoundBinary("su");
    }

    public boolean isFoundBusyboxBinary() {
        return isFoundBinary("busybox");
    }

    public boolean isFoundXposed() {
        try {
            // Only sees Xposed when its bridge class is reachable from this app's class loader.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isFoundResetprop() {
        return isFoundBinary("resetprop");
    }

    /** A system partition mounted read-write. */
    public boolean isFoundWrongPathPermission() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A mount line reads device, mount point, type, options; parts[1] must equal a
                // listed path exactly, so "/system_ext" does not match "/system", and the options
                // read "rw" first when the mount is writable.
                String[] parts = line.split(" ");
                // Short or malformed lines are skipped so the scan carries on.
                if (parts.length < 4) {
                    continue;
                }
                for (String path : SYSTEM_PATHS) {
                    if (path.equals(parts[1]) && parts[3].startsWith("rw")) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    /** A hooking library loaded into this process. */
    public boolean isFoundHooks() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lowercasing lets "LibFrida" and "libfrida" match alike.
                String lower = line.toLowerCase();
                for (String lib : HOOK_LIBRARIES) {
                    if (lower.contains("lib" + lib)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private boolean isFoundBinary(String name) {
        for (String path : BIN_PATHS) {
            // The file only has to exist; it is neither run nor checked for permissions.
            if (new File(path + name).exists()) {
                return true;
            }
        }
        return false;
    }

    private String getProp(String name) {
        return exec("getprop", name);
    }

    private static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // Trimmed so stray whitespace does not break the exact comparisons against "0" and
            // "1".
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }

    private static String exec(String... command) {
        try {
            // The command array runs without a shell, so arguments are passed as they are and no
            // pipes or wildcards apply.
            Process process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? null : line.trim();
            } finally {
                // The process is destroyed once the first line is read, even if it had more output
                // or was still running.
                process.destroy();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
