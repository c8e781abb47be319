package com.uzmap.pkg.uzcore;

/**
 * A page that a PageHost holds. Nothing in this project implements it.
 */
public interface Page {
}
