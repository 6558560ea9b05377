/*
 * Fills a caller-supplied map from text like a map's toString output; every exception is
 * swallowed, leaving the map partly filled or unchanged.
 */
package com.lorlaria.video;

import android.util.Log;

import java.util.HashMap;

/* Parses a "{key=value, key=value}" style string into an int-valued map (key -> int). */
@SuppressWarnings("all")
public final class IntMapParser {

    public static void parseIntMap(String input, HashMap output) {
        try {
            // A one-character input makes substring throw, and the outer handler catches it.
            if (!StringUtil.isBlank(input) && !input.equals("{}") && output != null) {
                /* strip the surrounding braces */
                String body = input.substring(1, input.length() - 1);
                Log.e("", body);

                // Entries must be separated by exactly a comma and a space.
                String[] entries = body.split(", ");
                if (entries != null && entries.length != 0) {
                    for (int i = 0; i < entries.length; i++) {
                        entry: {
                            String[] parts = entries[i].split("=");
                            String key = parts[0];
                            int value = -9999;
                            try {
                                // For "a=5" this stores 5 under "a"; "a" alone or "a=x" skips the
                                // entry.
                                value = Integer.parseInt(parts[1]);
                            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                break entry;
                            }
                            // A genuine value of -9999 matches the sentinel, so it is never
                            // stored.
                            if (key != null && value != -9999) {
                                output.put(key, value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
