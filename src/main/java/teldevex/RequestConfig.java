/*
 * Carries one request's settings as public fields, built either by copying another instance field
 * by field or from a numeric text and a URL that set the status code and url.
 */
package teldevex;

import java.util.List;
import java.util.regex.Pattern;

public final class RequestConfig {
    public String label;
    public final String name;
    public final String type;
    public final String url;
    public boolean enabled;
    public String value;
    public final int statusCode;
    public List items;

    /**
     * Copies every field; items is assigned by reference, so both instances share one list.
     */
    public RequestConfig(RequestConfig requestInfo) {
        this.statusCode = requestInfo.statusCode;
        this.value = requestInfo.value;
        this.label = requestInfo.label;
        this.url = requestInfo.url;
        this.enabled = requestInfo.enabled;
        this.type = requestInfo.type;
        this.name = requestInfo.name;
        this.items = requestInfo.items;
    }

    /**
     * Example: " 3 5" becomes 35, while "-7", "abc", null or a number too large for int all end as
     * 200; label, value and items stay null and enabled stays false.
     */
    public RequestConfig(String ecpm, String adUnit) {
        Integer num = 0;
        if (ecpm != null) {
            try {
                String pattern = ecpm.toString().replaceAll("(\\s)", "");
                if (Pattern.compile("([-]?[\\d]+)").matcher(pattern).matches() && ecpm.toString().replaceAll("(\\s)", "").length() > 0) {
                    num = Integer.valueOf(ecpm.toString().replaceAll("(\\s)", ""));
                }
            } catch (Exception ignored) {
            }
        }
        this.statusCode = Integer.parseInt(num <= 0 ? "200" : String.valueOf(num));
        this.type = "";
        this.name = "";
        this.url = adUnit;
    }
}
