/*
 * Builds the shared repository from the CSV asset and puts the search fragment into the content
 * view when the activity first starts.
 */
package app.smd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import repository.SmdRepository;

/** The start: loads the code book and shows the search tab. */
public final class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmdRepository.Companion.setInstance(new SmdRepository(this));
        // After a recreation the fragment manager restores the fragment, and replacing it here
        // would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, SmdSearchFragment.newInstance(SmdSearchFragment.DEFAULT_INDEX, "Search"))
                    .commit();
        }
    }
}
