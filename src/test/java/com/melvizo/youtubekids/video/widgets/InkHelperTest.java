/*
 * Checks that InkHelper's builder appends an InkView to the given layout and that animateToChannel
 * moves the ink from the first to the second of the four items.
 */
package com.melvizo.youtubekids.video.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;

import com.melvizo.youtubekids.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InkHelperTest {

    @Test
    public void builderAddsInkViewAndAnimateToChannelMovesItsPointsToTheChannelButton() throws InterruptedException {
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        Button[] buttons = new Button[4];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new Button(RuntimeEnvironment.getApplication());
            layout.addView(buttons[i]);
            // Buttons sit side by side, 100 px wide and 60 high, so their centers are at x 50,
            // 150, 250, 350 and y 30.
            buttons[i].layout(i * 100, 0, i * 100 + 100, 60);
        }

        InkHelper helper = new InkHelper.Builder(RuntimeEnvironment.getApplication())
                .setLayout(layout)
                .setFirstItem(buttons[0]).setSecondItem(buttons[1])
                .setThirdItem(buttons[2]).setFourthItem(buttons[3])
                .create();

        // Four buttons plus the ink view make five children, the ink last at index 4; its head
        // starts at x 50 and its foot at y 30, the first button's center.
        assertEquals(5, layout.getChildCount());
        assertTrue(layout.getChildAt(4) instanceof InkView);
        final InkView ink = (InkView) layout.getChildAt(4);
        assertEquals(50f, ink.getHeadPoint().getX(), 0f);
        assertEquals(30f, ink.getFootPoint().getY(), 0f);

        helper.animateToChannel();
        Thread.sleep(300); // the main thread is busy while the ticks come
        // The foot reaching x 150, the second button's center, ends the wait; the head must be
        // there too, at the same height of 30.
        AppRunner.waitFor(() -> ink.getFootPoint().getX() == 150f);

        assertEquals(150f, ink.getHeadPoint().getX(), 0f);
        assertEquals(30f, ink.getHeadPoint().getY(), 0f);
    }
}
