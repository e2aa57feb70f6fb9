/*
 * Holds the views of the detail sheet for a tapped row. The tests expect name to show the bare
 * name and code, caseT to read "Code: 1AM" and "Case type: SOT-23", icon to show the drawable
 * chosen by getCaseIcon, and searchBrn to start a web search.
 */
package sheet;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

/** View binding of code_detail_layout. */
public final class BottomSheetBinding {
    public final CardView root;
    public final TextView caseT;
    public final TextView code;
    public final LinearLayout container;
    public final CardView cv;
    public final TextView description;
    /**
     * The tests check this against getCaseIcon, for example case_sot23 for SOT-23.
     */
    public final ImageView icon;
    public final TextView manufacturer;
    public final TextView name;
    /**
     * A click starts an ACTION_VIEW intent whose data contains the part's name.
     */
    public final MaterialButton searchBrn;

    public BottomSheetBinding(CardView root, TextView caseT, TextView code, LinearLayout container, CardView cv,
                              TextView description, ImageView icon, TextView manufacturer, TextView name,
                              MaterialButton searchBrn) {
        this.root = root;
        this.caseT = caseT;
        this.code = code;
        this.container = container;
        this.cv = cv;
        this.description = description;
        this.icon = icon;
        this.manufacturer = manufacturer;
        this.name = name;
        this.searchBrn = searchBrn;
    }
}
