// Stand-in for the UserX session recorder (not rebuilt): the other analytics ids it may carry.
package pro.userx.server.model.request;

public enum ThirdPartyId {
    APPSFLYER
}
