package demo2;

/**
 * One entry of the undo history. Moves that share a groupId were made by one action and are
 * undone together.
 */
public class Move {
    public int groupId;
    public int card;
    /**
     * Source area: T tableau, W waste, H hand, C computer cards, D deck.
     */
    public String type;
    /**
     * Target area: T tableau or W waste.
     */
    public String destination;
    /**
     * Hand slot the card left.
     */
    public int index;
    /**
     * Tableau slot the card left.
     */
    public int startPos;
    public int count;
    /**
     * Tableau slot the card reached.
     */
    public int boardPos;
    /**
     * Face state to restore on undo.
     */
    public int flag;

    public Move(int groupId, int card, String type, String destination, int index, int startPos,
            int count, int boardPos, int flag) {
        this.groupId = groupId;
        this.card = card;
        this.type = type;
        this.destination = destination;
        this.index = index;
        this.startPos = startPos;
        this.count = count;
        this.boardPos = boardPos;
        this.flag = flag;
    }
}
