// Stand-in for Minecraft's PacketByteBuf (class_2540): a growable byte buffer with a read index.
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class class_2540 {
	private byte[] data = new byte[64];
	private int writeIndex;
	private int readIndex;

	public class_2540 copy() {
		class_2540 copy = new class_2540();
		copy.data = Arrays.copyOf(data, data.length);
		copy.writeIndex = writeIndex;
		copy.readIndex = readIndex;
		return copy;
	}

	private ByteBuffer write(int size) {
		if (writeIndex + size > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, writeIndex + size));
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, writeIndex, size);
		writeIndex += size;
		return buffer;
	}

	private ByteBuffer read(int size) {
		if (readIndex + size > writeIndex) {
			throw new IndexOutOfBoundsException("Read past the end of the buffer");
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, readIndex, size);
		readIndex += size;
		return buffer;
	}

	public class_2540 writeBoolean(boolean value) {
		write(1).put((byte) (value ? 1 : 0));
		return this;
	}

	public class_2540 writeInt(int value) {
		write(4).putInt(value);
		return this;
	}

	public class_2540 writeDouble(double value) {
		write(8).putDouble(value);
		return this;
	}

	public boolean readBoolean() {
		return read(1).get() != 0;
	}

	public int readInt() {
		return read(4).getInt();
	}

	public double readDouble() {
		return read(8).getDouble();
	}

	/**
	 * Writes three ints (12 bytes), read back by method_10811; Minecraft packs a position into one
	 * long.
	 */
	public class_2540 method_10807(class_2338 pos) {
		return writeInt(pos.method_10263()).writeInt(pos.method_10264()).writeInt(pos.method_10260());
	}

	public class_2338 method_10811() {
		return new class_2338(readInt(), readInt(), readInt());
	}
}
