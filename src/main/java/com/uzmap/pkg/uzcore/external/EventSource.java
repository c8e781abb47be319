package com.uzmap.pkg.uzcore.external;

/**
 * A source of page events that a PageHost forwards. Nothing in this project implements it.
 */
public interface EventSource {

    interface Listener {
    }
}
