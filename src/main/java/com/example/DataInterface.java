package com.example;

/**
 * Minimal holder of the application context for the util classes (placeholder; the full class is
 * written elsewhere).
 */
public class DataInterface {
    public static android.content.Context context;
}
