// Stand-in for the UserX session recorder (not rebuilt): whether a session's video may be uploaded.
package pro.userx.server.model.response;

public class UploadMetaApiResponse {
    private final boolean canUploadVideo;

    public UploadMetaApiResponse(boolean canUploadVideo) {
        this.canUploadVideo = canUploadVideo;
    }
}
