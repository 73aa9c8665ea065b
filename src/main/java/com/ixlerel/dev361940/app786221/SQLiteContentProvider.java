/*
 * Abstract ContentProvider base that keeps one per-thread Boolean flag, initially unset.
 */
package com.ixlerel.dev361940.app786221;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> threadLocalFlag = new ThreadLocal<>();
}
