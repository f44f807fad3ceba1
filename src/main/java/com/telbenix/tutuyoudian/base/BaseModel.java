package com.telbenix.tutuyoudian.base;

/**
 * Marker for the models of the MVP screens.
 */
public interface BaseModel {
}
