/* Stand-in for the support SDK's zendesk.support.UploadProvider (not served on Maven Central); see Support. */
package zendesk.support;

import com.zendesk.service.ZendeskCallback;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class UploadProvider {
    /** Reads the file now, keeps it under a new token and answers with that token. */
    public void uploadAttachment(String name, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        byte[] content;
        try {
            content = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            Support.answer(callback, null);
            return;
        }
        String token = UUID.randomUUID().toString();
        if (Support.INSTANCE.failure == null) {
            Support.INSTANCE.uploads.put(token, new Support.Upload(name, mimeType, content));
        }
        Support.answer(callback, new UploadResponse(token));
    }
}
