/*
 * Robolectric tests of the search screen run through the real MainActivity, CSV asset and
 * repository. The helpers type a query and wait for the background search, read the rows on
 * screen, and tap a row to open the detail sheet. The tests cover matching, placeholders, results
 * that arrive late, filling the sheet, the web search button and dismissal when the activity
 * stops. Rows appear in CSV order because search keeps the order of the list.
 */
package app.smd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import repository.SmdRepository;
import ru.romavaleev.smdbible.Models.SmdModel;
import ru.romavaleev.smdbible.R;
import sheet.BottomSheetBinding;

/**
 * The tall qualifier keeps every matched row laid out, which rows() needs because
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SmdSearchFragmentTest {
    private ActivityController<MainActivity> controller;
    private SmdSearchFragment fragment;

    @Before
    public void start() {
        // setup runs create, start and resume, so the repository exists and MainActivity has
        // already added the fragment.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (SmdSearchFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Types the query and waits, boundedly, for the search thread's results to be diffed in. */
    private void type(String query) throws InterruptedException {
        fragment.binding.searchField.setText(query);
        // The wait is at most 300 × 10 ms = 3 s. Each pass idles the main looper so results posted
        // by the search thread run.
        for (int i = 0; i < 300 && fragment.binding.processBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // One more idle runs anything posted after the bar went GONE.
        shadowOf(getMainLooper()).idle();
    }

    /** The rows on screen, each as "code name". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.smdAdapter.getItemCount(); i++) {
            // Throws NullPointerException if a position has no laid-out holder.
            View row = fragment.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    private BottomSheetBinding tap(int position) {
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's posted work run so the dialog is showing before the binding is
        // returned.
        shadowOf(getMainLooper()).idle();
        return fragment.bottomSheetBinding;
    }

    private void assertPlaceholder(String text) {
        assertEquals(View.VISIBLE, fragment.binding.placeholder.getVisibility());
        assertEquals(text, fragment.binding.placeholder.getText().toString());
    }

    @Test
    public void startShowsTheEmptySearchTab() {
        assertEquals(View.VISIBLE, fragment.binding.searchField.getVisibility());
        assertPlaceholder("Enter query");
        assertEquals(0, rows().size());
        assertEquals(View.GONE, fragment.binding.processBar.getVisibility());
    }

    @Test
    public void typingListsMatchesAndPlaceholdersFollowTheQuery() throws InterruptedException {
        type("1");
        // "1AM" comes after "1G", which shows results follow file order and are not sorted.
        assertEquals(Arrays.asList("1A BC846A", "1B BC846B", "1E BC847A", "1F BC847B", "1G BC847C", "1AM MMBT3904"), rows());
        assertEquals(View.GONE, fragment.binding.placeholder.getVisibility());
        assertEquals(View.GONE, fragment.binding.processBar.getVisibility());
        type("1A");
        assertEquals(Arrays.asList("1A BC846A", "1AM MMBT3904"), rows());
        type("ZZ");
        assertEquals(0, rows().size());
        assertPlaceholder("No results found");
        type("1");
        // Typing "1" first makes this check clearing from a filled list, not from the empty start.
        type("");
        assertEquals(0, rows().size());
        assertPlaceholder("Enter query");
        assertEquals(View.GONE, fragment.binding.processBar.getVisibility());
        // Cleared before the search for "1A" reports: its late results are dropped.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        fragment.binding.searchField.setText("1A");
        fragment.binding.searchField.setText("");
        // Every thread started since the snapshot is joined for up to 3 s, including the "1A"
        // search, so its results are posted before the looper runs.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) thread.join(3000);
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(0, rows().size());
        assertPlaceholder("Enter query");
    }

    @Test
    public void searchMatchesCodePrefixIgnoringCase() {
        SmdRepository repository = SmdRepository.Companion.getInstance();
        // Both sides are uppercased, so "1a" matches "1A" and "1AM".
        List<SmdModel> found = repository.search("1a");
        assertEquals(2, found.size());
        assertEquals("1AM", found.get(1).code);
        // Names such as MMBT3904 start with M but are not searched, so only the code M7 matches.
        assertEquals("M7", repository.search("m").get(0).code);
        assertEquals(1, repository.search("m").size());
        assertEquals(0, repository.search("X").size());
    }

    @Test
    public void tappedRowsFillTheSheet() throws InterruptedException {
        type("1A");
        // Position 1 of the "1A" list is 1AM.
        BottomSheetBinding sheet = tap(1);
        assertTrue(fragment.bottomSheetDialog.isShowing());
        assertEquals("MMBT3904", sheet.name.getText().toString());
        assertEquals("Code: 1AM", sheet.code.getText().toString());
        assertEquals("Case type: SOT-23", sheet.caseT.getText().toString());
        assertEquals("onsemi", sheet.manufacturer.getText().toString());
        assertEquals("NPN switching transistor 40 V 200 mA", sheet.description.getText().toString());
        assertEquals(R.drawable.case_sot23, shadowOf(sheet.icon.getDrawable()).getCreatedFromResId());
        type("T");
        tap(0);
        // The earlier sheet binding is checked again, so the test relies on the same binding being
        // refilled for a new row.
        assertEquals("1N4148W", sheet.name.getText().toString());
        assertEquals("Case type: SOD-123", sheet.caseT.getText().toString());
        assertEquals(R.drawable.case_sod123, shadowOf(sheet.icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unknownCaseTypeGetsTheGenericIcon() {
        // SOT-89 is not in the switch and falls to the default drawable.
        assertEquals(R.drawable.case_generic, SmdRepository.Companion.getInstance().getCaseIcon("SOT-89"));
    }

    @Test
    public void searchButtonOpensWebSearchForTheName() throws InterruptedException {
        type("T4");
        tap(0).searchBrn.performClick();
        // fragment.startActivity goes through the host activity, whose shadow records the intent.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Letters and digits are not escaped by Uri.encode, so the name appears literally in the
        // data string.
        assertTrue(intent.getDataString().contains("1N4148W"));
    }

    @Test
    public void stoppingDismissesTheSheet() throws InterruptedException {
        type("M");
        tap(0);
        assertTrue(fragment.bottomSheetDialog.isShowing());
        // An activity must pass through pause to reach stop; stopping is what should close the
        // open sheet.
        controller.pause().stop();
        assertFalse(fragment.bottomSheetDialog.isShowing());
    }
}
