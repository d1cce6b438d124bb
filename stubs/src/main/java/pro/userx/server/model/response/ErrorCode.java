// Stand-in for the UserX session recorder (not rebuilt): a reply's error code. There is no
// recorder server, so no code is known, and valueOf refuses every name.
package pro.userx.server.model.response;

public enum ErrorCode {
}
