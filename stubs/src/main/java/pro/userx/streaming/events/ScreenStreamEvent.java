// Stand-in for the UserX session recorder (not rebuilt): a screen that came up.
package pro.userx.streaming.events;

import pro.userx.server.model.request.DeviceScreenType;

public class ScreenStreamEvent extends BaseStreamEvent {

    public ScreenStreamEvent(String screenName, String screenTitle, DeviceScreenType screenType, boolean screenDisabled) {
        super("SCREEN");
        put("screenName", screenName);
        put("screenTitle", screenTitle);
        put("screenType", screenType);
        put("screenDisabled", screenDisabled);
    }
}
