/*
 * Reads and writes Byte values for Gson. A JSON null reads as null, and a value is written as a
 * plain JSON number.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ByteAdapter extends TypeAdapter {
    @Override
	public Object read(JsonReader reader) throws IOException {
		return readByte(reader);
	}

    @Override
	public void write(JsonWriter writer, Object value) throws IOException {
		writer.value((Number) value);
	}

	private static Byte readByte(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			try {
				// The int is narrowed to its low 8 bits, so 300 reads as 44 and 200 as -56, with
				// no range error. A non-integer such as 1.5 fails inside nextInt and is rethrown
				// as JsonSyntaxException.
				return (byte) reader.nextInt();
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
		}
	}
}
