package com.anythink.core.api;

/** Stand-in for TopOn's description of a shown ad; the app reads nothing from it. */
public class ATAdInfo {
}
