package com.m3839.sdk.single;

/** Stand-in for 4399's signed-in user; the app reads nothing from it. */
public class UnionFcmUser {
}
