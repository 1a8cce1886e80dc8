package lib.graphics.color.util;

/**
 * Stand-in for an outside helper library's colour palette that no registry serves: only the
 * DEFAULT palette the item adapters hold.
 */
public class ColorPalette {

    public static final ColorPalette DEFAULT = new ColorPalette();
}
