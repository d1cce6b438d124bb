// Stand-in for the UserX session recorder (not rebuilt): the kinds of screens it tells apart.
package pro.userx.server.model.request;

public enum DeviceScreenType {
    ACTIVITY,
    FRAGMENT,
    MODAL,
    MENU,
    DRAWER_LAYOUT
}
