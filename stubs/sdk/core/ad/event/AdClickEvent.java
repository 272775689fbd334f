// Stand-in for the game SDK event AdClickEvent: a plain holder.
package sdk.core.ad.event;

public class AdClickEvent {
    public int clickType;

    public AdClickEvent(int clickType) {
        this.clickType = clickType;
    }
}
