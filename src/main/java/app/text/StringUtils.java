package app.text;

public class StringUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
