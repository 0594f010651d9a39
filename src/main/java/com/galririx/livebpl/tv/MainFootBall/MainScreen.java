package com.galririx.livebpl.tv.MainFootBall;

/**
 * Holds the flag that MainCategoryFragment reads before loading. It is false only while a category
 * request chain is in flight.
 */
public class MainScreen {

    public static boolean startedFlag = true;
}
