// Stand-in for the game SDK event ReUpdateEvent: a plain holder.
package sdk.core.push.event;

public class ReUpdateEvent {
}
