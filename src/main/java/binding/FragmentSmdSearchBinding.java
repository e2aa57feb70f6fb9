/*
 * Holds the views of the search screen so the code that uses them needs no id lookups. The
 * constructor only stores what it is given. The test drives a search by setting searchField's
 * text, reads rows from recyclerView and treats processBar turning GONE as the search being
 * finished.
 */
package binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.romavaleev.smdbible.Views.FZProgressBar;

/** View binding of fragment_smd_search. */
public final class FragmentSmdSearchBinding {
    public final ConstraintLayout root;
    /**
     * Shown when no rows are listed; the tests expect "Enter query" for an empty query and "No
     * results found" for a query with no matches.
     */
    public final TextView placeholder;
    /**
     * The test's type() waits, up to three seconds, for this bar to become GONE.
     */
    public final FZProgressBar processBar;
    public final RecyclerView recyclerView;
    public final TextInputEditText searchField;
    public final TextInputLayout textInputLayout;

    public FragmentSmdSearchBinding(ConstraintLayout root, TextView placeholder, FZProgressBar processBar,
                                    RecyclerView recyclerView, TextInputEditText searchField,
                                    TextInputLayout textInputLayout) {
        this.root = root;
        this.placeholder = placeholder;
        this.processBar = processBar;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.textInputLayout = textInputLayout;
    }
}
