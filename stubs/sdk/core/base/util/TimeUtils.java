// Stand-in for the game SDK's time helpers.
package sdk.core.base.util;

import java.util.Calendar;

public class TimeUtils {
    public static int getHourOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
