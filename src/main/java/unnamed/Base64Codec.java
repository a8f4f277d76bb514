/*
 * Encodes byte arrays to standard Base64 text and decodes such text back, using the usual
 * 64-character alphabet with "=" padding. encodeBase64 turns each three input bytes into four
 * characters and inserts a space between groups at fixed intervals; decodeBase64 collects the
 * bytes written by decodeBase64To into a ByteArrayOutputStream, and decodeBase64To uses
 * decodeSextet to turn each character back into six bits.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
	final private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Throws a RuntimeException for any character outside the alphabet; "=" decodes to 0 so padded
	 * groups still combine into a 24-bit value.
	 */
	private static int decodeSextet(char code) {
		int sextet = -1;
		if (code >= 'A' && code <= 'Z') {
			sextet = code - 'A';
		} else if (code >= 'a' && code <= 'z') {
			sextet = 26 + (code - 'a');
		} else if (code >= '0' && code <= '9') {
			sextet = 26 + 26 + (code - '0');
		} else {
			switch (code) {
			case '+':
				sextet = 62;
				break;
			case '/':
				sextet = 63;
				break;
			case '=':
				sextet = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
		return sextet;
	}

	public static String encodeBase64(byte[] data) {
		int octetCount = data.length;
		// Only an initial capacity; the buffer grows as needed.
		StringBuffer t = new StringBuffer(data.length * 3 / 2);
		int weridCount = 0;
		// The loop runs while at least three bytes remain; e.g. with 5 bytes it handles indexes 0
		// to 2 and stops at i = 3, leaving a two-byte tail.
		int futamark = octetCount - 3;
		int i = 0;
		int octet_a = 0;
		int octet_b = 0;
		int octet_c = 0;

		while (i <= futamark) {
			octet_a = (int) data[i] & 0xFF;
			i++;
			octet_b = (int) data[i] & 0xFF;
			i++;
			octet_c = (int) data[i] & 0xFF;
			i++;

			int char4 = ((octet_a << 16) | (octet_b << 8) | octet_c);
			t.append(alphabet[char4 >> 18 & 0x3F]);
			t.append(alphabet[char4 >> 12 & 0x3F]);
			t.append(alphabet[char4 >> 6 & 0x3F]);
			t.append(alphabet[char4 & 0x3F]);

			// a space follows every 15 groups
			if (weridCount >= 14) {
				weridCount = 0;
				t.append(" ");
			} else {
				weridCount++;
			}
		}

		// Two leftover bytes give three characters plus one "="; one leftover byte, e.g. 0x4D,
		// gives "TQ==". An empty array matches neither branch and yields "".
		if (i == 0 + octetCount - 2) {
			octet_a = (int) data[i] & 0xFF;
			i++;
			octet_b = (int) data[i] & 0xFF;
			i++;
			octet_c = 0;
			int a = ((octet_a << 16) | (octet_b << 8) | octet_c);
			t.append(alphabet[a >> 18 & 0x3F]);
			t.append(alphabet[a >> 12 & 0x3F]);
			t.append(alphabet[a >> 6 & 0x3F]);
			t.append("=");
		} else if (i == 0 + octetCount - 1) {
			octet_a = (int) data[i] & 0xFF;
			i++;
			octet_b = 0;
			octet_c = 0;
			int a = ((octet_a << 16) | (octet_b << 8) | octet_c);
			t.append(alphabet[a >> 18 & 0x3F]);
			t.append(alphabet[a >> 12 & 0x3F]);
			t.append("==");
		}
		return t.toString();
	}

	private static void decodeBase64To(String base64Data, OutputStream ostream)
			throws IOException {
		int current = 0;
		int len = base64Data.length();
		while (true) {
			// Characters at or below a space are skipped only between four-character groups; one
			// inside a group reaches decodeSextet and throws.
			while (current < len && base64Data.charAt(current) <= ' ') {
				current++;
			}
			if (current == len) {
				break;
			}
			// Each group must supply four characters; input that ends mid-group makes charAt
			// throw.
			int shifted = (decodeSextet(base64Data.charAt(current))) << 18;
			current++;
			shifted += decodeSextet(base64Data.charAt(current)) << 12;
			current++;
			shifted += decodeSextet(base64Data.charAt(current)) << 6;
			current++;
			shifted += decodeSextet(base64Data.charAt(current));
			current++;
			ostream.write(shifted >> 16 & 0xFF);
			// "=" in the third position means only one byte was encoded, and in the fourth only
			// two, so decoding stops after writing them and ignores anything that follows.
			if (base64Data.charAt(current - 2) == '=') {
				break;
			}
			ostream.write(shifted >> 8 & 0xFF);
			if (base64Data.charAt(current - 1) == '=') {
				break;
			}
			ostream.write(shifted & 0xFF);
		}
	}
	
	public static byte[] decodeBase64(String base64Data){
	   	ByteArrayOutputStream ostream = null;
			try {
				ostream = new ByteArrayOutputStream();
				decodeBase64To(base64Data,ostream);
				byte decodedData[] = ostream.toByteArray();
				return decodedData;
			} catch (IOException e) {
				// The IOException is replaced by a RuntimeException carrying no message or cause.
				throw new RuntimeException();
			} finally {
				if(ostream!=null){
					try {
						ostream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
}
