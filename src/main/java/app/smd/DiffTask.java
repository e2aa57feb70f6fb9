package app.smd;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.romavaleev.smdbible.Models.SmdModel;
import ru.romavaleev.smdbible.Views.FZProgressBar;

import adapter.SmdAdapter;

public final class DiffTask implements Runnable {
    public final List models;
    public final SmdSearchFragment fragment;
    public final SmdSearchFragment.SearchResultsCallback callback;

    @Override
    public final void run() {
        final List _models = models;
        final SmdSearchFragment _fragment = fragment;

        Intrinsics.checkNotNullParameter(_models, "$models");
        Intrinsics.checkNotNullParameter(_fragment, "this$0");
        // Results of a search that a newer query or a cleared field replaced are dropped.
        if(_fragment.searchCallback != callback) {
            return;
        }
        // An empty result shows the "No results found" placeholder, while the list is still diffed
        // down to zero rows.
        if(_models.isEmpty()) {
            ((TextView) _fragment.binding.placeholder).setVisibility(View.VISIBLE);
            final String str = "No results found";
            ((TextView) _fragment.binding.placeholder).setText(str);
        } else {
            ((TextView) _fragment.binding.placeholder).setVisibility(View.GONE);
        }

        // Must be read before itemList is replaced below, or the diff would compare the new list
        // with itself.
        List<SmdModel> oldList = _fragment.smdAdapter.itemList;
        Intrinsics.checkNotNullExpressionValue(oldList, "smdAdapter.getItemList()");
        SmdSearchFragment.DiffCallback diff = new SmdSearchFragment.DiffCallback(oldList, _models);

        // DiffUtil.calculateDiff with move detection
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diff, true);

        // accept diff
        SmdAdapter adapter = _fragment.smdAdapter;
        // The adapter must hold the new list before updates are dispatched, so rebinds see the new
        // positions.
        adapter.itemList = _models;
        result.dispatchUpdatesTo(adapter);

        ((FZProgressBar) _fragment.binding.processBar).hide();
    }

    public DiffTask(List models, SmdSearchFragment fragment, SmdSearchFragment.SearchResultsCallback callback) {
        this.models = models;
        this.fragment = fragment;
        this.callback = callback;
    }
}
