/*
 * Applies one finished search's results to the fragment's list on the main thread. It first drops
 * the results if a newer query or a cleared field has replaced the search. It then shows or hides
 * the placeholder, diffs the adapter's current list against the new one, installs the new list and
 * dispatches the changes. Last, it hides the progress bar.
 */
package app.smd;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.romavaleev.smdbible.Models.SmdModel;

import adapter.SmdAdapter;

public final class DiffTask implements Runnable {
    public final List models;
    public final SmdSearchFragment fragment;
    public final SmdSearchFragment.SearchResultsCallback callback;

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(models, "$models");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Results of a search that a newer query or a cleared field replaced are dropped.
        if(fragment.searchCallback != callback) {
            return;
        }
        // An empty result list shows "No results found", but the list still goes through the diff
        // below, so the old rows are removed.
        if(models.isEmpty()) {
            fragment.binding.placeholder.setVisibility(View.VISIBLE);
            fragment.binding.placeholder.setText("No results found");
        } else {
            fragment.binding.placeholder.setVisibility(View.GONE);
        }

        // The old list is read before the assignment below replaces it, so the diff compares the
        // rows on screen with the incoming ones.
        List<SmdModel> oldList = fragment.smdAdapter.itemList;
        Intrinsics.checkNotNullExpressionValue(oldList, "smdAdapter.getItemList()");
        SmdSearchFragment.DiffCallback diff = new SmdSearchFragment.DiffCallback(oldList, models);

        // DiffUtil.calculateDiff with move detection
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diff, true);

        // accept diff
        SmdAdapter adapter = fragment.smdAdapter;
        // The new list is installed before dispatching, so the position notifications that follow
        // describe the change into the list the adapter now holds.
        adapter.itemList = models;
        result.dispatchUpdatesTo(adapter);

        // For a non-empty query this is where the bar shown at search start goes away. Dropped
        // results return above and leave it untouched.
        fragment.binding.processBar.hide();
    }

    public DiffTask(List models, SmdSearchFragment fragment, SmdSearchFragment.SearchResultsCallback callback) {
        this.models = models;
        this.fragment = fragment;
        this.callback = callback;
    }
}
