/*
 * Stand-in for the support SDK's com.zendesk.service.ErrorResponse (not served on Maven Central):
 * the reason a stand-in provider failed.
 */
package com.zendesk.service;

public class ErrorResponse {
    private final String reason;

    public ErrorResponse(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
