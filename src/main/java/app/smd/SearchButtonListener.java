/*
 * Opens a browser web search whose query is the model's name, started through the fragment so its
 * host activity launches it.
 */
package app.smd;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.romavaleev.smdbible.Models.SmdModel;

/** Opens a web search for the part in the browser. */
public final class SearchButtonListener implements View.OnClickListener {
    public final SmdModel smdModel;
    public final SmdSearchFragment fragment;

    public SearchButtonListener(SmdModel smdModel, SmdSearchFragment fragment) {
        this.smdModel = smdModel;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Uri.encode escapes the name for the query string, so "BC 846" is sent as "BC%20846".
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/search?q=" + Uri.encode(smdModel.name))));
    }
}
