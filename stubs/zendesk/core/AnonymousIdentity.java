/* Stand-in for the support SDK's zendesk.core.AnonymousIdentity (not served on Maven Central). */
package zendesk.core;

public class AnonymousIdentity implements Identity {
}
