/*
 * Filled by HistoryPresenter from the columns id, template, query and content; id is a boxed Long.
 */
package historydata;

/**
 * One saved result of the history table: the result type, the subject asked and the content
 * received.
 */
public class HistoryItem {
    public Long id;
    public int template;
    public String query;
    public String content;
}
