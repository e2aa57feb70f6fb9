/*
 * Shows SmdModel rows in a RecyclerView with the platform two-line list item, code above name. A
 * tap on a row passes that row's model to the SmdItemListener. The list is read whenever rows are
 * counted or bound, so its contents at those moments decide what appears.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.romavaleev.smdbible.Models.SmdModel;

/** Rows of code and name; a tap hands the row's model to the listener. */
public final class SmdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SmdModel> itemList;
    public final SmdItemListener listener;

    public SmdAdapter(List<SmdModel> itemList, SmdItemListener listener) {
        this.itemList = itemList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed; views are
        // looked up by id at bind time instead of being held here.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SmdModel model = itemList.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(model.code);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(model.name);
        // The lambda captures the model bound to this position, and a rebind replaces the
        // listener, so a recycled row never reports its old model.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(model));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface SmdItemListener {
        void onItemClick(SmdModel smdModel);
    }
}
