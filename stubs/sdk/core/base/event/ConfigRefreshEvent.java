// Stand-in for the game SDK event ConfigRefreshEvent: a plain holder.
package sdk.core.base.event;

public class ConfigRefreshEvent {
}
