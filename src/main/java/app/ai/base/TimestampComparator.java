package app.ai.base;

import java.util.Comparator;

import historydata.HistoryItem;

public class TimestampComparator implements Comparator<HistoryItem> {

    public TimestampComparator(EmailHistoryFragment fragment) {
    }

    @Override
    public int compare(HistoryItem content, HistoryItem other) {
        Long x = Long.valueOf(other.id.longValue());
        return x.compareTo(content.id);
    }
}
