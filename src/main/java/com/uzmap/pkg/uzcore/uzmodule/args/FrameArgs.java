package com.uzmap.pkg.uzcore.uzmodule.args;

/**
 * Arguments that a PageHost takes. Nothing in this project calls a PageHost, so it holds none yet.
 */
public class FrameArgs {
}
