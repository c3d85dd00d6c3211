/*
 * Stand-in for the support SDK's com.zendesk.service.ZendeskCallback (the SDK is not served on
 * Maven Central): how the stand-in providers in zendesk.support answer.
 */
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
