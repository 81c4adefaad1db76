/*
 * Parses a JSON array into a List of the given element class using one shared Jackson mapper. Any
 * failure prints the stack trace and returns null.
 */
package app.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class JsonUtil {
    public static final ObjectMapper mapper = new ObjectMapper();

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // This changes the shared mapper for every user of it.
        JsonUtil.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return JsonUtil.mapper.readValue(json, JsonUtil.mapper.getTypeFactory().constructParametricType(List.class, clazz));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
