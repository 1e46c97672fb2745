package com.calrelio.android.sunshine_canteen;

import org.junit.After;

/**
 * The tests whose screens call the stand-in. When a test ends, its calls still under way are
 * dropped (TestApp.dropCalls): an answer that lands after the test would otherwise run in the next
 * test's set-up, before the app is installed there (a version check then found no version name).
 */
public abstract class StandInTestBase {

    /**
     * Runs after every test of a subclass, whether it passed or failed.
     */
    @After
    public void dropCallsUnderWay() {
        TestApp.dropCalls();
    }
}
