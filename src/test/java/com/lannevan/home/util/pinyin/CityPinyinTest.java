/*
 * Checks the city picker's search box. Typing pinyin filters a second list, R.id.listView2, by
 * prefix and hides the side bar. Clearing the text brings the side bar back and hides the results.
 * texts() renders every adapter row and collects the text of each TextView inside it, walking
 * nested ViewGroups depth first, so labels are found whatever a row's layout.
 */
package com.lannevan.home.util.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.home.CoreTestSupport;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The city picker's search by name or pinyin. */
@RunWith(RobolectricTestRunner.class)
public class CityPinyinTest extends CoreTestSupport {

    private List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), texts);
        }
        return texts;
    }

    /**
     * Views that are neither TextViews nor ViewGroups add nothing.
     */
    private void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void searchMatchesPinyinPrefixes() throws Exception {
        SelectCityActivity picker = open(SelectCityActivity.class, null);
        ListView groups = picker.findViewById(R.id.listView);
        // Typing only means something once the cities have loaded, which the first list's adapter
        // being set signals.
        await("the cities", () -> groups.getAdapter() != null);
        EditText key = picker.findViewById(R.id.et_key);
        ListView results = picker.findViewById(R.id.listView2);

        // The results are read right after setText without waiting, so the filtering must run
        // synchronously as the text changes.
        key.setText("sh");
        List<String> found = texts(results);
        assertTrue(found.toString(), found.contains("上海") && found.contains("深圳"));
        assertTrue(found.toString(), !found.contains("北京") && !found.contains("苏州"));
        assertEquals(View.GONE, picker.findViewById(R.id.sidrbar).getVisibility());

        key.setText("shang");
        // The whole list of texts is compared, so no other label may appear beside 上海.
        assertEquals("[上海]", texts(results).toString());

        // An empty key must return to the grouped list.
        key.setText("");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.sidrbar).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }
}
