// Stand-in for the UserX session recorder (not rebuilt): a reply's outcome.
package pro.userx.server.model.response;

public enum Status {
    OK,
    ERR
}
