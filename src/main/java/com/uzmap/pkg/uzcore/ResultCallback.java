package com.uzmap.pkg.uzcore;

/**
 * Takes the result of a script that a PageHost evaluates. Nothing in this project implements it.
 */
public interface ResultCallback {
}
