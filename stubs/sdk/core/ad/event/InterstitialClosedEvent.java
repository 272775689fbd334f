// Stand-in for the game SDK event InterstitialClosedEvent: a plain holder.
package sdk.core.ad.event;

public class InterstitialClosedEvent {
    public int adType;

    public InterstitialClosedEvent(int adType) {
        this.adType = adType;
    }
}
