package com.brisarex.gss;

import com.brisarex.gss.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stand-in shop server, runs the app from the manifest's
 * launcher through the start screen to MainActivity's home tab, and prints what the screen shows.
 * Run by name only (mvn test -Dtest=StartApp), not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = StartTest.startApp();
        System.out.println("----- " + main.getClass().getSimpleName() + ", home tab -----");
        System.out.print(screenText(main));
        System.out.println("-----");
    }
}
