/*
 * Stand-in for the support SDK's zendesk.support (Support, ProviderStore, UploadProvider,
 * RequestProvider, UploadResponse, CreateRequest, Request; not served on Maven Central), with the
 * members the app calls. It keeps what it is sent in memory: uploaded files under a token each
 * (uploads) and the requests created (requests), and answers through the callbacks on the main
 * thread, as the SDK does. While failure is set, every call answers with that reason as an error.
 */
package zendesk.support;

import android.os.Handler;
import android.os.Looper;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    /** Uploaded files by token. */
    public final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Requests created, oldest first. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    /** When not null, uploads and requests fail with this reason. */
    public volatile String failure;

    private ProviderStore providerStore;

    public void init(Zendesk zendesk) {
        if (zendesk.isInitialized()) providerStore = new ProviderStore();
    }

    /** Null until init has been given an initialised Zendesk. */
    public ProviderStore provider() {
        return providerStore;
    }

    static <T> void answer(ZendeskCallback<T> callback, T result) {
        String reason = INSTANCE.failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reason != null) callback.onError(new ErrorResponse(reason));
            else callback.onSuccess(result);
        });
    }

    public static class Upload {
        public final String name;
        public final String mimeType;
        public final byte[] content;

        Upload(String name, String mimeType, byte[] content) {
            this.name = name;
            this.mimeType = mimeType;
            this.content = content;
        }
    }
}
