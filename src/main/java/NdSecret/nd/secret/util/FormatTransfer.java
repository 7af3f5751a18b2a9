/*
 * Converts shorts and ints to little-endian byte arrays, with the lowest byte at index 0, and
 * reads them back.
 */
package NdSecret.nd.secret.util;

/**
 * Little-endian ("LH": low byte first) conversion of the protocol's header fields.
 */
public class FormatTransfer {

	public static byte[] toLH(short n) {
		byte[] b = new byte[2];
		b[0] = (byte) (n & 0xff);
		// For a negative short, n >> 8 sign-extends, but the mask keeps only bits 8 to 15.
		b[1] = (byte) (n >> 8 & 0xff);
		return b;
	}

	public static byte[] toLH(int n) {
		byte[] b = new byte[4];
		b[0] = (byte) (n & 0xff);
		b[1] = (byte) (n >> 8 & 0xff);
		b[2] = (byte) (n >> 16 & 0xff);
		b[3] = (byte) (n >> 24 & 0xff);
		return b;
	}

	public static short lBytesToShort(byte[] b) {
		// Example: {0x34, 0x12} gives 0x1234. Masking keeps each byte unsigned before the shift.
		// Bytes past the needed count are ignored, and a shorter array throws
		// ArrayIndexOutOfBoundsException.
		return (short) ((b[0] & 0xff) | (b[1] & 0xff) << 8);
	}

	public static int lBytesToInt(byte[] b) {
		return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
	}
}
