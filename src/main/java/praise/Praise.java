package praise;

/**
 * One combo praise: the word whose animation plays.
 */
public class Praise {
    public String word;
}
