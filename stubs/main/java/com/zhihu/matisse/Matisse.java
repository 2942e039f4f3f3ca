/*
 * Stand-in for Matisse (com.zhihu.matisse), the image picker, which no registry serves: a small
 * replacement with the member the app calls. The picker hands its chosen paths back in the result
 * intent; this reads them.
 */
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

public final class Matisse {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
