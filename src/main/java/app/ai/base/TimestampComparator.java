/*
 * Orders history items by id, highest first, by comparing the second item's id against the
 * first's.
 */
package app.ai.base;

import java.util.Comparator;

import historydata.HistoryItem;

public class TimestampComparator implements Comparator<HistoryItem> {

    public TimestampComparator(EmailHistoryFragment fragment) {
    }

    @Override
    public int compare(HistoryItem item, HistoryItem other) {
        return other.id.compareTo(item.id);
    }
}
