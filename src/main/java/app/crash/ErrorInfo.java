/*
 * Describes a named file entry by path and size, with three status flags that start active,
 * unlocked and not deleted. The copy constructor carries over all six fields.
 */
package app.crash;

public class ErrorInfo {
    public String name;
    public String path;
    public int size;
    public boolean active = true;
    public boolean locked = false;
    public boolean deleted = false;

    public ErrorInfo(String name, String path, int size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public ErrorInfo(ErrorInfo other) {
        this.name = other.name;
        this.path = other.path;
        this.size = other.size;
        this.active = other.active;
        this.locked = other.locked;
        this.deleted = other.deleted;
    }
}
