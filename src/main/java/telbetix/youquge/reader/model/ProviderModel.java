package telbetix.youquge.reader.model;

import java.util.Map;

/**
 * Answer of the ICP lookup: code 200 with data.list, a JSON array as text, when the name is
 * registered.
 */
public class ProviderModel {
    private int code;
    /**
     * Every value is a string, so data.list has to be parsed as JSON a second time.
     */
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
