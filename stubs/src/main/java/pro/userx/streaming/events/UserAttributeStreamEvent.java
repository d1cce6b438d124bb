// Stand-in for the UserX session recorder (not rebuilt): a user attribute that was set.
package pro.userx.streaming.events;

public class UserAttributeStreamEvent extends BaseStreamEvent {

    public UserAttributeStreamEvent(long time, UserAttributeType attributeType, String name, String value, UserAttributeAction action) {
        super("USER_ATTRIBUTE");
        put("time", time);
        put("attributeType", attributeType);
        put("name", name);
        put("value", value);
        put("action", action);
    }
}
