// Stand-in for the game SDK's push task: its schedule plus the SDK's own
// bookkeeping of whether the push was cancelled or shown.
package sdk.core.push.model.task;

import sdk.core.push.model.PushSchedule;

public class PushTask extends PushSchedule {
    private final int scheduleId;
    private final long scheduleTime;
    private final long scheduleInterval;
    private boolean cancelled;
    private boolean shown;

    public PushTask(int scheduleId, long scheduleTime, long scheduleInterval,
            int quietStartHour, int quietEndHour) {
        super(quietStartHour, quietEndHour);
        this.scheduleId = scheduleId;
        this.scheduleTime = scheduleTime;
        this.scheduleInterval = scheduleInterval;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getScheduleInterval() {
        return scheduleInterval;
    }

    public void cancel() {
        cancelled = true;
    }

    public void markShown() {
        shown = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isShown() {
        return shown;
    }
}
