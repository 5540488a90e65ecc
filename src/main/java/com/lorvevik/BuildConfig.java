package com.lorvevik;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
