package com.zenlavel.ttcan;

/**
 * Fichier de configuration permettant de désactiver le mode de débug via la constante DEBUG.
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
}
