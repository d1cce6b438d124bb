// Stand-in for the UserX session recorder (not rebuilt): a screen that came up.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

import pro.userx.server.model.request.DeviceScreenType;

public class ScreenStreamEvent extends BaseStreamEvent {
    private final String screenName;
    private final String screenTitle;
    private final DeviceScreenType screenType;
    private final boolean screenDisabled;

    public ScreenStreamEvent(String screenName, String screenTitle, DeviceScreenType screenType, boolean screenDisabled) {
        super("SCREEN");
        this.screenName = screenName;
        this.screenTitle = screenTitle;
        this.screenType = screenType;
        this.screenDisabled = screenDisabled;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("screenName", screenName);
        json.put("screenTitle", screenTitle);
        json.put("screenType", screenType == null ? null : screenType.name());
        json.put("screenDisabled", screenDisabled);
    }
}
