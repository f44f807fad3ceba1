package com.telbenix.tutuyoudian.bean;

import java.io.Serializable;

/**
 * Payload of the "dialog" event.
 */
public class PushBean implements Serializable {
}
