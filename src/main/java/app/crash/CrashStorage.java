/*
 * Declares storage operations for crash tags, logs and archives, plus four tag-state constants, 1
 * to 4, that are implicitly public static final.
 */
package app.crash;

import java.io.File;

public interface CrashStorage {
    void writeTag(String tag, int state, int index);
    void archive(String archive, File source, String entryName);
    void appendLog(File file, String log);
    File compressFile(File file);
    void setEnabled(boolean enabled);
    String resolveFileName(String base, boolean withTimestamp);
    int STATE_IDLE = 1;
    int STATE_WRITING = 2;
    int STATE_DONE = 3;
    int STATE_FAILED = 4;
}
