package common.app.text.helper;

/**
 * Small StringBuilder helpers for building display text piece by piece.
 */
public class BuilderUtils {

    /**
     * A new builder holding first followed by second, e.g. ("7", ":") gives "7:", ready for the
     * next part to be appended.
     */
    public static StringBuilder newBuilderTwo(String first, String second) {
        StringBuilder builder = new StringBuilder();
        // A null first or second appends the four letters "null", as StringBuilder.append(String)
        // does, so neither argument is checked.
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /**
     * Appends a, b and c to builder in that order, e.g. (sb, " ", "7:05", " ") adds " 7:05 ".
     */
    public static void appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }
}
