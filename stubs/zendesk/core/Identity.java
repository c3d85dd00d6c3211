/* Stand-in for the support SDK's zendesk.core.Identity (not served on Maven Central). */
package zendesk.core;

public interface Identity {
}
