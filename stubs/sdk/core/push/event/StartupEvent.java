// Stand-in for the game SDK event StartupEvent: a plain holder.
package sdk.core.push.event;

public class StartupEvent {
    public boolean reloadLevels;

    public StartupEvent(boolean reloadLevels) {
        this.reloadLevels = reloadLevels;
    }
}
