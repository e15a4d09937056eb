/*
 * Holds a profile's name, description, count and timestamp; toString returns only the name, which
 * stays null until setDetails runs.
 */
package demo2;

public class ProfileEntry {
   int count;
   String name;
   String description;
   private long timestamp;


    public long getTimestamp() {
        return timestamp;
    }

    public ProfileEntry refresh() {
        return this;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setDetails(String name, String description, int count) {
        this.name = name;
        this.count = count;
        this.description = description;
    }

    @Override
    public String toString() {
        return name;
    }
}
