/*
 * Lists saved history records. Each resume starts a HistoryPresenter load, and its showRecords
 * callback switches between the empty message and the list. On a non-empty result it copies the
 * records, sorts them by id with the highest first, and binds them to a HistoryAdapter whose taps
 * go to historyListener. onCreateView must run before onResume, because it creates the presenter
 * and the views that both use. The template and detail callbacks do nothing.
 */
package app.ai.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import com.lib.chat.gpt.main.activity.aiGirlFriend.AIGFChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapters.HistoryAdapter;
import billing.PlanInfo;
import premium.PremiumStatus;
import emailtasks.DetailPresenter;
import emailtasks.HistoryPresenter;
import emailtasks.TemplatePresenter;
import historydata.HistoryItem;

public class EmailHistoryFragment extends BaseFragment implements TemplatePresenter.Callback, DetailPresenter.Callback, HistoryPresenter.Callback {
    /**
     * Copies of the delivered records holding only id, template, query and content, in the order
     * shown on screen.
     */
    public ArrayList<HistoryItem> historyItems;
    public HistoryAdapter historyAdapter;
    public HistoryItem historyItem;
    public RecyclerView historyList;
    /**
     * The list most recently delivered to showRecords, kept as the source for the copies.
     */
    public List<HistoryItem> records;
    public HistoryPresenter historyPresenter;
    public LinearLayoutManager historyLayoutManager;
    public AppCompatTextView emptyText;
    public View rootView;

    public HistoryAdapter.Listener historyListener = new HistoryAdapter.Listener() {
        @Override
        public void onHistoryClicked(HistoryItem item) {
            // In a chat build (tested as HomeFragment's create button tests it) a saved chat reopens
            // on the chat screen. Otherwise a saved result reopens on the result screen, which shows
            // it without a new request.
            Intent intent;
            if (getResources().getString(R.string.app_name).contains("Girl") && chatAssistant != null) {
                intent = new Intent(getActivity(), AIGFChatActivity.class);
                intent.putExtra("threadKey", item.content);
                intent.putExtra("topic", item.query);
            } else {
                intent = new Intent(getActivity(), AIResultActivity.class);
                intent.putExtra("email_result", item.content);
                intent.putExtra("subject", item.query);
            }
            // Both target screens get the record's template under "type".
            intent.putExtra("type", item.template);
            startActivity(intent);
        }
    };

    @Override
    public void onEmailDetailLoaded(long timestamp, PlanInfo emailTemplatesInfo) {

    }

    @Override
    public void onTemplateLoaded(long timestamp, PremiumStatus emailTemplatesInfo) {

    }

    @Override
    public void showRecords(long timestamp, List<HistoryItem> result) {
        // An empty result only hides the list, so an adapter from an earlier load stays attached
        // but invisible.
        if (result.size() == 0) {
            // Show no history found
            emptyText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            // Show history
            emptyText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);

            records = result;

            // historyItems and the adapter are built afresh from every non-empty result, so
            // records saved later show too.
            historyItems = null;
            historyAdapter = null;
            if (historyItems == null) {
                historyItems = new ArrayList<HistoryItem>();
                for (int i = 0; i < records.size(); i++) {
                    // A fresh HistoryItem for each record; after the loop the historyItem field
                    // holds the last copy.
                    historyItem = new HistoryItem();
                    historyItem.id = records.get(i).id;
                    historyItem.template = records.get(i).template;
                    historyItem.query = records.get(i).query;
                    historyItem.content = records.get(i).content;
                    historyItems.add(historyItem);
                }
            }

            if (historyItems != null && historyItems.size() > 0) {
                // Sorted by id, highest first, before the adapter reads it.
                Collections.sort(historyItems, new TimestampComparator(this));
                if (historyAdapter == null) {
                    // historyAdapter was cleared above, so every non-empty result builds and
                    // attaches a new adapter.
                    historyAdapter = new HistoryAdapter(getActivity(), historyItems, historyListener);
                    historyList.setAdapter(historyAdapter);
                } else {
                    historyList.invalidate();
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_email_history, container, false);

        // The presenter reports back through this fragment's showRecords.
        historyPresenter = new HistoryPresenter(getActivity(), this);

        historyList = rootView.findViewById(R.id.rvEmailHistory);
        emptyText = rootView.findViewById(R.id.txtNoRecordFound);
        historyLayoutManager = new LinearLayoutManager(getActivity());
        historyList.setLayoutManager(historyLayoutManager);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new LoadTask runs on every resume, so the list reloads when the user comes back from a
        // reopened record.
        final HistoryPresenter.LoadTask task = historyPresenter.new LoadTask();
        task.execute();
    }
}
