package demo2;

/**
 * One row of the gamesaved table.
 */
public class StatView {
    public String location;
    public int line;
    public int position;
    public int card;
}
