/* Stand-in for the support SDK's zendesk.support.CreateRequest (not served on Maven Central); see Support. */
package zendesk.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK's CreateRequest, no tags, custom fields or ticket form can be set here.
 */
public class CreateRequest {
    String subject;
    String description;
    Map<String, String> metadata;
    List<String> attachments = new ArrayList<>();

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMetadata(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = new ArrayList<>(attachments);
    }
}
