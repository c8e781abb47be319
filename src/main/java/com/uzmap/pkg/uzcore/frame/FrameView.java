package com.uzmap.pkg.uzcore.frame;

/**
 * A frame that a PageHost lists. Nothing in this project implements it.
 */
public interface FrameView {
}
