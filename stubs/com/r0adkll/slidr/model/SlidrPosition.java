// Stand-in for com.r0adkll.slidr.model.SlidrPosition (Slidr, not served): the edge the activity is slid away from.
package com.r0adkll.slidr.model;

/**
 * Only TOP exists; the real enum also has LEFT, RIGHT, BOTTOM, VERTICAL and HORIZONTAL.
 */
public enum SlidrPosition {
    TOP
}
