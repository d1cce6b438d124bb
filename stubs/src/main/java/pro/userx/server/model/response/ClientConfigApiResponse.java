// Stand-in for the UserX session recorder (not rebuilt): the parsed reply to a settings request.
package pro.userx.server.model.response;

public class ClientConfigApiResponse extends BaseApiResponse {

    public ClientConfigApiResponse(ClientConfigsResponse data, ErrorCode errorCode, Status status) {
        super(data, errorCode, status);
    }
}
