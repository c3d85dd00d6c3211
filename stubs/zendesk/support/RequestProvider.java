/* Stand-in for the support SDK's zendesk.support.RequestProvider (not served on Maven Central); see Support. */
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

public class RequestProvider {
    /** Keeps the request, with an id, and answers with it. */
    public void createRequest(CreateRequest request, ZendeskCallback<Request> callback) {
        Request created = new Request(String.valueOf(Support.INSTANCE.requests.size() + 1), request);
        if (Support.INSTANCE.failure == null) Support.INSTANCE.requests.add(created);
        Support.answer(callback, created);
    }
}
