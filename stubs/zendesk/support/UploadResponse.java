/* Stand-in for the support SDK's zendesk.support.UploadResponse (not served on Maven Central); see Support. */
package zendesk.support;

public class UploadResponse {
    private final String token;

    UploadResponse(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
