/*
 * Stores a mutable text and prints it wrapped in angle brackets.
 */
package app.billing;

public final class BracketedText
{

    public final int kind;
    public String text;

    public BracketedText(String t)
    {
        kind = 2;
        text = t;
    }

    @Override
    public final String toString()
    {
        switch (kind)
        {
            case 2:
                // Text "abc" gives "<abc>"; null text gives "<null>".
                return new StringBuilder("<").append(text).append('>').toString();
            default:
                return super.toString();
        }
    }

}
