/*
 * Pairs a list of log strings with a time that addTime increases rather than replaces. addItem
 * writes into the list that was given to the constructor.
 */
package app.capture;

import java.util.List;

public class TimedLog {
    private List<String> items;
    private long time;

    public TimedLog(List<String> items, long time) {
        this.items = items;
        this.time = time;
    }

    public List<String> getItems() {
        return items;
    }

    public void addTime(long time) {
        this.time += time;
    }

    public void addItem(String msg) {
        items.add(msg);
    }
    
    public long getTime() {
        return time;
    }
}
