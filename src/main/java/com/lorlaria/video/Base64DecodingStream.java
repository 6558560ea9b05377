/*
 * Decodes Base64 text from a wrapped byte stream and hands out one decoded byte per read. It
 * collects four valid characters into a quantum, skipping CR and LF and rejecting any other
 * character with an IOException. Each quantum becomes one to three bytes, held in decoded and
 * returned by index until used up, and then the next quantum is read. A padded quantum ends the
 * stream, and input that ends partway through a quantum is an error.
 */
package com.lorlaria.video;

import java.io.IOException;
import java.io.InputStream;

final class Base64DecodingStream extends InputStream {
   private InputStream source;
   private int index = 0;
   private int[] decoded;
   private boolean endOfStream = false;

   public Base64DecodingStream(InputStream source) {
      this.source = source;
   }

   @Override
   public final void close() throws IOException {
      this.source.close();
   }

   @Override
   public final int read() throws IOException {
      // A new quantum is read only when nothing is buffered yet or every byte of the current one
      // has been returned.
      if(this.decoded == null || this.index == this.decoded.length) {
         if(this.endOfStream) {
            return -1;
         }

         char[] buf = new char[4];
         int charactersRead = 0;

         while(true) {
            int octet = this.source.read();
            if(octet != -1) {
               char ch = (char)octet;
               // Only alphabet characters and '=' count toward the quantum, while CR (13) and LF
               // (10) are dropped so that line-wrapped input still decodes.
               if(Base64Constants.ALPHABET.indexOf(ch) != -1 || ch == Base64Constants.PADDING) {
                  buf[charactersRead++] = ch;
               } else if(ch != 13 && ch != 10) {
                  throw new IOException("Bad base64 stream");
               }

               // Decoding starts only once four valid characters have been collected.
               if(charactersRead >= 4) {
                  boolean foundPadding = false;

                  // padding may only appear at the end of a quantum
                  for(int i = 0; i < buf.length; ++i) {
                     boolean isPadding = buf[i] == Base64Constants.PADDING;
                     if(isPadding) {
                        // Padding may only trail, so "a=b=" throws when 'b' follows the first '='.
                        if(!foundPadding) {
                           foundPadding = true;
                        }
                     } else if(foundPadding) {
                        throw new IOException("Bad base64 stream");
                     }
                  }

                  int expected;
                  // "xx==" yields one byte and "xxx=" two. A padded quantum must be the last, so
                  // any further input other than CR and LF is an error.
                  if(buf[3] == Base64Constants.PADDING) {
                     expected = 2;
                     int next = this.source.read();
                     // Line breaks after the final padded quantum are allowed; anything else there
                     // throws.
                     while(next == 13 || next == 10) {
                        next = this.source.read();
                     }
                     if(next != -1) {
                        throw new IOException("Bad base64 stream");
                     }

                     this.endOfStream = true;
                     if(buf[2] == Base64Constants.PADDING) {
                        --expected;
                     }
                  } else {
                     expected = 3;
                  }

                  // Each character adds six bits, the first at the top: "TWE=" gives 19, 22 and 4
                  // at shifts 18, 12 and 6, so 0x4D6100, and only the top two bytes 0x4D and 0x61
                  // are kept.
                  int bits = 0;

                  for(int i = 0; i < 4; ++i) {
                     if(buf[i] != Base64Constants.PADDING) {
                        bits |= Base64Constants.ALPHABET.indexOf(buf[i]) << (3 - i) * 6;
                     }
                  }

                  this.decoded = new int[expected];

                  for(int i = 0; i < expected; ++i) {
                     // Bytes come from bit 16 downward, so a padded quantum drops only its low
                     // bytes.
                     this.decoded[i] = bits >>> (2 - i) * 8 & 255;
                  }
                  break;
               }
            } else {
               // A source that ends after one to three characters, for example "TWE", is rejected
               // rather than partly decoded.
               if(charactersRead != 0) {
                  throw new IOException("Bad base64 stream");
               }

               this.decoded = new int[0];
               this.endOfStream = true;
               break;
            }
         }

         // An empty result means the source ended on a quantum boundary; decoded is cleared, and
         // endOfStream makes every later read return -1.
         if(this.decoded.length == 0) {
            this.decoded = null;
            return -1;
         }

         this.index = 0;
      }

      return this.decoded[this.index++];
   }
}
