/*
 * A search screen: a text field drives background lookups, and their results fill a RecyclerView.
 * Each keystroke creates a SearchResultsCallback, stores it in searchCallback and starts a
 * SearchTask on its own thread. The callback posts a DiffTask to the main looper, and that task
 * applies the results only while its callback is still the stored one. Clearing the field nulls
 * searchCallback and restores SmdDefaults.INITIAL_ITEMS. Tapping a row fills a bottom sheet that
 * is built once in onViewCreated, which relies on onCreateView having set binding first.
 */
package app.smd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import defaults.SmdDefaults;

import binding.FragmentSmdSearchBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ru.romavaleev.smdbible.R;
import ru.romavaleev.smdbible.Models.SmdModel;
import ru.romavaleev.smdbible.Views.FZProgressBar;

import adapter.SmdAdapter;

import repository.SearchTask;
import repository.SmdRepository;

import sheet.BottomSheetBinding;

/**
 * The adapter receives this fragment as its SmdAdapter.SmdItemListener, so row taps arrive at
 * onItemClick.
 */
public final class SmdSearchFragment extends BaseFragment implements SmdAdapter.SmdItemListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onViewCreated and reused for every item click, so it is null until the view has been
     * created.
     */
    public BottomSheetBinding bottomSheetBinding;
    /**
     * Created in onViewCreated; onStop calls isShowing on it.
     */
    public BottomSheetDialog bottomSheetDialog;

    /**
     * Assigned in onCreateView and read from the main thread by the watcher here and by DiffTask.
     */
    public FragmentSmdSearchBinding binding;
    /**
     * Built in the instance initializer near the end of the class, so it exists before any view is
     * created.
     */
    public final SmdAdapter smdAdapter;
    // The latest search's callback; results of any other search are dropped.
    public SearchResultsCallback searchCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = getLayoutInflater().inflate(R.layout.fragment_smd_search, container, false);
        // id always holds the one being looked up, so the exception names the first required view
        // that is missing.
        int id = R.id.placeholder;
        TextView placeholder = ViewBindings.findChildViewById(view, R.id.placeholder);
        if(placeholder != null) {
            id = R.id.processBar;
            FZProgressBar fZProgressBar = ViewBindings.findChildViewById(view, R.id.processBar);
            if(fZProgressBar != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                if(recyclerView != null) {
                    id = R.id.searchField;
                    TextInputEditText textInputEditText = ViewBindings.findChildViewById(view, R.id.searchField);
                    if(textInputEditText != null) {
                        id = R.id.textInputLayout;
                        TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, R.id.textInputLayout);
                        if(textInputLayout != null) {
                            // The cast requires the layout's top view to be a ConstraintLayout.
                            binding = new FragmentSmdSearchBinding((ConstraintLayout) view, placeholder, fZProgressBar,
                                    recyclerView, textInputEditText, textInputLayout);
                            ConstraintLayout root = binding.root;
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's resource ID,
        // which getResourceName turns into its name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = requireContext();
        bottomSheetDialog = new BottomSheetDialog(context);
        // The layout is inflated without a parent because it becomes the dialog's content on each
        // item click.
        View bsv = getLayoutInflater().inflate(R.layout.code_detail_layout, null, false);
        int id = R.id.caseT;
        TextView caseT = ViewBindings.findChildViewById(bsv, R.id.caseT);
        if(caseT != null) {
            id = R.id.code;
            TextView code = ViewBindings.findChildViewById(bsv, R.id.code);
            if(code != null) {
                id = R.id.container;
                LinearLayout linearLayout = ViewBindings.findChildViewById(bsv, R.id.container);
                if(linearLayout != null) {
                    // The layout's root must be a CardView; it is passed twice to
                    // BottomSheetBinding, once as the root and once as a card field.
                    CardView cardView = (CardView) bsv;
                    id = R.id.description;
                    TextView description = ViewBindings.findChildViewById(bsv, R.id.description);
                    if(description != null) {
                        id = R.id.icon;
                        ImageView imageView = ViewBindings.findChildViewById(bsv, R.id.icon);
                        if(imageView != null) {
                            id = R.id.manufacturer;
                            TextView manufacturer = ViewBindings.findChildViewById(bsv, R.id.manufacturer);
                            if(manufacturer != null) {
                                id = R.id.name;
                                TextView name = ViewBindings.findChildViewById(bsv, R.id.name);
                                if(name != null) {
                                    id = R.id.searchBrn;
                                    MaterialButton materialButton = ViewBindings.findChildViewById(bsv, R.id.searchBrn);
                                    if(materialButton != null) {
                                        // Built once and reused by every item click, which resets
                                        // each field.
                                        bottomSheetBinding = new BottomSheetBinding(cardView, caseT, code,
                                                linearLayout, cardView, description, imageView,
                                                manufacturer, name, materialButton);
                                        RecyclerView recyclerView = binding.recyclerView;
                                        // Vertical and not reversed, so index 0 of the adapter's
                                        // list is at the top.
                                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                                                RecyclerView.VERTICAL, false));
                                        recyclerView.setHasFixedSize(false);
                                        recyclerView.setAdapter(smdAdapter);
                                        // Only onTextChanged acts, so every edit either starts a
                                        // new search or resets to the initial list.
                                        binding.searchField.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start,
                                                                          int before, int count) { }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start,
                                                                      int before, int count) {
                                                // An empty or cleared query skips searching,
                                                // drops a running search's results, restores the
                                                // initial list and hides the progress bar.
                                                if (s == null || s.length() == 0) {
                                                    searchCallback = null;
                                                    binding.placeholder.setVisibility(View.VISIBLE);
                                                    binding.placeholder.setText("Enter query");
                                                    smdAdapter.itemList = SmdDefaults.INITIAL_ITEMS;
                                                    smdAdapter.notifyDataSetChanged();
                                                    binding.processBar.hide();
                                                } else {
                                                    // The bar stays up until a current DiffTask or a
                                                    // cleared field hides it.
                                                    binding.processBar.show(1);
                                                    SmdRepository repository = SmdRepository.Companion.getInstance();
                                                    // When getInstance returns null, no search starts
                                                    // and searchCallback keeps whatever it held before.
                                                    if (repository != null) {
                                                        String query = s.toString();
                                                        SearchResultsCallback callback =
                                                                new SearchResultsCallback(SmdSearchFragment.this);
                                                        // The new callback is stored before the thread
                                                        // starts. Typing "a" then "ab" makes the "a"
                                                        // callback stale, so its DiffTask returns without
                                                        // touching the list even if it arrives last.
                                                        searchCallback = callback;
                                                        // search runs off the main thread
                                                        new Thread(new SearchTask(query, callback, repository)).start();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) { }
                                        });
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Same naming rule as in onCreateView, using the bottom sheet layout's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(bsv.getResources().getResourceName(id)));
    }

    @Override
    public void onItemClick(SmdModel smdModel) {
        bottomSheetBinding.name.setText(smdModel == null ? null : smdModel.name);
        bottomSheetBinding.code.setText(Intrinsics.stringPlus("Code: ", smdModel == null ? null : smdModel.code));
        bottomSheetBinding.caseT.setText(Intrinsics.stringPlus("Case type: ", smdModel == null ? null : smdModel.caseType));
        bottomSheetBinding.description.setText(smdModel == null ? null : smdModel.description);
        bottomSheetBinding.manufacturer.setText(smdModel == null ? null : smdModel.manufacturer);

        // The icon is cleared, then set only when a case type exists, so the previous item's icon
        // does not stay.
        bottomSheetBinding.icon.setImageDrawable(null);
        if(smdModel != null && smdModel.caseType != null) {
            SmdRepository repository = SmdRepository.Companion.getInstance();
            if (repository != null) {
                // The caseType string is mapped to a drawable resource by the repository; without
                // a repository instance the icon stays cleared.
                int icon = repository.getCaseIcon(smdModel.caseType);
                bottomSheetBinding.icon.setImageResource(icon);
            }
        }

        // A new listener bound to this model replaces the previous one, so the button acts on the
        // item last tapped.
        bottomSheetBinding.searchBrn.setOnClickListener(new SearchButtonListener(smdModel, this));

        // The same root view is set as content on each click, then the dialog is shown.
        bottomSheetDialog.setContentView(bottomSheetBinding.root);
        bottomSheetDialog.show();
    }

    @Override
    public void onStop() {
        // The dialog is dismissed when the fragment stops, so it is not left showing over a
        // stopped screen.
        super.onStop();
        if(bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * One instance is created per query. DiffTask compares it by reference with searchCallback, so
     * this object's identity decides whether its results are applied.
     */
    public static final class SearchResultsCallback implements SmdRepository.SearchListener {
        public final SmdSearchFragment fragment;

        public SearchResultsCallback(SmdSearchFragment fragment) { this.fragment = fragment; }

        @Override
        public void onResults(List<? extends SmdModel> models) {
            // run on main thread
            new Handler(Looper.getMainLooper())
                    .post(new DiffTask(models, fragment, this));
        }
    }

    /**
     * Rows are matched by id only, and matched rows are treated as unchanged. The dispatched diff
     * therefore contains only insertions, removals and moves, never change notifications.
     */
    public static final class DiffCallback extends DiffUtil.Callback {
        public final List<SmdModel> oldList;
        public final List<SmdModel> newList;

        public DiffCallback(List<? extends SmdModel> oldList, List<? extends SmdModel> newList) {
            // Unchecked casts that keep references to the given lists without copying them.
            this.oldList = (List<SmdModel>) oldList;
            this.newList = (List<SmdModel>) newList;
        }

        @Override
        public int getOldListSize() { return oldList.size(); }

        @Override
        public int getNewListSize() { return newList.size(); }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Intrinsics.areEqual compares with equals and tolerates nulls, so two rows whose ids
            // are both null count as the same item.
            return Intrinsics.areEqual(oldList.get(oldItemPosition).id, newList.get(newItemPosition).id);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Contents are never compared, so a row whose id survives keeps its current bound
            // view.
            return true;
        }
    }

    {
        // Starts the list at SmdDefaults.INITIAL_ITEMS, the same list a cleared field restores,
        // and registers this fragment for row taps.
        smdAdapter = new SmdAdapter(SmdDefaults.INITIAL_ITEMS, this);
    }

    public static final Fragment newInstance(int index, String label) {
        // Arguments are attached through setArguments before the fragment is returned, with the
        // index under "position" and the label under "title".
        Fragment fragment = new SmdSearchFragment();
        Bundle args = new Bundle();
        args.putInt("position", index);
        args.putString("title", label);
        fragment.setArguments(args);

        return fragment;
    }
}
