// Stand-in for the game SDK's push schedule: the quiet hours of a push.
package sdk.core.push.model;

public class PushSchedule {
    private final int quietStartHour;
    private final int quietEndHour;

    public PushSchedule(int quietStartHour, int quietEndHour) {
        this.quietStartHour = quietStartHour;
        this.quietEndHour = quietEndHour;
    }

    public int getQuietStartHour() {
        return quietStartHour;
    }

    public int getQuietEndHour() {
        return quietEndHour;
    }
}
