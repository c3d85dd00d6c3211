/* Stand-in for the support SDK's zendesk.support.Request (not served on Maven Central); see Support. */
package zendesk.support;

import java.util.List;
import java.util.Map;

public class Request {
    private final String id;
    private final CreateRequest request;

    Request(String id, CreateRequest request) {
        this.id = id;
        this.request = request;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return request.subject;
    }

    public String getDescription() {
        return request.description;
    }

    public Map<String, String> getMetadata() {
        return request.metadata;
    }

    /** Upload tokens, which Support.uploads resolves. */
    public List<String> getAttachments() {
        return request.attachments;
    }
}
