/*
 * Pairs a StringBuffer with a title, status flags and optional lists, all public and mutable. The
 * copy constructor shares the buffer but gives the copy its own lists.
 */
package app.crash;

import java.util.ArrayList;

public class CrashReport2 {
    /**
     * The copy constructor shares this reference, so both reports append to the same StringBuffer.
     */
    public StringBuffer buffer;
    public String title;
    public boolean showTime = true;
    public boolean showThreads = true;
    public boolean truncated = false;
    public boolean compressed = false;
    public boolean uploaded = false;
    public boolean finished = false;
    /**
     * The lists start null, not empty, so callers must null-check before adding.
     */
    public ArrayList<String> tags = null;
    public ArrayList<String> logLines = null;
    public ArrayList<String> files = null;
    public ArrayList<Integer> pids = null;

    public CrashReport2(StringBuffer buffer, String title) {
        this.buffer = buffer;
        this.title = title;
    }

    /**
     * Each non-null list is copied into a new ArrayList, so adding to one report's list leaves the
     * other unchanged; the elements themselves are shared. A null list stays null.
     */
    public CrashReport2(CrashReport2 other) {
        this.buffer = other.buffer;
        this.title = other.title;
        this.showTime = other.showTime;
        this.showThreads = other.showThreads;
        this.truncated = other.truncated;
        this.compressed = other.compressed;
        this.uploaded = other.uploaded;
        this.finished = other.finished;
        if (other.tags != null) {
            this.tags = new ArrayList<>(other.tags);
        }
        if (other.logLines != null) {
            this.logLines = new ArrayList<>(other.logLines);
        }
        if (other.files != null) {
            this.files = new ArrayList<>(other.files);
        }
        if (other.pids != null) {
            this.pids = new ArrayList<>(other.pids);
        }
    }
}
