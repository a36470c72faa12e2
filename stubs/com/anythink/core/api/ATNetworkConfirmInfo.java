package com.anythink.core.api;

/** Stand-in for TopOn's download confirmation details; the app reads nothing from it. */
public class ATNetworkConfirmInfo {
}
