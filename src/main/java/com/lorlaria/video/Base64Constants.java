/*
 * Standard Base64 alphabet and pad character that the decoding stream checks its input against.
 */
package com.lorlaria.video;

final class Base64Constants {
   static String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
   static char PADDING = '=';
}
