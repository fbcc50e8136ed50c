package com.garvalio.plugins;

/**
 * The constants that the plugins of this package share.
 */
public interface Constants {
}
