/*
 * Abstract pairing of a character-sequence label with an integer code, both supplied by
 * subclasses.
 */
package app.web;

public abstract class LabelCode {

    public abstract CharSequence getLabel();

    public abstract int getCode();
}
