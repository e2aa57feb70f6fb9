/*
 * Reads every line of the CSV asset into an in-memory list of models when constructed, then
 * answers code-prefix searches by scanning that list in file order. A static Companion holds the
 * one shared instance, which MainActivity sets. It also maps a case type to its drawable for the
 * detail sheet. Search results reach callers through SearchListener.
 */
package repository;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.romavaleev.smdbible.R;
import ru.romavaleev.smdbible.Models.SmdModel;

/** The code book, read from the CSV asset: code, name, case type, manufacturer, description. */
public final class SmdRepository {
    public static final Companion Companion = new Companion();
    private final List<SmdModel> models = new ArrayList<>();

    public SmdRepository(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("smd_codes.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                // The id is the list size before the add, so ids run 0, 1, 2 in file order. split
                // drops trailing empty fields, so "A,B,C,D," yields four fields and f[4] throws.
                models.add(new SmdModel(models.size(), f[0], f[1], f[2], f[3], f[4]));
            }
        } catch (IOException e) {
            // Wrapping keeps the constructor free of checked exceptions; a missing asset fails
            // MainActivity.onCreate.
            throw new UncheckedIOException(e);
        }
    }

    /** The rows whose code starts with the query, case ignored. */
    public List<SmdModel> search(String query) {
        // Locale.ROOT keeps case mapping independent of the device locale. An empty query is a
        // prefix of every code, so it matches all rows.
        String prefix = query.toUpperCase(Locale.ROOT);
        List<SmdModel> result = new ArrayList<>();
        for (SmdModel model : models) {
            if (model.code.toUpperCase(Locale.ROOT).startsWith(prefix)) {
                result.add(model);
            }
        }
        return result;
    }

    public int getCaseIcon(String caseType) {
        // A null caseType throws NullPointerException here; any unlisted type gets the generic
        // drawable.
        switch (caseType) {
            case "SOT-23": return R.drawable.case_sot23;
            case "SOD-123": return R.drawable.case_sod123;
            case "SMA": return R.drawable.case_sma;
            default: return R.drawable.case_generic;
        }
    }

    public static final class Companion {
        /**
         * Null until setInstance is called.
         */
        private SmdRepository instance;

        public SmdRepository getInstance() { return instance; }

        public void setInstance(SmdRepository instance) { this.instance = instance; }
    }

    public interface SearchListener {
        void onResults(List<? extends SmdModel> models);
    }
}
