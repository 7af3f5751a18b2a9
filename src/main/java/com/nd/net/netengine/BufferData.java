package com.nd.net.netengine;

/**
 * Receives the bytes of one transfer. CNetHttpTransfer fills it before it reports onProcessComplete.
 */
public class BufferData {
	private byte[] byteBuffer;

	public byte[] getByteBuffer() {
		return byteBuffer;
	}

	void setByteBuffer(byte[] byteBuffer) {
		this.byteBuffer = byteBuffer;
	}
}
