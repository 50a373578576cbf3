package com.ixtarel.santabiblia;

import android.support.v4.app.k;

/**
 * Old-version (support-v4) screen that Main places in frame_layout. Nothing routes to Main, so it
 * has no content of its own.
 */
public class BooksFragment extends k {
}
