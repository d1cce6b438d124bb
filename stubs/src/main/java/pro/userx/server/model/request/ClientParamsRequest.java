// Stand-in for the UserX session recorder (not rebuilt): a named user event and its parameters.
package pro.userx.server.model.request;

import java.util.HashMap;
import java.util.Map;

/** The leading state, value and extra arguments are taken and not read: nothing is sent. */
public class ClientParamsRequest {
    private final String firstArg;
    private final Map<String, String> secondArg;

    public ClientParamsRequest(Object state, float value, Object extra, String firstArg, Map<String, String> secondArg) {
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /** An event with one parameter, key = value. */
    public ClientParamsRequest(Object state, float value, Object extra, String firstArg, String key, String paramValue) {
        this(state, value, extra, firstArg, singleParam(key, paramValue));
    }

    public ClientParamsRequest(Object state, float value, Object extra, String firstArg) {
        this(state, value, extra, firstArg, (Map<String, String>) null);
    }

    private static Map<String, String> singleParam(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    public String getFirstArg() {
        return firstArg;
    }

    public Map<String, String> getSecondArg() {
        return secondArg;
    }
}
