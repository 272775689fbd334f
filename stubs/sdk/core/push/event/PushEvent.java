// Stand-in for the game SDK event PushEvent: a plain holder.
package sdk.core.push.event;

import sdk.core.push.model.task.PushTask;

public class PushEvent {
    public PushTask task;

    public PushEvent(PushTask task) {
        this.task = task;
    }
}
