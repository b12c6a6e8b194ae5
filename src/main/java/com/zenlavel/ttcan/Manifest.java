/*
 * Holds the app's custom permission names as string constants under Manifest.permission.
 */
package com.zenlavel.ttcan;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.zenlavel.ttcan.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE = "com.zenlavel.ttcan.permission.MAPS_RECEIVE";
    }
}
