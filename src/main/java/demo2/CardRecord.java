/*
 * Plain record of a location, card text, line, position and timestamp; duplicate copies all five
 * fields, and toString returns only location, null until setFields or a copy fills it.
 */
package demo2;

public class CardRecord {
    int line;
    String card;
    int position;
    private long timestamp;
    String location;

    public long getTimestamp() {
        return timestamp;
    }

    public CardRecord duplicate() {
        CardRecord copy = new CardRecord();
        // String fields are immutable, so sharing them leaves the copy independent of the source.
        copy.setFields(location, card, line, position);
        copy.timestamp = timestamp;
        return copy;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFields(String location, String card, int line, int position) {
        this.location = location;
        this.card = card;
        this.line = line; this.position = position;
    }

    @Override
    public String toString() {
        return location;
    }
}
