package com.ma.ldlang.europe2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstRunTest {
    @Test
    public void firstRunReachesHomeWithCategories() {
        long t0 = System.currentTimeMillis();
        Activity home = AppDriver.home();
        String texts = AppDriver.texts(home.getWindow().getDecorView());
        System.out.println("HOME " + home.getClass().getSimpleName() + " in " + (System.currentTimeMillis() - t0) + " ms:\n" + texts);
        assertTrue(texts, texts.contains("Animals"));
    }
}
