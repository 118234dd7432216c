package com.welbenor.lumbertimber;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the chosen list's name, under "yourImage", from the screen that saves it or from the
 * saved-lists chooser to DbHandler and SavesItemActivity.
 */
public class Conn {
    public static Map<String, String> storage = new HashMap<String, String>();
}
