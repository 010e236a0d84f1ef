/*
 * Checks that ResetFloatingActionButton's animateOut ends with the button GONE and animateIn ends
 * with it VISIBLE and at zero vertical offset.
 */
package com.cysaria.abp.widget.custom;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetFloatingActionButtonTest {

    @Test
    public void animateOutHidesAndAnimateInShows() {
        ResetFloatingActionButton button = new ResetFloatingActionButton(RuntimeEnvironment.getApplication());
        button.animateOut();
        // Advances the main looper by two seconds of fake time so the animation has ended before
        // the visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, button.getVisibility());

        button.animateIn();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The show animation must leave no offset behind from the hide.
        assertEquals(0f, button.getTranslationY(), 0f);
    }
}
