package com.ralnodor.whatupsticker.helpers;

/**
 * Number of texts shared from the stylish text screen.
 */
public class ClickCounter {
    public static int count;
}
