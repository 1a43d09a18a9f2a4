package com.BELRORO;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
