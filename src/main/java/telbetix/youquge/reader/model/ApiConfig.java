/*
 * The base URL ends in a slash and the paths lack one, so concatenating them yields full endpoint
 * URLs.
 */
package telbetix.youquge.reader.model;

public class ApiConfig {
    public static final String baseUrl = "http://advert.example/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
