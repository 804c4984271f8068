/*
 * Measures a TagsLayout holding four children, 250, 100, 100 and 150 wide and 40 high, under a
 * limit of 300. The expected height of 120 means three rows. The first holds 250 alone. The second
 * holds 100 and 100, since adding 150 to that 200 exceeds 300. The 150 wraps to the third row. The
 * width is that of the widest row, 250.
 */
package com.lannevan.home.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tag rows wrap, and a wrap_content layout is as wide as its widest row. */
@RunWith(RobolectricTestRunner.class)
public class TagsLayoutTest {

    @Test
    public void widthIsTheWidestRow() {
        TagsLayout tags = new TagsLayout(RuntimeEnvironment.getApplication(), null);
        for (int width : new int[]{250, 100, 100, 150}) {
            tags.addView(new View(RuntimeEnvironment.getApplication()), new ViewGroup.MarginLayoutParams(width, 40));
        }
        tags.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(250, tags.getMeasuredWidth());
        assertEquals(120, tags.getMeasuredHeight());
    }
}
