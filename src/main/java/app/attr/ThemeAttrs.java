package app.attr;

/**
 * Abstract and field-only; it is used through attrIds alone.
 */
public abstract class ThemeAttrs {
    // Framework attribute ids followed by the app's own attribute ids.
    public static final int[] attrIds = {16842948, 16842987, 16842993, 2130903525, 2130903526, 2130903527, 2130903528,
            2130903529, 2130903681, 2130903981, 2130904043, 2130904049};
}
