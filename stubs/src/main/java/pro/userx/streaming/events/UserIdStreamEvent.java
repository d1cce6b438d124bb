// Stand-in for the UserX session recorder (not rebuilt): the user id that the app set.
package pro.userx.streaming.events;

public class UserIdStreamEvent extends BaseStreamEvent {

    public UserIdStreamEvent(String userId) {
        super("USER_ID");
        put("userId", userId);
    }
}
