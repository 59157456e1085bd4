/*
 * Reads and writes Short values for Gson. A JSON null reads as null, and a value is written as a
 * JSON number.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ShortAdapter extends TypeAdapter {
    @Override
	public Object read(JsonReader reader) throws IOException {
		return readShort(reader);
	}

    @Override
	public void write(JsonWriter writer, Object value) throws IOException {
		writer.value((Number) value);
	}

	private static Short readShort(JsonReader reader) throws IOException {
		if (reader.peek() == JsonToken.NULL) {
			reader.nextNull();
			return null;
		} else {
			try {
				// The int is narrowed to its low 16 bits, so 40000 reads as -25536. A non-integer
				// fails in nextInt and is rethrown as JsonSyntaxException.
				return (short) reader.nextInt();
			} catch (NumberFormatException e) {
				throw new JsonSyntaxException(e);
			}
		}
	}
}
