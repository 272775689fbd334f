// Stand-in for the game SDK event KeywordEvent: a plain holder.
package base.sdk.events.model;

public class KeywordEvent {
    public String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
