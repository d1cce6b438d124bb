// Stand-in for the UserX session recorder (not rebuilt): a parsed reply, its data, error and status.
package pro.userx.server.model.response;

public class BaseApiResponse {
    private final Object data;
    private final ErrorCode errorCode;
    private final Status status;

    public BaseApiResponse(Object data, ErrorCode errorCode, Status status) {
        this.data = data;
        this.errorCode = errorCode;
        this.status = status;
    }
}
