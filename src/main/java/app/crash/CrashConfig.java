/*
 * Holds crash-reporting settings as public mutable fields, each with a default set where it is
 * declared; nothing in this class checks or reads them. Callers create one with the no-argument or
 * tag constructor, assign fields directly, and can snapshot it with the copy constructor. Besides
 * settings, it carries run-time fields such as crashing, reporting, paused, lastIndex and
 * lastUploadTime, so a copy also captures that state as it stands when the copy is taken.
 */
package app.crash;

/**
 * No field has a range check, so a zero, negative or null value is stored exactly as given.
 */
public class CrashConfig {
    public String tag = "CrashSDK";
    public String versionName = null;
    public String channel = null;
    public String deviceId = null;
    public String tagDir = "crashsdk/tags";
    public String logDir = "crashsdk/logs";
    public String uploadUrl = null;
    public int maxTags = 20;
    public int maxLogs = 10;
    public int retryDelayMs = 1500;
    public int uploadTimeoutMs = 3000;
    public int checkIntervalMs = 500;
    public int sampleIntervalMs = 1000;
    public int sessionTimeoutMs = 60000;
    public int anrTimeoutMs = 32000;
    public boolean debug = false;
    public boolean enableJavaCrash = true;
    public boolean enableNativeCrash = true;
    public boolean enableAnrCatch = false;
    public boolean autoUpload = false;
    public boolean compress = true;
    public boolean deleteAfterUpload = true;
    public boolean recordThreads = true;
    public String compressSuffix = ".gz";
    /**
     * 1048576 is 1024 × 1024; the next limit, maxTotalBytes at 819200, is 800 × 1024.
     */
    public int maxFileBytes = 1048576;
    public int maxTotalBytes = 819200;
    /**
     * Declared long, unlike the int size limits above; 1572864 is 1.5 × 1048576.
     */
    public long maxDiskBytes = 1572864L;
    public int retryCount = 3;
    public int maxLogLines = 25;
    public int maxStackDepth = 20;
    public int maxRetries = 6;
    /**
     * Starts at -1 rather than 0, and the copy constructor carries its current value over.
     */
    public int lastIndex = -1;
    public boolean enableSignal = true;
    /**
     * crashing, reporting and paused start false and are plain fields, so setting one on a copy
     * leaves the source config unchanged.
     */
    public boolean crashing = false;
    public boolean reporting = false;
    public boolean paused = false;
    public int maxHistory = 50;
    public int batchSize = 3;
    public int pollSeconds = 15;
    public int threadLimit = 10;
    public int sessionLengthSec = 900;
    public int idleSeconds = 300;
    /**
     * 3145728 is 3 × 1048576, twice maxDiskBytes.
     */
    public long maxCacheBytes = 3145728L;
    public long lastUploadTime = 0;
    public long bufferSize = 16386L;
    public boolean filterSystem = false;
    public boolean ignoreSigquit = false;
    public boolean keepOldLogs = true;
    public boolean symbolicate = true;
    public int logLevel = 2;
    public boolean dumpHeap = false;
    public boolean recordMemory = false;
    public boolean enableDeviceInfo = true;
    public boolean collectLogcat = false;
    public boolean collectBattery = false;
    public boolean collectNetwork = false;
    public String customTag = null;

    /**
     * Keeps every declared default, including tag "CrashSDK".
     */
    public CrashConfig() {}

    /**
     * Replaces only tag; every other field keeps its declared default.
     */
    public CrashConfig(String tag) {
        this.tag = tag;
    }

    /**
     * Copies field by field: primitives by value, Strings as shared references, which is harmless
     * because Strings are immutable. A field added to the class must also be assigned here, or
     * copies get its declaration default instead of the source's value. A null argument throws
     * NullPointerException at the first read.
     */
    public CrashConfig(CrashConfig other) {
        this.tag = other.tag;
        this.versionName = other.versionName;
        this.channel = other.channel;
        this.deviceId = other.deviceId;
        this.tagDir = other.tagDir;
        this.logDir = other.logDir;
        this.uploadUrl = other.uploadUrl;
        this.maxTags = other.maxTags;
        this.maxLogs = other.maxLogs;
        this.retryDelayMs = other.retryDelayMs;
        this.uploadTimeoutMs = other.uploadTimeoutMs;
        this.checkIntervalMs = other.checkIntervalMs;
        this.sampleIntervalMs = other.sampleIntervalMs;
        this.sessionTimeoutMs = other.sessionTimeoutMs;
        this.anrTimeoutMs = other.anrTimeoutMs;
        this.debug = other.debug;
        this.enableJavaCrash = other.enableJavaCrash;
        this.enableNativeCrash = other.enableNativeCrash;
        this.enableAnrCatch = other.enableAnrCatch;
        this.autoUpload = other.autoUpload;
        this.compress = other.compress;
        this.deleteAfterUpload = other.deleteAfterUpload;
        this.recordThreads = other.recordThreads;
        this.compressSuffix = other.compressSuffix;
        this.maxFileBytes = other.maxFileBytes;
        this.maxTotalBytes = other.maxTotalBytes;
        this.maxDiskBytes = other.maxDiskBytes;
        this.retryCount = other.retryCount;
        this.maxLogLines = other.maxLogLines;
        this.maxStackDepth = other.maxStackDepth;
        this.maxRetries = other.maxRetries;
        this.lastIndex = other.lastIndex;
        this.enableSignal = other.enableSignal;
        this.crashing = other.crashing;
        this.reporting = other.reporting;
        this.paused = other.paused;
        this.maxHistory = other.maxHistory;
        this.batchSize = other.batchSize;
        this.pollSeconds = other.pollSeconds;
        this.threadLimit = other.threadLimit;
        this.sessionLengthSec = other.sessionLengthSec;
        this.idleSeconds = other.idleSeconds;
        this.maxCacheBytes = other.maxCacheBytes;
        this.lastUploadTime = other.lastUploadTime;
        this.bufferSize = other.bufferSize;
        this.filterSystem = other.filterSystem;
        this.ignoreSigquit = other.ignoreSigquit;
        this.keepOldLogs = other.keepOldLogs;
        this.symbolicate = other.symbolicate;
        this.logLevel = other.logLevel;
        this.dumpHeap = other.dumpHeap;
        this.recordMemory = other.recordMemory;
        this.enableDeviceInfo = other.enableDeviceInfo;
        this.collectLogcat = other.collectLogcat;
        this.collectBattery = other.collectBattery;
        this.collectNetwork = other.collectNetwork;
        this.customTag = other.customTag;
    }
}
