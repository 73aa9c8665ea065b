/*
 * A single-method callback given an int position; the implementer decides what that position
 * opens.
 */
package com.ixlerel.dev361940.app786221;

/** Told the adapter position of a tapped item. */
public interface ItemClickListener {
    void onItemClick(int index);
}
