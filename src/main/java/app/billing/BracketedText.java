package app.billing;

import v1.Registry;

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
        // The only constructor sets kind to 2, so the bracketed branch is the one always taken.
        switch (kind)
        {
            case 2:
                return Registry.appendAll(new StringBuilder("<"), text, '>');
            default:
                return super.toString();
        }
    }

}
